package test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;

/**
 * Executes HttpResponse requests over java.net. A 401 answer whose BASIC challenge names a
 * realm with stored credentials is sent once more with them.
 */
public class HttpClient {

	private final CredentialStore credentials = new CredentialStore();

	private int timeout = 0;

	private String userAgent = null;

	private Proxy proxy = Proxy.NO_PROXY;

	private int retries = 0;

	public CredentialStore getCredentials() {
		return credentials;
	}

	/**
	 * Connect and read timeout in milliseconds; 0 waits forever.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * How many times a request that failed with an I/O error is sent again.
	 */
	public void setRetries(int retries) {
		this.retries = retries;
	}

	/**
	 * Sends the request and returns the status code; the response stays in the request.
	 */
	public int execute(HttpResponse request) throws IOException {
		URL target = request.getTarget();
		int code = send(request, target, null);
		if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
			NamePair login = findCredentials(request, target.getHost());
			if (login != null) {
				code = send(request, target, login);
			}
		}
		return code;
	}

	private int send(HttpResponse request, URL target, NamePair login) throws IOException {
		for (int i = 0; ; i++) {
			try {
				return request.send(open(target, login));
			} catch (IOException e) {
				if (i >= retries) {
					throw e;
				}
			}
		}
	}

	private HttpURLConnection open(URL target, NamePair login) throws IOException {
		HttpURLConnection c = (HttpURLConnection) target.openConnection(proxy);
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		if (userAgent != null) {
			c.setRequestProperty("User-Agent", userAgent);
		}
		if (login != null) {
			String pair = login.getFirst() + ":" + login.getSecond();
			c.setRequestProperty("Authorization", "Basic "
				+ Base64.getEncoder().encodeToString(pair.getBytes("UTF-8")));
		}
		return c;
	}

	/**
	 * The credentials for the realm of the first BASIC challenge of the response, or null.
	 */
	private NamePair findCredentials(HttpResponse response, String host) {
		Header[] all = response.getHeaders("www-authenticate");
		for (int i = 0; i < all.length; i++) {
			try {
				Challenge challenge = new Challenge(all[i].getValue()) {
					public String getScheme() {
						return "basic";
					}
				};
				return credentials.get(challenge.getRealm(), host);
			} catch (ConfigException e) {
				// Not a BASIC challenge
			}
		}
		return null;
	}
}
