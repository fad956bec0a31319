package lv.me.jse.search;

import org.w3c.dom.Element;

/**
 * The pagination bar's link to the previous page.
 */
public class Previous extends PageLink {

    public Previous(boolean show, int offset) {
        super(show, offset);
    }

    /**
     * rooler is the &lt;rooler&gt; element written by Rooler.toElement.
     */
    public Previous(Element rooler) {
        super(rooler, "previous");
    }
}
