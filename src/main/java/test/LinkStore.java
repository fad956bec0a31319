package test;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;

import lv.me.jse.util.config.XMLLanguage;

/**
 * The queue that Downloader and FileLoader work from: an Enumeration of the Links to fetch,
 * which parses the fetched documents and stores them.
 */
public interface LinkStore extends Enumeration {

	/**
	 * Puts a start URL (or file path) first, so that it is the next element.
	 */
	void addLink(String url) throws BlockException, UnsupportedEncodingException;

	/**
	 * Parses a fetched document.
	 */
	AbstractDocument createDocument(String url, InputStream stream, int type, long date, XMLLanguage language) throws Exception;

	/**
	 * Stores a document; when recursive, queues the links it holds, resolved against
	 * resolvedUrl (the link's URL when null).
	 */
	void add(Link link, AbstractDocument document, String currentUrl, URL resolvedUrl, boolean recursive) throws Exception;

	/**
	 * Gives the HTTP client the queue's connection settings.
	 */
	void configure(HttpClient client);
}
