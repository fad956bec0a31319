/*
 * Holds page groups keyed by their keyword, built from the group elements under the first
 * page-groups element and written back out in the same shape. findGroups tests every group against
 * a URL, while getGroupLabel looks one group up by keyword.
 */
package test;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import lv.me.jse.util.config.XMLGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupConfig implements Serializable, GroupLabelSource {
    public Hashtable groups = new Hashtable();

    public GroupConfig() {
    }

    public GroupConfig(Element elem) {
        // Only the first page-groups element is read; if there is none, item(0) returns null and
        // the following call throws a NullPointerException.
        NodeList entries = ((Element) elem.getElementsByTagName("page-groups").item(
                    0)).getElementsByTagName("group");

        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            XMLGroup group = new XMLGroup(entry);
            addGroup(group);
        }
    }

    /**
     * Returns every matching group in hashtable order, or an empty vector when none match.
     */
    public Vector findGroups(String url) {
        Vector ret = new Vector();
        Enumeration gen = groups.elements();

        while (gen.hasMoreElements()) {
            XMLGroup xmlgroup = (XMLGroup) gen.nextElement();

            if (xmlgroup.match(url)) {
                ret.add(xmlgroup);
            }
        }

        return ret;
    }

    public String getGroupLabel(String keyword) {
        XMLGroup xmlgroup = (XMLGroup) groups.get(keyword);

        if (xmlgroup != null) {
            return xmlgroup.label;
        }

        return null;
    }

    public void addGroup(XMLGroup g) {
        // A later group with the same keyword replaces the earlier one, so the table holds one
        // group per keyword.
        groups.put(g.keyword, g);
    }

    public Element toElement(Document doc) {
        Element e = doc.createElement("page-groups");
        for (Enumeration gen = groups.elements(); gen.hasMoreElements();) {
            e.appendChild(((XMLGroup) gen.nextElement()).getElement(doc, ""));
        }
        return e;
    }
}
