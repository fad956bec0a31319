/*
 * Holds the configured link handlers. The Element constructor builds one LinkHandlerEntry per
 * linkhandler element, findHandler picks the handler that accepts a given string, and toElement
 * writes the list back as a linkhandlers element.
 */
package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import lv.me.jse.download.LinkHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LinkHandlers implements Serializable {

    public final Vector handlers = new Vector();

    public LinkHandlers() {
    }

    public LinkHandlers(Element topgroup) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException,
            InstantiationException, ClassNotFoundException {

        // Only the first linkhandlers element counts; if there is none, item(0) is null and the
        // next call throws NullPointerException.
        Element elemlinkhandlers = (Element) topgroup.getElementsByTagName(
                "linkhandlers").item(0);
        // getElementsByTagName matches all descendants, not just direct children.
        NodeList lhandlers = elemlinkhandlers.getElementsByTagName("linkhandler");
        for (int i = 0; i < lhandlers.getLength(); i++) {
            Element elemhandler = (Element) lhandlers.item(i);
            handlers.add(new LinkHandlerEntry(elemhandler));
        }
    }

    /**
     * Every entry is tested, so when several handlers accept data the last one wins; it returns
     * null if none does.
     */
    public LinkHandler findHandler(String data) {
        LinkHandler handler = null;
        for (int i = 0; i < handlers.size(); i++) {
            LinkHandlerEntry en = (LinkHandlerEntry) handlers.elementAt(i);
            if (en.handler.corresponds(data)) {
                handler = en.handler;
            }
        }
        return handler;
    }

    public Element toElement(Document doc) {
        Element e = doc.createElement("linkhandlers");
        for (int i = 0; i < handlers.size(); i++) {
            e.appendChild(((LinkHandlerEntry) handlers.elementAt(i)).toElement(doc));
        }
        return e;
    }
}
