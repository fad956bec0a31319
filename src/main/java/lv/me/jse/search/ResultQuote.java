package lv.me.jse.search;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One quote of a result item: a window of the page text with the query words in bold.
 */
public class ResultQuote implements java.io.Serializable {

    public Vector words = new Vector();

    public ResultQuote() {
    }

    /**
     * Empty runs are left out.
     */
    public void addWords(ResultWords w) {
        if (w.text.length() > 0) {
            words.add(w);
        }
    }

    /**
     * Enumeration of ResultWords.
     */
    public Enumeration getWords() {
        return words.elements();
    }

    public Element getElement(Document doc) {
        Element result = doc.createElement("quote");
        for (Enumeration e = words.elements(); e.hasMoreElements();) {
            result.appendChild(((ResultWords)e.nextElement()).getElement(doc));
        }
        return result;
    }

    /**
     * The quote's text, plain and bold runs together.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = words.elements(); e.hasMoreElements();) {
            sb.append(((ResultWords)e.nextElement()).text);
        }
        return sb.toString();
    }
}
