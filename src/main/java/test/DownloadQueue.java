package test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.download.LinkHandler;
import lv.me.jse.util.config.XMLLanguage;

/**
 * The download queue: hands out the links to fetch, turns fetched streams into documents and
 * saves them through the storage context.
 */
public class DownloadQueue implements LinkStore {

	private static final Logger logger = Logger.getLogger("lv.me.jse.download.Downloader");

	public int threads;
	public LanguageConfig languages;
	public DocumentTypes filters;
	public int timeout;
	public String userAgent;
	public Vector handlers;
	public StorageContext context;
	public long maxSize;
	public String charset;
	public boolean robots;
	public int retries;
	public ProxySettings proxy;
	public DocumentTypes mimeTypes;
	/**
	 * The live download settings; the parser flags are read from them at each createDocument.
	 */
	public SiteSettings parsers;
	public boolean cache;
	public boolean statusLog;

	public DownloadQueue(int threads, LanguageConfig languages, DocumentTypes filters,
			int timeout, String userAgent, Vector handlers, StorageContext context,
			long maxSize, String charset, boolean robots, int retries, ProxySettings proxy,
			DocumentTypes mimeTypes, SiteSettings parsers, boolean cache, boolean statusLog) {
		this.threads = threads;
		this.languages = languages;
		this.filters = filters;
		this.timeout = timeout;
		this.userAgent = userAgent;
		this.handlers = handlers;
		this.context = context;
		this.maxSize = maxSize;
		this.charset = charset;
		this.robots = robots;
		this.retries = retries;
		this.proxy = proxy;
		this.mimeTypes = mimeTypes;
		this.parsers = parsers;
		this.cache = cache;
		this.statusLog = statusLog;
	}

	/**
	 * Parses a stream by its type code: 44 PDF, 45 HTML, 46 plain text. The stream is read up to
	 * maxSize bytes and closed.
	 */
	public AbstractDocument createDocument(String url, InputStream stream, int type, long date,
			XMLLanguage language) throws Exception {
		byte[] data = readAll(stream);
		Vector groups = parsers.groups.findGroups(url);
		if (type == 44) {
			// The PDF reader needs a file
			File file = File.createTempFile("jse", ".pdf");
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
				return new FileDocument(file, language, groups, url, date, data.length).getDocument();
			} finally {
				file.delete();
			}
		} else if (type == 45) {
			return new HtmlIndexer(new ByteArrayInputStream(data), language, groups,
					parsers.parseFrames, parsers.forms.enabled,
					parsers.useMetaDescription, parsers.metaDescriptionName, true,
					parsers.keywordsName, parsers.useKeywords, parsers.useAltTags,
					url, date, data.length, parsers.bodytext.enabled, parsers.noscript).getDocument();
		} else {
			return new XmlDocumentReader(new ByteArrayInputStream(data), language, groups, url,
					date, data.length).getDocument();
		}
	}

	/**
	 * Builds a document from given title, description and body texts.
	 */
	public AbstractDocument createDocument(String url, String title, String description,
			String body, String language, int type, long date, XMLLanguage xmllang)
			throws Exception {
		FileDocument doc = new FileDocument(xmllang, parsers.groups.findGroups(url), url, date,
				body.length());
		doc.document.type = type;
		doc.process(title, new TitleWordAdapter(doc));
		doc.process(description, new StoreAdapter(doc));
		doc.process(body, new BodyWordAdapter(doc));
		return doc.getDocument();
	}

	/**
	 * Reads at most maxSize bytes and closes the stream.
	 */
	private byte[] readAll(InputStream stream) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while (out.size() < maxSize
					&& (n = stream.read(buf, 0, (int) Math.min(buf.length, maxSize - out.size()))) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			stream.close();
		}
	}

	/**
	 * Links waiting to be fetched, the next one first.
	 */
	private final Vector pending = new Vector();

	/**
	 * Every URL queued so far; a link is queued only once.
	 */
	private final HashSet seen = new HashSet();

	/**
	 * Resolves the plain links that no configured link handler takes.
	 */
	private final LinkHandler resolver = new UrlResolver();

	/**
	 * Set by stop(), from another thread; the next addLink clears it.
	 */
	private volatile boolean stopped = false;

	public synchronized boolean hasMoreElements() {
		return !stopped && !pending.isEmpty();
	}

	public synchronized Object nextElement() {
		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		return pending.remove(0);
	}

	/**
	 * Puts a start URL (or a file path) first, so that it is the next element, even if it was
	 * queued before.
	 */
	public synchronized void addLink(String url) throws UnsupportedEncodingException {
		stopped = false;
		seen.add(url);
		pending.add(0, new Link(url.getBytes("UTF-8"), url, -1));
	}

	/**
	 * Ends the enumeration: the waiting links are dropped.
	 */
	public synchronized void stop() {
		stopped = true;
		pending.clear();
	}

	/**
	 * Stores the document through the storage context; when recursive, queues its links (a, area, frames, form actions, meta
	 * refresh) through the configured link handlers, resolved against the URL after redirects.
	 */
	public synchronized void add(Link link, AbstractDocument document, String currentUrl, URL resolvedUrl,
			boolean recursive) throws Exception {
		// The same content under another URL is stored once; the URL points at its document.
		PageStore pages = context.getPageStore();
		byte[] data = document.toByteArray(parsers.substrings.enabled, parsers.substrings.min);
		link.id = new DigestingStore(pages).createSigned(data).save(context.getDocumentStore());
		link.getUrlRecord(pages).save();
		if (recursive) {
			queueLinks(document, resolvedUrl != null ? resolvedUrl : new URL(link.getURL()));
		}
	}

	public void add(String url, AbstractDocument document, String currentUrl, URL resolvedUrl,
			boolean recursive) throws Exception {
		add(new Link(url.getBytes("UTF-8"), url, -1), document, currentUrl, resolvedUrl, recursive);
	}

	/**
	 * Queues the links of a document that are new and that the include/exclude masks accept.
	 */
	private synchronized void queueLinks(AbstractDocument document, URL base) {
		for (Enumeration e = document.getLinks(); e.hasMoreElements() && !stopped;) {
			String href = (String) e.nextElement();
			LinkHandler handler = parsers.linkHandlers.findHandler(href);
			try {
				String url = (handler != null ? handler : resolver).resolve(href, base);
				if (url != null && parsers.pages.isValid(url) && seen.add(url)) {
					pending.add(new Link(url.getBytes("UTF-8"), url, -1));
				}
			} catch (Exception ex) {
				LogUtil.log(logger, Level.FINE, "Link not followed: " + href, ex);
			}
		}
	}

	/**
	 * Gives the HTTP client the timeout, user agent, proxy and retries of the queue.
	 */
	public void configure(HttpClient client) {
		client.setTimeout(timeout);
		client.setUserAgent(userAgent);
		client.setRetries(retries);
		if (proxy.enabled) {
			client.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port)));
		}
	}
}
