/*
 * Login details for one authentication realm: the username and password live in attributes, and
 * the realm name is the element's text.
 */
package lv.me.jse.util.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLRealm implements java.io.Serializable{

	public static final String TAG_NAME = "realm";
	
	private String username = null;
	private String password = null;
	private String realm = null;

	public String getUsername(){
		return username;
	}

	public String getRealm(){
		return realm;
	}

	public String getPassword(){
		return password;
	}
	
	public XMLRealm(String realm, String username, String password) {
		this.realm = realm;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Missing attributes become empty strings, and an empty element leaves realm null.
	 */
	public XMLRealm(Element e) {
		this.username = e.getAttribute("username");
		this.password = e.getAttribute("password");
		if(e.getFirstChild() != null){
			this.realm=e.getFirstChild().getNodeValue();
		}
	}
	
	public Element getElement(Document doc, String offset){
		Element e = doc.createElement(TAG_NAME);
		e.setAttribute("username", username);
		e.setAttribute("password", password);
		// No text node is written for a null realm, so reading the element back gives null again.
		if(realm != null){
			e.appendChild(doc.createTextNode(realm));
		}
		return e;
	}
}
