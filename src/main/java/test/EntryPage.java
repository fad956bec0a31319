package test;

import java.io.Serializable;

/**
 * A page the crawl starts from.
 */
public class EntryPage implements Serializable {

	public String url = null;

	public EntryPage(String url) {
		this.url = url;
	}

	public String toString() {
		return url;
	}
}
