package test;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import lv.me.jse.download.LinkHandler;

/**
 * Resolves a plain link against the URL of its page; the #fragment is dropped.
 */
public class UrlResolver implements LinkHandler {

	public String resolve(String link, URL url) throws URISyntaxException, MalformedURLException {
		String resolved = new URL(url, link.trim()).toString();
		int hash = resolved.indexOf('#');
		return hash < 0 ? resolved : resolved.substring(0, hash);
	}

	public boolean corresponds(String link) {
		return true;
	}
}
