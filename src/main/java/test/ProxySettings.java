package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The HTTP proxy of the crawler: &lt;proxy use host port&gt;; none when absent.
 */
public class ProxySettings implements Serializable {

	public boolean enabled = false;

	public String host = "";

	public int port = 0;

	public ProxySettings(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Reads the &lt;proxy&gt; child of the given element, if any.
	 */
	public ProxySettings(Element add) {
		Element e = (Element) add.getElementsByTagName("proxy").item(0);
		if (e != null) {
			enabled = e.getAttribute("use").equals("true");
			host = e.getAttribute("host");
			port = Integer.parseInt(e.getAttribute("port"));
		}
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("proxy");
		e.setAttribute("use", String.valueOf(enabled));
		e.setAttribute("host", host);
		e.setAttribute("port", String.valueOf(port));
		return e;
	}
}
