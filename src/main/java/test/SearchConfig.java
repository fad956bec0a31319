package test;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The whole parsed configuration (XMLConfig.program). Paths that the code reads under two names
 * hold the same object: download is indexing and search is output, whose group labels and URL
 * mapper are the indexing groups and replacements.
 */
public class SearchConfig implements Serializable {

	/**
	 * Crawl and indexing settings from &lt;add&gt;; XMLConfig's setters write here.
	 */
	public SiteSettings indexing = null;

	/**
	 * The same object as indexing; SearchEngine reads it under this name.
	 */
	public SiteSettings download = null;

	/**
	 * Result output settings from &lt;output&gt;.
	 */
	public OutputSettings output = null;

	/**
	 * The same object as output; the searcher reads it under this name.
	 */
	public OutputSettings search = null;

	/**
	 * Log settings from &lt;log&gt;.
	 */
	public LogConfig logging = null;

	/**
	 * Server settings from &lt;server&gt;.
	 */
	public ServerConfig server = null;

	/**
	 * Storage from &lt;folder&gt; or &lt;jdbc&gt;.
	 */
	public StorageConfig storage = null;

	/**
	 * Default configuration.
	 */
	public SearchConfig() throws ParserConfigurationException, SAXException, IOException {
		indexing = new SiteSettings();
		output = new OutputSettings();
		logging = new LogConfig();
		server = new ServerConfig();
		storage = new StorageConfig();
		join();
	}

	/**
	 * Reads every section from the document's root element.
	 */
	public SearchConfig(Document doc) throws ParserConfigurationException, SAXException, IOException,
			ClassNotFoundException, NoSuchMethodException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		Element root = doc.getDocumentElement();
		indexing = new SiteSettings(root);
		output = new OutputSettings(root);
		logging = new LogConfig(root);
		server = new ServerConfig(root);
		storage = new StorageConfig(root);
		join();
	}

	/**
	 * Points the second names at the same objects.
	 */
	private void join() {
		download = indexing;
		search = output;
		output.groupLabels = indexing.groups;
		output.urlMapper = indexing.replacements;
	}

	/**
	 * Writes the configuration back as the element the constructor reads.
	 */
	public Element toElement(Document doc, String offset) {
		Element root = doc.createElement("jse");
		String in = offset + lv.me.jse.util.config.XMLConfig.OFFSET;
		storage.toElement(doc, root, in);
		root.appendChild(indexing.buildElement(doc, in));
		root.appendChild(logging.toElement(doc));
		root.appendChild(output.toElement(doc, in));
		root.appendChild(server.toElement(doc, in));
		return root;
	}
}
