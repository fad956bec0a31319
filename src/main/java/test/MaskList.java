package test;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A named list of URL masks (UrlPattern), such as the include or exclude pages.
 */
public class MaskList implements Serializable {

	public String name = null;

	public Vector masks = new Vector();

	public MaskList(String name) {
		this.name = name;
	}

	/**
	 * Reads the &lt;mask&gt; texts of the first child named name; none when it is absent.
	 */
	public MaskList(Element validPages, String name) {
		this.name = name;
		Element list = (Element) validPages.getElementsByTagName(name).item(0);
		if (list != null) {
			NodeList entries = list.getElementsByTagName("mask");
			for (int i = 0; i < entries.getLength(); i++) {
				masks.add(new UrlPattern((Element) entries.item(i)));
			}
		}
	}

	/**
	 * Compares by the pattern text.
	 */
	public boolean contains(UrlPattern p) {
		for (int i = 0; i < masks.size(); i++) {
			if (masks.elementAt(i).toString().equals(p.toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the masks whose pattern text is the given one.
	 */
	public void remove(String pattern) {
		for (int i = masks.size() - 1; i >= 0; i--) {
			if (masks.elementAt(i).toString().equals(pattern)) {
				masks.removeElementAt(i);
			}
		}
	}

	/**
	 * True when any mask matches the whole URL.
	 */
	public boolean matches(String url) {
		for (int i = 0; i < masks.size(); i++) {
			if (((UrlPattern) masks.elementAt(i)).compiled.matcher(url).matches()) {
				return true;
			}
		}
		return false;
	}

	public Element toElement(Document doc) {
		Element list = doc.createElement(name);
		for (int i = 0; i < masks.size(); i++) {
			list.appendChild(((UrlPattern) masks.elementAt(i)).toElement(doc, "mask"));
		}
		return list;
	}
}
