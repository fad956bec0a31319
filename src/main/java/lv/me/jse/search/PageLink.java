package lv.me.jse.search;

import org.w3c.dom.Element;

/**
 * A link of the pagination bar to the results starting at offset; a hidden link has show false
 * and offset -1.
 */
public class PageLink implements java.io.Serializable {

    public boolean show = true;
    public int offset = -1;

    /**
     * The request's query string without the offset (RequestQuery.getPlain), set by ResultPage.
     */
    public String query = "";

    public PageLink(boolean show, int offset) {
        this.show = show;
        this.offset = offset;
    }

    /**
     * Reads show and offset from the child of parent named tag.
     */
    public PageLink(Element parent, String tag) {
        Element link = (Element)parent.getElementsByTagName(tag).item(0);
        show = Boolean.valueOf(link.getAttribute("show")).booleanValue();
        offset = Integer.parseInt(link.getAttribute("offset"));
    }

    /**
     * Query string of the linked page, e.g. q=word&amp;lang=en&amp;size=10&amp;offset=20.
     */
    public String getHref() {
        return query + (query.equals("") ? "" : "&") + RequestQuery.OFFSET + "=" + offset;
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        PageLink l = (PageLink)o;
        return show == l.show && offset == l.offset;
    }

    public int hashCode() {
        return offset;
    }
}
