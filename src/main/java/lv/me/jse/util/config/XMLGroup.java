/*
 * A named group of URL patterns. keyword and label come from child elements and masks come from
 * every mask descendant; match tells whether a URL belongs to the group. getElement writes the
 * keyword, the label and the masks back in that order.
 */
package lv.me.jse.util.config;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import test.UrlPattern;

public class XMLGroup implements java.io.Serializable{

	public static final String TAG_NAME = "group";
	public Vector mask = new Vector();
	public String keyword = "default";
	public String label = "Default";

	public XMLGroup(String keyword, String label){
		this.keyword=keyword;
		this.label=label;
	}

	public void addMask(String regex) {
		mask.add(new UrlPattern(regex));
	}

	/**
	 * Both the keyword and label child elements must exist; an empty one sets its field to null.
	 */
	public XMLGroup(Element e){
		keyword = XMLConfig.getNodeValue(e, "keyword");
		label = XMLConfig.getNodeValue(e, "label");

		NodeList list = e.getElementsByTagName("mask");
		for (int i=0; i<list.getLength(); i++) {
			Element maskElement = (Element) list.item(i);
			UrlPattern p = new UrlPattern(maskElement);
			mask.add(p);
		}
	}
	
	public Element getElement(Document doc, String offset) {
		Element e = doc.createElement(TAG_NAME);
		Element k = doc.createElement("keyword");
		k.appendChild(doc.createTextNode(keyword));
		e.appendChild(k);
		Element l = doc.createElement("label");
		l.appendChild(doc.createTextNode(label));
		e.appendChild(l);
		for (int i=0; i<mask.size(); i++) {
			e.appendChild(((UrlPattern) mask.elementAt(i)).toElement(doc, "mask"));
		}
		return e;
	}

	public boolean match(String url){
		boolean result = false;
		for(Enumeration e=mask.elements(); !result && e.hasMoreElements(); ){
			UrlPattern pattern = (UrlPattern)e.nextElement();
			result |= pattern.compiled.matcher(url).matches();
		}
		return result;
	}
}
