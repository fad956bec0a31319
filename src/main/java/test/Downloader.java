package test;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.util.CorrectStatus;
import lv.me.jse.util.MimeTypeErrorStatus;
import lv.me.jse.util.ReturnCodeErrorStatus;
import lv.me.jse.util.config.XMLInput;
import lv.me.jse.util.config.XMLLanguage;
import lv.me.jse.util.config.XMLRealm;

/**
 * Downloader class downloads pages starting from given urls.
 */
public final class Downloader {

	/**
	 * Logger for this class.
	 */
	private final static Logger logger = Logger.getLogger("lv.me.jse.download.Downloader"); //$NON-NLS-1$

	/**
	 * Regular expression for finding a charset in HTTP headers. 
	 */
	private final static Pattern charsetPattern = Pattern.compile(".*charset=[\"'\\s]*([^;\"'\\s]*).*", Pattern.DOTALL | Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

	/**
	 * Link source.
	 */
	private LinkStore store = null;

	/**
	 * Time to wait in milliseconds between requests.
	 */
	private int delay = 10;
	
	/**
	 * HTTP client, which also stores the authorization credentials.
	 */
	private final HttpClient client;
	
	/**
	 * Redirected URL that was returned by the last GET request.
	 */
	private String redirectedUrl = null;
	
	/**
	 * Current URL that is being accessed.
	 */
	private String currentUrl = null;
	
	/**
	 * Whether a page was successfully downloaded or not.
	 */
	public boolean downloaded = false;
	
	/**
	 * URL Of the last processed document including all redirects.
	 */
	private URL resolvedUrl = null;
	
	/**
	 * Constructor to initialize class members and add authorization credentials
	 * for pages that require authorization.
	 * 
	 * @param store store for links.
	 * @param delay a time in milliseconds.
	 * @param auth configuration for user credentials.
	 */
	public Downloader(LinkStore store, int delay, RealmConfig auth) {
		// The client is created before the realm loop because every configured realm registers its
		// name and password pair on it, so authenticated pages work from the first request.
		super();

		// Store HTTP client instance
		client = new HttpClient();
		store.configure(client);

		// Store the LinkStore instance
		this.store = store;

		// Store the delay
		this.delay = delay;

		// Create HTTP client authorization credentials storage
		Enumeration authEnum = auth.getRealms();
		// With no realms the credential store stays empty and every request goes out without
		// credentials.
		while (authEnum.hasMoreElements()) {
			XMLRealm realm = (XMLRealm) authEnum.nextElement();
			client.getCredentials().put(realm.getRealm(), null, 
				new NamePair(realm.getUsername(), realm.getPassword()));
		}
	}

	/**
	 * Download only the first page for several given pages.
	 * 
	 * @param initials String[] an array of initial urls.
	 * @param docTypes instance of the DocumentTypes class.
	 * @param languages languages rules storage.
	 * @param posts posted forms storage.
	 * @throws Exception when loading links fails.
	 */
	public void downloadFirstOfAll(String initials[], DocumentTypes docTypes, LanguageConfig languages, PostForms posts)
		throws Exception {
		// Each initial URL is loaded into the store separately and only the first link it yields
		// is fetched.
		for (int i = 0; i < initials.length; i++) {
			downloadFirstLink(initials[i], docTypes, languages, posts);
		}
	}

	/**
	 * Download all pages from several initial pages.
	 * 
	 * @param initials String[] an array of initial urls.
	 * @param docTypes instance of the DocumentTypes class.
	 * @param languages language rules storage.
	 * @param posts posted forms storage.
	 * @throws Exception when loading links fails.
	 */
	public void downloadAll(String initials[], DocumentTypes docTypes, LanguageConfig languages, PostForms posts)
		throws Exception {
		for (int i = 0; i < initials.length; i++) {
			downloadAllLinks(initials[i], docTypes, languages, posts);
		}
	}

	/**
	 * Download only first link.
	 * 
	 * @param initial string that is an initial site link. 
	 * @param docTypes instance of the DocumentTypes class.
	 * @param languages language rules storage.
	 * @param posts posted forms storage.
	 * @throws Exception when loading links fails.
	 */
	public void downloadFirstLink(String initial, DocumentTypes docTypes, LanguageConfig languages, PostForms posts)
		throws Exception {
		// The store is both loaded and enumerated here. When it yields nothing, nothing is
		// downloaded.
		store.addLink(initial);
		Enumeration e = store;
		if (e.hasMoreElements()) {
			downloadLink((Link) e.nextElement(), docTypes, languages, posts, false);
		}
	}

	/**
	 * Download all links starting from initial link.
	 * 
	 * @param initial string that is an initial site link.
	 * @param docTypes instance of the DocumentTypes class.
	 * @param languages language rules storage.
	 * @param posts posted forms storage.
	 * @throws BlockException when loading links fails.
	 * @throws UnsupportedEncodingException when invalid character encoding is found.
	 */
	public void downloadAllLinks(String initial, DocumentTypes docTypes, LanguageConfig languages, PostForms posts)
		throws BlockException, UnsupportedEncodingException {
		store.addLink(initial);
		Enumeration e = store;
		// The loop runs until the store reports no more links, and it gets the recursive flag, so
		// links that saving adds can extend the crawl.
		while (e.hasMoreElements()) {
			downloadLink((Link) e.nextElement(), docTypes, languages, posts, true);
		}
	}

	/**
	 * Download a link and process the document that is downloaded.
	 * Errors are logged and not thrown.
	 * 
	 * @param link the Link instance.
	 * @param docTypes instance of the DocumentTypes class.
	 * @param languages language rules storage.
	 * @param posts posted forms storage.
	 * @param recursive flag passed to the link store when saving the document.
	 */
	private void downloadLink(Link link, DocumentTypes docTypes, LanguageConfig languages, PostForms posts, boolean recursive) {
		// Every failure is caught and logged here, so one bad link never stops the crawl.
		// currentUrl is set before the delay so it always names the link being handled.
		int code;
		String newURL = link.getURL();
		currentUrl = newURL;

		// Wait the given amount of time
		try {
			// The delay is applied before every link, including the first one.
			Thread.sleep(delay);
			URL url;
			HttpResponse request = null;
			
			// Save previous URL that may be redirected
			String prevUrl = newURL;
			int redirects = 0;

			try {
				// Each 3xx response replaces newURL with its Location header and requests again.
				// The loop ends at the first status outside 300 to 399, or at the 20th redirect,
				// whose 3xx status is then reported as an error below.
				do { // While we are redirected
					// Create URL object
					url = new URL(newURL);

					// Close the previous request
					if (request != null) {
						// The previous response is closed before the next request, so only one is
						// open at a time.
						request.close();
					}

					// Check for HTTP POST request
					Enumeration enu = posts.getFormFields(newURL);
					// A POST is sent only when posting is enabled and form fields exist for this
					// exact URL; otherwise a plain connection is used.
					if (enu == null || !posts.enabled) {
						request = new HttpConnection(newURL);
					} else {
						request = buildRequest(newURL, enu);
					}
					// Automatic redirects are off so this loop sees every hop and can record the
					// final URL. The path and query come from the URL of the current hop.
					request.setFollowRedirects(false);

					// Set connection path and query
					request.setPath(url.getPath());
					// getQuery returns null when the URL has no query part.
					request.setQuery(url.getQuery());

					// Open and execute the request
					code = client.execute(request);
					// A 3xx response with no Location header throws here and is logged by the
					// handler below. A relative Location resolves against the current URL.
					if ((code >= HttpURLConnection.HTTP_MULT_CHOICE) &&
						(code < HttpURLConnection.HTTP_BAD_REQUEST)) {
						newURL = new URL(url, request.getHeader("location").getValue()).toString(); //$NON-NLS-1$
					}
					
					// Loop until redirected
				} while ((code >= HttpURLConnection.HTTP_MULT_CHOICE) &&
					(code < HttpURLConnection.HTTP_BAD_REQUEST) && (++redirects < 20));
				
				// Store redirect
				redirectedUrl = newURL;
				// redirectedUrl keeps the final location. newURL goes back to the requested URL so
				// the link and the log messages use it, while url still holds the last hop for
				// type detection.
				newURL = prevUrl;
				
				// Documents received from the code block above
				Header contentType;
				String mime;

				// Process the document
				if (code == HttpURLConnection.HTTP_OK) {
					// Retrieve MIME type from HTTP header
					contentType = request.getHeader("content-type"); //$NON-NLS-1$
					// A 200 response without a content-type header throws here and is logged
					// below.
					mime = contentType.getValue();

					// Get document type
					int docType = docTypes.findType(url.getFile().toLowerCase(), mime);

					// Only a non-negative type is accepted. The type comes from the lowercased
					// file part of the final URL together with the MIME value. downloaded is set
					// here and never cleared by this class.
					if (docType > -1) {
						// Store that document was successfully downloaded
						downloaded = true;

						// Find the language
						XMLLanguage language = selectLanguage(languages, mime, newURL);

						// Create an resolved URL
						resolvedUrl = new URL(redirectedUrl);

						// Store URL in link
						link.setURL(newURL);

						// Get file date/time
						long fileTime = parseLastModified(request);

						// Process the source
						AbstractDocument doc = store.createDocument(link.getURL(), 
							new BufferedInputStream(request.getInputStream()), docType, fileTime, language);

						// Save the document
						store.add(link, doc, currentUrl, resolvedUrl, recursive);
						LogUtil.log(logger, Level.INFO, "Downloaded " + newURL, //$NON-NLS-1$
							new CorrectStatus(newURL, doc.getParameters(), docType));
					} else {
						// An unsupported type is only logged, and nothing is stored for it.
						LogUtil.log(logger, Level.WARNING, "Error downloading " + newURL, //$NON-NLS-1$
							new MimeTypeErrorStatus(newURL, mime));
					}
				} else {
					// This check is always true in this branch. The exception it throws is caught
					// by the handler just below, so it never leaves this method.
					if (code != HttpURLConnection.HTTP_OK) {
						LogUtil.log(logger, Level.WARNING, "Error downloading " + newURL, //$NON-NLS-1$
							new ReturnCodeErrorStatus(newURL, code));
						throw new Exception("Download Error with code " + code //$NON-NLS-1$
							+ ", on page " + newURL); //$NON-NLS-1$
					}
				}
			} catch (Exception e) {
				// Handles failures from the request and from processing the document.
				LogUtil.log(logger, Level.WARNING, "Exception " + newURL, e); //$NON-NLS-1$
			} finally {
				// The last response is closed whatever came of it
				if (request != null) {
					request.close();
				}
			}
		} catch (Exception e1) {
			// Handles an interrupted delay and anything else thrown outside the inner block.
			LogUtil.log(logger, Level.WARNING, "Error on page \"" + newURL + "\"", e1); //$NON-NLS-1$ //$NON-NLS-2$
		}			
	}

	/**
	 * Parse the last modified time from the HttpResponse.
	 * When the header is missing or can not be parsed, the current
	 * system time is returned.
	 * 	
	 * @param result the response to read the header from.
	 * @return the last modified time in milliseconds.
	 */
	public static long parseLastModified(HttpResponse result) {
		// The current time is the fallback for both a missing header (NullPointerException) and a
		// value that cannot be parsed.
		long date = System.currentTimeMillis();
		try {
			String lastModified = result
				.getHeader("last-modified").getValue(); //$NON-NLS-1$
			// The pattern expects the HTTP date form with a zone name, and the names are read in
			// English.
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US); //$NON-NLS-1$
			Date modDate = format.parse(lastModified);
			date = modDate.getTime();
		} catch (ParseException e) {
			// Current system time will be used then
		} catch (NullPointerException e) {
			// Current system time will be used then
		}

		return date;
	}
	
