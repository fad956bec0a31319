package test;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import lv.me.jse.download.LinkHandler;

/**
 * Resolves a plain link against the URL of its page, without "." and ".." segments; the
 * #fragment is dropped.
 */
public class UrlResolver implements LinkHandler {

	public String resolve(String link, URL url) throws URISyntaxException, MalformedURLException {
		URL absolute = new URL(url, link.trim());
		String resolved;
		try {
			// "." and ".." segments are taken out, so one page has one URL.
			resolved = absolute.toURI().normalize().toString();
		} catch (URISyntaxException e) {
			resolved = absolute.toString();
		}
		int hash = resolved.indexOf('#');
		return hash < 0 ? resolved : resolved.substring(0, hash);
	}

	public boolean corresponds(String link) {
		return true;
	}
}
