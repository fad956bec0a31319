package test;

import java.io.IOException;
import java.io.InputStream;

/**
 * A connection kept by a ConnectionProvider with the settings of the request it serves.
 */
public class PooledConnection {

	private String host;

	private int port;

	private String scheme;

	private NamePair credentials;

	private String proxy;

	private String query;

	private int timeout;

	private boolean reusable;

	private InputStream input = null;

	public PooledConnection(ConnectionRequest request) {
		setHost(request.getHost());
		setPort(request.getPort());
		setScheme(request.getScheme());
		setCredentials(request.getCredentials());
		setProxy(request.getProxy());
		setQuery(request.getQuery());
		setTimeout(request.getTimeout());
	}

	public void setReusable(boolean reusable) {
		this.reusable = reusable;
	}

	/**
	 * Busy while a response body is open on it.
	 */
	public boolean isBusy() {
		return input != null;
	}

	public void close() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
			// Closing anyway
		}
		input = null;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setCredentials(NamePair credentials) {
		this.credentials = credentials;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public InputStream getInputStream() {
		return input;
	}

	public void setInputStream(InputStream input) {
		this.input = input;
	}
}
