package test;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamSource;

import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The XSLT switch of &lt;server&gt;: &lt;xslt use="true|false"&gt;stylesheet file&lt;/xslt&gt;.
 * It is also the transformer provider of the result output: the stylesheet when XSLT is on,
 * the identity transform when it is off.
 */
public class ServerSettings extends TransformerProvider implements Serializable {

	public boolean enabled = false;

	public String stylesheet = "jse.xsl";

	public ServerSettings() throws ParserConfigurationException, SAXException, IOException {
	}

	/**
	 * Reads the optional &lt;xslt&gt; child of &lt;server&gt;.
	 */
	public ServerSettings(Element server) throws ParserConfigurationException, SAXException, IOException {
		Element xslt = (Element) server.getElementsByTagName("xslt").item(0);
		if (xslt != null) {
			enabled = xslt.getAttribute("use").equals("true");
			if (xslt.getFirstChild() != null) {
				stylesheet = xslt.getFirstChild().getNodeValue().trim();
			}
		}
	}

	/**
	 * Turns XSLT on or off; turning it on fails when the stylesheet does not compile.
	 */
	public void setEnabled(boolean value) throws Exception {
		if (value) {
			factory.newTemplates(new StreamSource(new File(stylesheet)));
		}
		enabled = value;
	}

	public Transformer createTransformer(XMLLanguage language) throws Exception {
		if (enabled) {
			return factory.newTransformer(new StreamSource(new File(stylesheet)));
		}
		return factory.newTransformer();
	}

	public Element toElement(Document doc) {
		Element e = doc.createElement("xslt");
		e.setAttribute("use", String.valueOf(enabled));
		e.appendChild(doc.createTextNode(stylesheet));
		return e;
	}
}
