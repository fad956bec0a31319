package lv.me.jse.search;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import test.TransformerProvider;

/**
 * One page of search results: the request, the total number of hits, the items from offset on,
 * and the pagination bar.
 */
public class ResultPage implements java.io.Serializable {

    public RequestQuery request = null;
    public XMLLanguage language = null;
    /**
     * Time of matching and sorting in milliseconds.
     */
    public long time = 0L;
    public int offset = 0;
    public int total = 0;
    public int count = 0;
    public Rooler rooler = null;
    public Vector items = new Vector();

    /**
     * total is the number of hits, count the number of items on this page.
     */
    public ResultPage(RequestQuery request, XMLLanguage language, long time,
        int offset, int total, int count, Rooler rooler) {
        this.request = request;
        this.language = language;
        this.time = time;
        this.offset = offset;
        this.total = total;
        this.count = count;
        this.rooler = rooler;
        String query = request.getPlain();
        rooler.nextLink.query = query;
        rooler.previousLink.query = query;
        for (int i = 0; i < rooler.numberLinks.length; i++) {
            rooler.numberLinks[i].query = query;
        }
    }

    public void addResultItem(ResultItem item) {
        items.add(item);
    }

    /**
     * The number of hits, not only those on this page.
     */
    public int getLength() {
        return total;
    }

    /**
     * Enumeration of the ResultItems on this page.
     */
    public Enumeration getResultItems() {
        return items.elements();
    }

    /**
     * i counts from the first item on this page.
     */
    public ResultItem getResultItem(int i) {
        return (ResultItem)items.get(i);
    }

    /**
     * The text of all quotes of item i.
     */
    public String getQuotes(int i) {
        return getResultItem(i).getQuoteText();
    }

    public Rooler getRooler() {
        return rooler;
    }

    public String getCharset() {
        return language.charset;
    }

    public String getQuery() {
        return request.getFullQuery();
    }

    /**
     * Writes the page as XML through the provider's transformer for the page's language, or as
     * is when there is no provider.
     */
    public void save(OutputStream out, TransformerProvider provider) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("result-page");
        doc.appendChild(root);
        root.setAttribute("language", language.id);
        root.setAttribute("charset", language.charset);
        root.setAttribute("time", Long.toString(time));
        root.setAttribute("offset", Integer.toString(offset));
        root.setAttribute("length", Integer.toString(total));
        root.setAttribute("count", Integer.toString(count));
        root.appendChild(request.getElement(doc));
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            root.appendChild(((ResultItem)e.nextElement()).getElement(doc));
        }
        root.appendChild(rooler.toElement(doc));

        Transformer t = provider != null ? provider.createTransformer(language)
            : TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(out));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(request.getFullQuery() + ": " + total + " hits, " + time + " ms");
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            sb.append("\n" + e.nextElement());
        }
        return sb.toString();
    }
}
