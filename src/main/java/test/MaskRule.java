/*
 * Holds one URL weighting rule read from a bymask element, whose text is the regular expression
 * and whose weight attribute is the integer, and written back in that form by toElement.
 */
package test;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A ranking weight for URLs that match a pattern: &lt;bymask weight="n"&gt;regex&lt;/bymask&gt;.
 */
public class MaskRule implements Serializable {

	public Pattern pattern = null;

	public int weight = 1;

	public MaskRule(String regex, int weight) {
		this.pattern = Pattern.compile(regex);
		this.weight = weight;
	}

	public MaskRule(Element bymask) {
		// The text is not trimmed, so any whitespace around it becomes part of the pattern.
		this(bymask.getFirstChild().getNodeValue(), Integer.parseInt(bymask.getAttribute("weight")));
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("bymask");
		e.setAttribute("weight", String.valueOf(weight));
		e.appendChild(doc.createTextNode(pattern.pattern()));
		return e;
	}
}
