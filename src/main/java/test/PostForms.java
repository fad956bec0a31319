/*
 * Holds form definitions keyed by action URL, read from the first post element and written back to
 * it, along with a flag for whether they are used. getFormFields returns the inputs of the form
 * whose action equals the given URL exactly.
 */
package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

import lv.me.jse.util.config.XMLForm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PostForms implements Serializable {
    public Hashtable forms = new Hashtable();
    public boolean enabled;

    public PostForms() {
        enabled = false;
    }

    public PostForms(Element elem)
        throws ClassNotFoundException,
        NoSuchMethodException,
        InstantiationException,
        IllegalAccessException,
        InvocationTargetException {
        Element postfields = (Element) elem.getElementsByTagName("post").item(0);
        // Only the exact value true enables forms; a missing attribute reads as an empty string.
        enabled = postfields.getAttribute("use").equals("true");
        NodeList forms = postfields.getElementsByTagName("form");

        for (int i = 0; i < forms.getLength(); i++) {
            Element form = (Element) forms.item(i);
            XMLForm newform = new XMLForm(form);
            // A later form with the same action replaces the earlier one.
            this.forms.put(newform.action, newform);
        }
    }

    public Enumeration getFormFields(String url) {
        XMLForm xmlform = (XMLForm) forms.get(url);

        if (xmlform == null) {
            // Returns null rather than an empty enumeration when no form has this action, so
            // callers must check for it.
            return null;
        }

        return xmlform.inputs.elements();
    }

    public void addForm(XMLForm xmlform) {
        forms.put(xmlform.action, xmlform);
    }

    public Element toElement(Document doc) {
        Element e = doc.createElement("post");
        e.setAttribute("use", String.valueOf(enabled));
        for (Enumeration gen = forms.elements(); gen.hasMoreElements();) {
            e.appendChild(((XMLForm) gen.nextElement()).getElement(doc, ""));
        }
        return e;
    }
}
