package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Substring indexing: &lt;substrings use min&gt;; words are also indexed by their starts of at
 * least min characters.
 */
public class SubstringSettings implements Serializable {

	public boolean enabled = false;

	public int min = 4;

	public SubstringSettings() {
	}

	/**
	 * Reads the &lt;substrings&gt; child of the given element, if any.
	 */
	public SubstringSettings(Element add) {
		Element e = (Element) add.getElementsByTagName("substrings").item(0);
		if (e != null) {
			enabled = e.getAttribute("use").equals("true");
			min = Integer.parseInt(e.getAttribute("min"));
		}
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("substrings");
		e.setAttribute("use", String.valueOf(enabled));
		e.setAttribute("min", String.valueOf(min));
		return e;
	}
}
