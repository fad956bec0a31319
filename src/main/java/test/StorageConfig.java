package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds the storage backend (XMLConfig.program.storage): a FileStorage from &lt;folder&gt; or a
 * DatabaseConfig from &lt;jdbc&gt;.
 */
public class StorageConfig implements Serializable {

	public StorageBackend backend = null;

	public StorageConfig() {
		backend = new FileStorage("storage");
	}

	/**
	 * A &lt;jdbc&gt; element selects the database, else the &lt;folder&gt; text is the folder.
	 */
	public StorageConfig(Element root) {
		Element jdbc = (Element) root.getElementsByTagName("jdbc").item(0);
		if (jdbc != null) {
			backend = new DatabaseConfig(jdbc);
		} else {
			Element folder = (Element) root.getElementsByTagName("folder").item(0);
			backend = new FileStorage(folder.getFirstChild() == null ? "" : folder.getFirstChild().getNodeValue());
		}
	}

	/**
	 * Opens the tables of the backend.
	 */
	public TableFactory createTableFactory() throws Exception {
		return backend.createTableFactory();
	}

	/**
	 * Appends the backend's element to parent.
	 */
	public void toElement(Document doc, Element parent, String offset) {
		parent.appendChild(backend.toElement(doc, offset));
	}
}
