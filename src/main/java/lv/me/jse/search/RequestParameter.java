package lv.me.jse.search;

import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One parameter of a search request: decoded for display and for the query, raw for links, and
 * as an element of the saved result page.
 */
public interface RequestParameter extends java.io.Serializable {

    /**
     * Decoded text to display.
     */
    public String getVisible();

    /**
     * Decodes the raw value with the language's charset.
     */
    public void apply(XMLLanguage language);

    /**
     * Text that goes into the full query.
     */
    public String getValue();

    /**
     * Raw, percent-encoded name=value for links.
     */
    public String getPlain();

    public Element getElement(Document doc);
}
