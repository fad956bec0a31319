package test;

import java.net.HttpURLConnection;

/**
 * A GET request.
 */
public class HttpConnection extends HttpResponse {

	public HttpConnection(String url) {
		super(url);
	}

	protected void writeRequest(HttpURLConnection c) {
		// GET is the default method and has no body
	}
}
