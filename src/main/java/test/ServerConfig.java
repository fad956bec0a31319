package test;

import java.io.IOException;
import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;

import lv.me.jse.util.config.XMLConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Configuration for IPC server.
 */
public class ServerConfig implements Serializable {
	/**
	 * Port the server runs at.
	 */
	public int port = 6789;
	
	/**
	 * Server settings.
	 */
	public ServerSettings settings = null;
	
	/**
	 * Default constructor.
	 * 
	 * @throws ParserConfigurationException parser configuration is invalid.
	 * @throws SAXException parsing error.
	 * @throws IOException IO error when parsing the XML configuration file.
	 */
	public ServerConfig() 
		throws ParserConfigurationException, 
			SAXException, 
			IOException {
		// Initialize settings
		settings = new ServerSettings();
	}
	
	/**
	 * Create a class instance.
	 * 
	 * @param root an XML element to parse the object fields from.
	 */
	public ServerConfig(Element root) 
		throws ParserConfigurationException, 
			SAXException, 
			IOException {
		// Locate the 'server' node
		Element server = (Element) root.getElementsByTagName("server").item(0); //$NON-NLS-1$
		
		// Create server settings
		port = XMLConfig.getNodeValueInt(server, "port"); //$NON-NLS-1$
		// 6789 is kept only by the no-argument constructor. Here the port comes from the port
		// value under the first server element.
		settings = new ServerSettings(server);
	}
	
	/**
	 * The &lt;server&gt; element the constructor reads.
	 */
	public Element toElement(Document document, String offset) {
		Element server = document.createElement("server"); //$NON-NLS-1$
		Element p = document.createElement("port"); //$NON-NLS-1$
		p.appendChild(document.createTextNode(String.valueOf(port)));
		server.appendChild(p);
		server.appendChild(settings.toElement(document));
		return server;
	}
}
