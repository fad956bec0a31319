package test;

import java.io.Serializable;
import java.util.Vector;

import lv.me.jse.util.config.XMLType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The document types in their configured order; the first type that matches a file name or mime
 * type gives the document's type code.
 */
public class DocumentTypes implements Serializable {

	private final Vector types = new Vector();

	private XMLType defaultType = null;

	public DocumentTypes() {
	}

	/**
	 * Reads every &lt;type&gt; under the &lt;types&gt; child of the given element, if any.
	 */
	public DocumentTypes(Element add) {
		Element list = (Element) add.getElementsByTagName("types").item(0);
		if (list != null) {
			NodeList entries = list.getElementsByTagName(XMLType.TAG_NAME);
			for (int i = 0; i < entries.getLength(); i++) {
				addType(new XMLType((Element) entries.item(i)));
			}
		}
	}

	public void removeAllTypes() {
		types.removeAllElements();
	}

	public void addType(XMLType type) {
		types.add(type);
	}

	/**
	 * The type given when no other matches; none unless set.
	 */
	public void setDefault(XMLType type) {
		defaultType = type;
	}

	/**
	 * The first type matching the file name or the mime type, else the default.
	 */
	public XMLType getType(String name, String mime) {
		for (int i = 0; i < types.size(); i++) {
			XMLType t = (XMLType) types.elementAt(i);
			if (t.matches(name, mime)) {
				return t;
			}
		}
		return defaultType;
	}

	/**
	 * The code of getType, or -1 when nothing matches.
	 */
	public int findType(String name, String mime) {
		XMLType t = getType(name, mime);
		return t == null ? -1 : t.type;
	}

	public Element toElement(Document doc, String offset) {
		Element list = doc.createElement("types");
		for (int i = 0; i < types.size(); i++) {
			list.appendChild(((XMLType) types.elementAt(i)).getElement(doc, offset));
		}
		return list;
	}
}
