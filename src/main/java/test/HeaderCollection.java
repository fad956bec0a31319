/*
 * Keeps headers in insertion order and allows duplicates, looking them up by name without regard
 * to case. getCombined merges every header of one name into a single comma-separated value.
 */
package test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HeaderCollection
 */
public class HeaderCollection {

    /**
     * Holds only Header objects, so getAll, get and toArray can cast each element to Header.
     */
    private List items = new ArrayList();

    public HeaderCollection() {
    }

    public void clear() {
        items.clear();
    }

    public void add(Header h) {
        items.add(h);
    }

    public void remove(Header h) {
        items.remove(h);
    }

    public void setAll(Header[] headers) {
        clear();
        for (int i=0; i<headers.length; i++)
            add(headers[i]);
    }

    public Header getCombined(String name) {
        Header[] all = getAll(name);
        if (all.length==0) return null;
        // A single match is copied with its own name spelling, while merged results take the
        // lower-cased requested name instead.
        if (all.length==1)
            return new Header(all[0].getName(), all[0].getValue());

        // For values "a" and "b", the loop builds "a, b".
        StringBuffer list = new StringBuffer(all[0].getValue());
        for (int i=1; i<all.length; i++) {
            list.append(", ");
            list.append(all[i].getValue());
        }
        return new Header(name.toLowerCase(), list.toString());
    }

    public Header[] getAll(String name) {
        ArrayList rv = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext();) {
            Header h = (Header)it.next();
            if (h.getName().equalsIgnoreCase(name))
                rv.add(h);
        }
        return (Header[])rv.toArray(new Header[rv.size()]);
    }

    /**
     * Returns the first match in insertion order, or null if none matches.
     */
    public Header get(String name) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            Header h = (Header)it.next();
            if (h.getName().equalsIgnoreCase(name))
                return h;
        }
        return null;
    }

    public Header [] toArray() {
        return (Header[])items.toArray(new Header[items.size()]);
    }
}