	/**
	 * Detect the language from the HTTP charset or from the URL.
	 * 
	 * @param languages the LanguageConfig instance to find a default language.
	 * @param httpCharset a charset from HTTP header.
	 * @param url a URL perhaps containing the language.
	 * @return return an instance of the XMLLanguage
	 */
	private static XMLLanguage selectLanguage(LanguageConfig languages, String httpCharset, String url) {
		// httpCharset is the whole content-type value. For "text/html; charset=UTF-8" the captured
		// group is "UTF-8".
		XMLLanguage language = null;
		
		if (languages.isDetectLanguages()) {
			// Fetch the first matching charset pattern
			Matcher m = charsetPattern.matcher(httpCharset);
			// matches() must cover the whole value, and the leading and trailing .* allow the
			// charset to appear anywhere. Quotes and spaces around the value are stripped.
			if (m.matches()) {
				language = new XMLLanguage(new StemmerConfig(), new StopwordList(), null, m.group(1));
			}
		}
		
		// Use the default document language
		if (language == null) {
			// Used when detection is off or no charset is present.
			language = languages.findLanguage(url);
		}
		
		return language;
	}
	
	/**
	 * Build a POST request instance.
	 * 
	 * @param url the URL to build the post request to.
	 * @param fields enumeration of the XMLInput fields.
	 * @return POST query instance.
	 */
	private static HttpResponse buildRequest(String url, Enumeration fields) {
		// The fields are first collected into a Vector so the array can be sized. Their order is
		// kept.
		PostConnection ct = new PostConnection(url);
		
		// Find all XML input variables
		Vector v = new Vector();
		while (fields.hasMoreElements()) {
			v.add((XMLInput) fields.nextElement());
		}
		
		// Create an array of variables
		NameValue[] namevalue = new NameValue[v.size()];
		Enumeration vEnum = v.elements();
		int index = 0;
		while (vEnum.hasMoreElements()) {
			XMLInput input = (XMLInput) vEnum.nextElement();
			namevalue[index] = new NameValue(input.getName(), input.getValue());
			index++;
		}
		
		// Store parameters in POST request
		ct.setParameters(namevalue);
		
		// Return this POST request
		return ct;
	}
}
