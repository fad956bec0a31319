package test;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tables kept as files in one folder (the &lt;folder&gt; of the configuration).
 */
public class FileStorage implements StorageBackend {

	public String folder = null;

	public FileStorage(String folder) {
		this.folder = folder;
	}

	public TableFactory createTableFactory() throws Exception {
		return new FileTableFactory(new File(folder));
	}

	public Element toElement(Document doc, String offset) {
		Element e = doc.createElement("folder");
		e.appendChild(doc.createTextNode(folder));
		return e;
	}
}
