package test;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.util.config.XMLRealm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The realms, with the user name and password the crawler answers them with, in the order given.
 */
public class RealmConfig implements Serializable {

	private final Vector realms = new Vector();

	public RealmConfig() {
	}

	/**
	 * Reads every &lt;realm&gt; under the &lt;realms&gt; child of the given element, if any.
	 */
	public RealmConfig(Element add) {
		Element list = (Element) add.getElementsByTagName("realms").item(0);
		if (list != null) {
			NodeList entries = list.getElementsByTagName(XMLRealm.TAG_NAME);
			for (int i = 0; i < entries.getLength(); i++) {
				addRealm(new XMLRealm((Element) entries.item(i)));
			}
		}
	}

	public void addRealm(XMLRealm realm) {
		realms.add(realm);
	}

	public Enumeration getRealms() {
		return realms.elements();
	}

	public Element toElement(Document doc, String offset) {
		Element list = doc.createElement("realms");
		for (int i = 0; i < realms.size(); i++) {
			list.appendChild(((XMLRealm) realms.elementAt(i)).getElement(doc, offset));
		}
		return list;
	}
}
