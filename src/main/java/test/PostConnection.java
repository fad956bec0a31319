package test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * A POST request whose body is the given fields, form url-encoded.
 */
public class PostConnection extends HttpResponse {

	private NameValue[] parameters = new NameValue[0];

	public PostConnection(String url) {
		super(url);
	}

	public void setParameters(NameValue[] parameters) {
		this.parameters = parameters;
	}

	protected void writeRequest(HttpURLConnection c) throws IOException {
		byte[] body = FormEncoder.encodeForm(parameters, "UTF-8").getBytes("US-ASCII");
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
	}
}
