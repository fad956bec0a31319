package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A storage backend that opens the search tables.
 */
public interface StorageBackend extends Serializable {

	TableFactory createTableFactory() throws Exception;

	Element toElement(Document doc, String offset);
}
