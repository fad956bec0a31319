/*
 * Keeps the configured languages keyed by id and selects one by id, by URL match, or by falling
 * back to the default. The XML constructor reads the first languages element, its detect flag and
 * its default id, then marks the language whose id equals that default. toElement writes the same
 * structure back.
 */
package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LanguageConfig implements Serializable {
    private XMLLanguage defaultLanguage = null;
    public boolean detectLanguages = false;
    private Hashtable languages;

    public LanguageConfig() {
        detectLanguages = false;
        languages = new Hashtable();
    }

    public java.util.Enumeration getLanguages() {
        return languages.elements();
    }

    public boolean isDetectLanguages() {
        return detectLanguages;
    }

    public LanguageConfig(Element elem)
        throws ClassNotFoundException,
            NoSuchMethodException,
            InstantiationException,
            IllegalAccessException,
            InvocationTargetException {
        languages = new Hashtable();

        // Only the first languages element is used; if it is missing, item(0) returns null and the
        // next call throws.
        Element lang = (Element) elem.getElementsByTagName("languages").item(
                    0);

        NodeList entries = lang.getElementsByTagName("language");
        // getAttribute returns an empty string for a missing attribute, so detection stays off
        // unless the value is exactly true.
        detectLanguages = lang.getAttribute("detect").equals("true");
        
        String idDefault = lang.getAttribute("default");

        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            
            XMLLanguage language = new XMLLanguage(entry);
            addLanguageAsDefault(language, idDefault);
        }
    }

    public void addLanguageAsDefault(XMLLanguage l, String id) {
        addLanguage(l);

        // id must not be null. If several languages share the default id, the last one read
        // becomes the default, and the table also keeps only that last one.
        if (id.equals(l.id)) {
            defaultLanguage = l;
            defaultLanguage.setDefault();
        }
    }

    public void addLanguage(XMLLanguage l) {
        languages.put(l.id, l);
    }

    /**
     * A null id or an unknown id both return the default, which is null when no language matched
     * the default id.
     */
    public XMLLanguage getLanguage(String id) {
        if (id == null) {
            return defaultLanguage;
        }

        XMLLanguage l = (XMLLanguage) languages.get(id);

        if (l == null) {
            l = defaultLanguage;
        }

        return l;
    }

    public XMLLanguage findLanguage(String url) {
        XMLLanguage ret = null;
        Enumeration gen = languages.elements();

        // Returns the first match in hashtable order, which is not the order of the configuration,
        // so overlapping URL patterns may select either language.
        while ((ret == null) && gen.hasMoreElements()) {
            XMLLanguage l = (XMLLanguage) gen.nextElement();

            if (l.match(url)) {
                ret = l;

                break;
            }
        }

        if (ret == null) {
            ret = defaultLanguage;
        }

        return ret;
    }

    /**
     * Unlike getLanguage, there is no fallback: an unknown id gives null.
     */
    public XMLLanguage getExactLanguage(String id) {
        return (XMLLanguage) languages.get(id);
    }

    public XMLLanguage getDefaultLanguage() {
        return defaultLanguage;
    }

    public Element toElement(Document doc) {
        Element e = doc.createElement("languages");
        // An empty default attribute is written when no default is set.
        e.setAttribute("default", defaultLanguage == null ? "" : defaultLanguage.id);
        e.setAttribute("detect", String.valueOf(detectLanguages));
        for (Enumeration gen = languages.elements(); gen.hasMoreElements();) {
            e.appendChild(((XMLLanguage) gen.nextElement()).getElement(doc, ""));
        }
        return e;
    }
}
