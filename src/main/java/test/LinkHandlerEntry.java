/*
 * Converts between a linkhandler element and a LinkHandler: the constructor loads the class named
 * by the element's text and calls its public no-argument constructor, and toElement writes that
 * class name back.
 */
package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import lv.me.jse.download.LinkHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One &lt;linkhandler&gt;: an instance of the LinkHandler class it names.
 */
public class LinkHandlerEntry implements Serializable {

	public LinkHandler handler = null;

	public LinkHandlerEntry(Element e) throws ClassNotFoundException, NoSuchMethodException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		// Trimming lets whitespace around the class name in the XML pass.
		Class cls = Class.forName(e.getFirstChild().getNodeValue().trim());
		handler = (LinkHandler) cls.getConstructor().newInstance();
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("linkhandler");
		e.appendChild(doc.createTextNode(handler.getClass().getName()));
		return e;
	}
}
