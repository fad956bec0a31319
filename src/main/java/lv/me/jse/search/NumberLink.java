package lv.me.jse.search;

import org.w3c.dom.Element;

/**
 * A numbered page of the pagination bar; number is zero-based and current marks the shown page.
 */
public class NumberLink extends PageLink {

    public boolean current = false;
    public int number = -1;

    public NumberLink(boolean current, int offset, int number) {
        super(true, offset);
        this.current = current;
        this.number = number;
    }

    /**
     * page is a &lt;page&gt; element written by Rooler.toElement.
     */
    public NumberLink(Element page) {
        this(Boolean.valueOf(page.getAttribute("current")).booleanValue(),
            Integer.parseInt(page.getAttribute("offset")),
            Integer.parseInt(page.getAttribute("number")));
    }

    public boolean isCurrent() {
        return current;
    }

    /**
     * The page number to display, counted from 1.
     */
    public String getNumber() {
        return Integer.toString(number + 1);
    }

    public boolean equals(Object o) {
        return super.equals(o) && current == ((NumberLink)o).current
            && number == ((NumberLink)o).number;
    }
}
