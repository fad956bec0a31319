package lv.me.jse.search;

import org.w3c.dom.Element;

/**
 * The pagination bar's link to the next page.
 */
public class Next extends PageLink {

    public Next(boolean show, int offset) {
        super(show, offset);
    }

    /**
     * rooler is the &lt;rooler&gt; element written by Rooler.toElement.
     */
    public Next(Element rooler) {
        super(rooler, "next");
    }
}
