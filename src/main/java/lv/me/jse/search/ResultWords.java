/*
 * A run of quote text that is either plain or a bold query word. The two factories fix the flag,
 * and getElement writes the run as a plain or bold element with the text inside.
 */
package lv.me.jse.search;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A run of quote text, either plain or a query word in bold.
 */
public class ResultWords implements java.io.Serializable {

    public String text = null;
    public boolean bold = false;

    public ResultWords(String text, boolean bold) {
        this.text = text;
        this.bold = bold;
    }

    public static ResultWords createPlain(String text) {
        return new ResultWords(text, false);
    }

    public static ResultWords createBold(String text) {
        return new ResultWords(text, true);
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return bold;
    }

    public Element getElement(Document doc) {
        // The flag becomes the tag name, and the text becomes a child text node rather than an
        // attribute.
        Element result = doc.createElement(bold ? "bold" : "plain");
        result.appendChild(doc.createTextNode(text));
        return result;
    }
}
