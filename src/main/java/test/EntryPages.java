/*
 * Keeps the crawl's entry pages and maps them to and from XML: the element constructor takes the
 * text of each url under the first entry-pages descendant, and toElement writes them back as url
 * children in the same order.
 */
package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The entry pages from the &lt;url&gt; texts of &lt;entry-pages&gt;.
 */
public class EntryPages implements Serializable {

	public EntryPage[] pages = new EntryPage[0];

	public EntryPages() {
	}

	public EntryPages(Element add) {
		Element list = (Element) add.getElementsByTagName("entry-pages").item(0);
		// Without an entry-pages element, pages stays empty.
		if (list != null) {
			NodeList urls = list.getElementsByTagName("url");
			pages = new EntryPage[urls.getLength()];
			for (int i = 0; i < pages.length; i++) {
				pages[i] = new EntryPage(urls.item(i).getFirstChild().getNodeValue());
			}
		}
	}

	public Element toElement(Document doc) {
		Element list = doc.createElement("entry-pages");
		for (int i = 0; i < pages.length; i++) {
			Element url = doc.createElement("url");
			url.appendChild(doc.createTextNode(pages[i].url));
			list.appendChild(url);
		}
		return list;
	}
}
