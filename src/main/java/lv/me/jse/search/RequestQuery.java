package lv.me.jse.search;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A search request: the query text, its language, the offset of the first result and the page
 * size, with the request parameters it came from (kept for the saved page and for links).
 */
public class RequestQuery implements java.io.Serializable {

    /**
     * Names of the request parameters, shared by QueryBuilder, the search form and the links of
     * the result page.
     */
    public static final String QUERY = "q";
    public static final String LANGUAGE = "lang";
    public static final String OFFSET = "offset";
    public static final String LENGTH = "size";

    /**
     * Every parameter but the offset.
     */
    public Vector parameters = new Vector();

    /**
     * The parameter named QUERY (a CompositeRequestParameter when the name repeats).
     */
    public RequestParameter query = null;

    public XMLLanguage language = null;
    public int offset = 0;
    public int length = 0;

    public RequestQuery(XMLLanguage language, int offset, int length) {
        this.language = language;
        this.offset = offset;
        this.length = length;
    }

    /**
     * query is plain text; it is encoded with the language's charset for links.
     */
    public RequestQuery(String query, XMLLanguage language, int offset, int length)
        throws UnsupportedEncodingException {
        this(language, offset, length);
        String charset = language != null ? language.charset : "UTF-8";
        addParameter(QUERY, new SingleRequestParameter(QUERY, query, charset));
        if (language != null) {
            addParameter(LANGUAGE, new SingleRequestParameter(LANGUAGE, language.id, charset));
        }
        addParameter(LENGTH, new SingleRequestParameter(LENGTH, Integer.toString(length), charset));
    }

    public void addParameter(String name, RequestParameter parameter) {
        parameters.add(parameter);
        if (QUERY.equals(name)) {
            query = parameter;
        }
    }

    public String getFullQuery() {
        return query != null ? query.getValue() : "";
    }

    /**
     * The parameters without the offset as a query string, for links to other pages.
     */
    public String getPlain() {
        String result = "";
        for (Enumeration e = parameters.elements(); e.hasMoreElements();) {
            if (!result.equals("")) {
                result += "&";
            }
            result += ((RequestParameter)e.nextElement()).getPlain();
        }
        return result;
    }

    public XMLLanguage getLanguage() {
        return language;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public Element getElement(Document doc) {
        Element result = doc.createElement("request");
        result.setAttribute("query", getFullQuery());
        result.setAttribute("plain", getPlain());
        for (Enumeration e = parameters.elements(); e.hasMoreElements();) {
            result.appendChild(((RequestParameter)e.nextElement()).getElement(doc));
        }
        return result;
    }
}
