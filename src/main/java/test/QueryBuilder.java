package test;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import lv.me.jse.search.RequestParameter;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.SingleRequestParameter;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLLanguage;

/**
 * Builds a RequestQuery from the raw query string of a search request, e.g.
 * q=search+engine&amp;lang=en&amp;offset=10&amp;size=10 (names in RequestQuery). The values are
 * decoded with the charset of the language; offset defaults to 0 and size to the page size.
 */
public class QueryBuilder {

	public String queryString = null;
	public XMLConfig config = null;

	/**
	 * queryString is percent-encoded and may be null.
	 */
	public QueryBuilder(String queryString, XMLConfig config) {
		this.queryString = queryString;
		this.config = config;
	}

	public RequestQuery build() {
		Vector names = new Vector();
		Hashtable parameters = new Hashtable();
		Hashtable firstRaw = new Hashtable();

		if (queryString != null) {
			StringTokenizer st = new StringTokenizer(queryString, "&");
			while (st.hasMoreTokens()) {
				String pair = st.nextToken();
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String raw = eq < 0 ? "" : pair.substring(eq + 1);
				RequestParameter p = new SingleRequestParameter(name, raw);
				RequestParameter old = (RequestParameter)parameters.get(name);
				// A repeated name collects its values in a CompositeRequestParameter.
				if (old == null) {
					names.add(name);
					parameters.put(name, p);
					firstRaw.put(name, raw);
				} else if (old instanceof CompositeRequestParameter) {
					((CompositeRequestParameter)old).add(p);
				} else {
					CompositeRequestParameter c = new CompositeRequestParameter();
					c.add(old);
					c.add(p);
					parameters.put(name, c);
				}
			}
		}

		XMLLanguage language = config.getLanguage(ascii(firstRaw, RequestQuery.LANGUAGE));
		int offset = number(ascii(firstRaw, RequestQuery.OFFSET), 0);
		int length = number(ascii(firstRaw, RequestQuery.LENGTH), config.getPageSize());

		RequestQuery rq = new RequestQuery(language, offset, length);
		for (Enumeration e = names.elements(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			RequestParameter p = (RequestParameter)parameters.get(name);
			p.apply(language);
			if (!name.equals(RequestQuery.OFFSET)) {
				rq.addParameter(name, p);
			}
		}
		return rq;
	}

	/**
	 * The first value of name, decoded as UTF-8 (language ids and numbers are ASCII).
	 */
	private static String ascii(Hashtable firstRaw, String name) {
		String raw = (String)firstRaw.get(name);
		return raw != null ? XMLLanguage.decode(raw, "UTF-8") : null;
	}

	private static int number(String value, int def) {
		try {
			return value != null ? Integer.parseInt(value.trim()) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
