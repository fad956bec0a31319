/*
 * One name/value pair of a form, stored in the name and value attributes of an input element.
 */
package lv.me.jse.util.config;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLInput implements java.io.Serializable {

	public static final String TAG_NAME = "input";
	private String name = null;
	private String value = null;
	
	public String getName(){
		return name;
	}
	
	public String getValue(){
		return value;
	}
	
	public XMLInput(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public XMLInput(Element e)
	throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		// DOM getAttribute returns an empty string for a missing attribute, so name and value are
		// never null here.
		this.name = e.getAttribute("name");
		this.value = e.getAttribute("value");
	}
	
	public Element getElement(Document doc, String offset){
		Element e = doc.createElement(TAG_NAME);
		e.setAttribute("name", name);
		e.setAttribute("value", value);
		return e;
	}
}
