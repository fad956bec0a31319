/*
 * Holds one search hit: the constructor sets only the id, and the setters and add methods fill in
 * the rest. getElement turns the hit into an item element with the id, url, size, date and value
 * as attributes, then a title child, then one child per group and per quote in the order they were
 * added. getQuoteText and toString build text from the same quotes.
 */
package lv.me.jse.search;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One hit on a result page: the document's URL, title, size, date, score, groups and quotes.
 */
public class ResultItem implements java.io.Serializable {

    public int id = -1;
    public String url = null;
    public String title = null;
    public long size = 0L;
    public long date = 0L;
    /**
     * The hit's score, written as the value attribute.
     */
    public long value = 0L;
    /**
     * quotes holds ResultQuote objects and groups holds ResultGroup objects. getElement casts each
     * entry to that class, so any other type added here throws ClassCastException when the page is
     * saved.
     */
    public Vector quotes = new Vector();
    public Vector groups = new Vector();

    public ResultItem(int id) {
        this.id = id;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void addQuote(ResultQuote q) {
        quotes.add(q);
    }

    /**
     * Enumeration of ResultQuote.
     */
    public Enumeration getQuotes() {
        return quotes.elements();
    }

    /**
     * The text of all quotes, one after another.
     */
    public String getQuoteText() {
        // Joins each quote's toString with no separator. ResultQuote.toString joins its runs the
        // same way, so quotes "ab" and "cd" give "abcd".
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = quotes.elements(); e.hasMoreElements();) {
            sb.append(e.nextElement().toString());
        }
        return sb.toString();
    }

    public void addGroup(ResultGroup g) {
        groups.add(g);
    }

    /**
     * Enumeration of ResultGroup.
     */
    public Enumeration getGroups() {
        return groups.elements();
    }

    public int getGroupsNumber() {
        return groups.size();
    }

    public Element getElement(Document doc) {
        Element result = doc.createElement("item");
        result.setAttribute("id", Integer.toString(id));
        result.setAttribute("url", url);
        result.setAttribute("size", Long.toString(size));
        result.setAttribute("date", Long.toString(date));
        result.setAttribute("value", Long.toString(value));
        Element t = doc.createElement("title");
        t.appendChild(doc.createTextNode(title));
        result.appendChild(t);
        // Groups are appended before quotes, so the children always come in the order title,
        // groups, quotes.
        for (Enumeration e = groups.elements(); e.hasMoreElements();) {
            result.appendChild(((ResultGroup)e.nextElement()).getElement(doc));
        }
        for (Enumeration e = quotes.elements(); e.hasMoreElements();) {
            result.appendChild(((ResultQuote)e.nextElement()).getElement(doc));
        }
        return result;
    }

    public String toString() {
        // Separates the parts with single spaces; a null url or title prints as "null".
        return url + " " + title + " " + getQuoteText();
    }
}
