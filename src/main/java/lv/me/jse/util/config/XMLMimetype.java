/*
 * A single MIME type setting, text/html by default, read from and written as a mime-type element
 * that holds text.
 */
package lv.me.jse.util.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLMimetype implements java.io.Serializable{

	public static final String TAG_NAME = "mime-type";
	public String value = null;
	
	public XMLMimetype(){
		this.value = "text/html";
	}
	
	public XMLMimetype(String str){
		this.value = str;
	}
	
	/**
	 * The element must contain a text child, because the result of getFirstChild is dereferenced
	 * directly.
	 */
	public XMLMimetype(Element e){
		this.value = e.getFirstChild().getNodeValue();
	}
	
	public Element getElement(Document doc){
		Element e = doc.createElement(TAG_NAME);
		e.appendChild(doc.createTextNode(value));
		return e;
	}
}
