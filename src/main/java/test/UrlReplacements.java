package test;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The URL replacements from &lt;replacements use&gt;; the searcher maps result URLs through them.
 */
public class UrlReplacements implements Serializable {

	public boolean enabled = false;

	private final Vector replacements = new Vector();

	public UrlReplacements() {
	}

	/**
	 * Reads the &lt;replacements&gt; child of the given element, if any.
	 */
	public UrlReplacements(Element add) {
		Element list = (Element) add.getElementsByTagName("replacements").item(0);
		if (list != null) {
			enabled = list.getAttribute("use").equals("true");
			NodeList entries = list.getElementsByTagName("replacement");
			for (int i = 0; i < entries.getLength(); i++) {
				Element e = (Element) entries.item(i);
				addReplacement(new UrlReplacement(e.getAttribute("pattern"), e.getAttribute("with")));
			}
		}
	}

	public void addReplacement(UrlReplacement r) {
		replacements.add(r);
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void removeAllReplacements() {
		replacements.removeAllElements();
	}

	/**
	 * The URL rewritten by the first matching replacement; unchanged when disabled or when none
	 * matches.
	 */
	public String map(String url) {
		if (enabled) {
			for (int i = 0; i < replacements.size(); i++) {
				String mapped = ((UrlReplacement) replacements.elementAt(i)).apply(url);
				if (mapped != null) {
					return mapped;
				}
			}
		}
		return url;
	}

	public Element toElement(Document doc) {
		Element list = doc.createElement("replacements");
		list.setAttribute("use", String.valueOf(enabled));
		for (int i = 0; i < replacements.size(); i++) {
			list.appendChild(((UrlReplacement) replacements.elementAt(i)).toElement(doc));
		}
		return list;
	}
}
