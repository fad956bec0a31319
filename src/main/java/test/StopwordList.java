package test;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The stop words of a language: the words of the optional &lt;stopwords&gt; child of
 * &lt;language&gt;, separated by white space. Without that child the list is disabled.
 */
public class StopwordList implements Serializable {

	public boolean enabled = false;

	private final Hashtable words = new Hashtable();

	/**
	 * An empty, disabled list.
	 */
	public StopwordList() {
	}

	public StopwordList(Element language) {
		Element list = (Element) language.getElementsByTagName("stopwords").item(0);
		if (list != null) {
			enabled = true;
			if (list.getFirstChild() != null) {
				StringTokenizer st = new StringTokenizer(list.getFirstChild().getNodeValue());
				while (st.hasMoreTokens()) {
					String w = st.nextToken().toLowerCase();
					words.put(w, w);
				}
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * True when the lower case word is a stop word.
	 */
	public boolean contains(String word) {
		return words.containsKey(word);
	}

	/**
	 * The &lt;stopwords&gt; element, or null when the list is disabled.
	 */
	public Element toElement(Document doc) {
		if (!enabled) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (java.util.Enumeration e = words.keys(); e.hasMoreElements();) {
			sb.append(e.nextElement()).append(' ');
		}
		Element list = doc.createElement("stopwords");
		list.appendChild(doc.createTextNode(sb.toString().trim()));
		return list;
	}
}
