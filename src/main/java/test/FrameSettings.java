package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Body text framing: &lt;bodytext use&gt;; when enabled only the body text between the
 * begintext and endtext comments is indexed.
 */
public class FrameSettings implements Serializable {

	public boolean enabled = false;

	public FrameSettings() {
	}

	/**
	 * Reads the &lt;bodytext&gt; child of the given element, if any.
	 */
	public FrameSettings(Element add) {
		Element e = (Element) add.getElementsByTagName("bodytext").item(0);
		if (e != null) {
			enabled = e.getAttribute("use").equals("true");
		}
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("bodytext");
		e.setAttribute("use", String.valueOf(enabled));
		return e;
	}
}
