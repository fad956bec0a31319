/*
 * A single file-name suffix setting, .html by default, read from and written as an endswith
 * element that holds text.
 */
package lv.me.jse.util.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLEndswith implements java.io.Serializable{

	public static final String TAG_NAME = "endswith";
	public String value = null;
	
	public XMLEndswith(){
		this.value = ".html";
	}
	
	public XMLEndswith(String str){
		this.value = str;
	}
	
	/**
	 * The element must have a text child, because the result of getFirstChild is dereferenced
	 * directly.
	 */
	public XMLEndswith(Element e){
		this.value = e.getFirstChild().getNodeValue();
	}
	
	public Element getElement(Document doc){
		Element e = doc.createElement(TAG_NAME);
		e.appendChild(doc.createTextNode(value));
		return e;
	}
}
