package lv.me.jse.search;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One name=value pair of a request; CompositeRequestParameter groups repeated names.
 */
public class SingleRequestParameter implements RequestParameter {

    public String name = null;
    /**
     * The percent-encoded value as it stands in the query string.
     */
    public String raw = null;
    public String value = null;

    /**
     * Takes the raw value from a query string; apply decodes it.
     */
    public SingleRequestParameter(String name, String raw) {
        this.name = name;
        this.raw = raw;
        this.value = raw;
    }

    /**
     * Takes decoded text and encodes it with charset for links.
     */
    public SingleRequestParameter(String name, String text, String charset)
        throws UnsupportedEncodingException {
        this.name = name;
        this.raw = URLEncoder.encode(text, charset);
        this.value = text;
    }

    public String getVisible() {
        return value;
    }

    public void apply(XMLLanguage language) {
        value = XMLLanguage.decode(raw, language.charset);
    }

    public String getValue() {
        return value;
    }

    public String getPlain() {
        return name + "=" + raw;
    }

    public Element getElement(Document doc) {
        Element result = doc.createElement("parameter");
        result.setAttribute("name", name);
        result.appendChild(doc.createTextNode(value));
        return result;
    }
}
