package test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request to a URL and, once HttpClient has executed it, its response: the headers
 * and the body stream. Subclasses choose the method and write the body.
 */
public abstract class HttpResponse {

	private final URL url;

	private String path = null;

	private String query = null;

	private boolean followRedirects = true;

	private final HeaderCollection headers = new HeaderCollection();

	private HttpURLConnection connection = null;

	private InputStream input = null;

	public HttpResponse(String url) {
		try {
			this.url = new URL(url);
		} catch (java.net.MalformedURLException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		this.path = this.url.getPath();
		this.query = this.url.getQuery();
	}

	public void setFollowRedirects(boolean followRedirects) {
		this.followRedirects = followRedirects;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param query the query without "?", or null for none.
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * The first response header of this name, ignoring case, or null.
	 */
	public Header getHeader(String name) {
		return headers.get(name);
	}

	/**
	 * The response body (the error body for error codes), or null when there is none.
	 */
	public InputStream getInputStream() {
		return input;
	}

	/**
	 * Closes the body stream and the connection.
	 */
	public void close() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
			// The connection is dropped below anyway
		}
		input = null;
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * The URL of the request: the host of the constructor's URL with the path and query set.
	 */
	URL getTarget() throws java.net.MalformedURLException {
		String file = (path == null || path.length() == 0) ? "/" : path;
		if (query != null) {
			file += "?" + query;
		}
		return new URL(url.getProtocol(), url.getHost(), url.getPort(), file);
	}

	/**
	 * Sends the request on the given connection and reads the status and the headers.
	 */
	int send(HttpURLConnection c) throws IOException {
		close();
		connection = c;
		c.setInstanceFollowRedirects(followRedirects);
		writeRequest(c);
		int code = c.getResponseCode();
		headers.clear();
		Map fields = c.getHeaderFields();
		for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry field = (Map.Entry) it.next();
			if (field.getKey() != null) {
				List values = (List) field.getValue();
				for (int i = 0; i < values.size(); i++) {
					headers.add(new Header((String) field.getKey(), (String) values.get(i)));
				}
			}
		}
		input = code < HttpURLConnection.HTTP_BAD_REQUEST ? c.getInputStream() : c.getErrorStream();
		return code;
	}

	/**
	 * All response headers of this name.
	 */
	Header[] getHeaders(String name) {
		return headers.getAll(name);
	}

	/**
	 * Sets the method and writes the request body, if any.
	 */
	protected abstract void writeRequest(HttpURLConnection c) throws IOException;
}
