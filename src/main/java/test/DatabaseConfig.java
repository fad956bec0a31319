/*
 * Holds JDBC driver, url, user and password settings, read from or written as a jdbc XML element,
 * and builds a DatabaseManager from them as the table factory.
 */
package test;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tables kept in a JDBC database: the &lt;jdbc driver url user password&gt; element.
 */
public class DatabaseConfig implements StorageBackend {

	public String driver = null;
	public String url = null;
	public String user = null;
	public String password = null;

	public DatabaseConfig(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public DatabaseConfig(Element jdbc) {
		// Each setting comes from the attribute of the same name, matching the four attributes
		// toElement writes.
		this(jdbc.getAttribute("driver"), jdbc.getAttribute("url"), jdbc.getAttribute("user"),
				jdbc.getAttribute("password"));
	}

	public TableFactory createTableFactory() throws Exception {
		return new DatabaseManager(this);
	}

	public Element toElement(Document doc, String offset) {
		// The element is returned without being appended, so the caller must place it in the
		// document.
		Element e = doc.createElement("jdbc");
		e.setAttribute("driver", driver);
		e.setAttribute("url", url);
		e.setAttribute("user", user);
		e.setAttribute("password", password);
		return e;
	}
}
