package test;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream of a connection; failures on a used connection are reported
 * as recoverable.
 */
public class ConnectionOutputStream extends OutputStream {
	private OutputStream delegate;
	private final Connection connection;

	public ConnectionOutputStream(Connection connection, OutputStream out) {
		this.connection = connection;
		this.delegate = out;
	}

	/**
	 * Any failure shuts the connection down. If it had been used, a RecoverableException is returned
	 * instead, marking the error recoverable.
	 */
	private IOException translate(IOException ioe) {
		boolean wasUsed = Connection.isUsed(this.connection);
		this.connection.shutdown();
		if (wasUsed) {
			Connection.getLog().debug("Output exception occurred on a used connection.  Will treat as recoverable.", ioe);

			// Only the message text of ioe is kept; the original is logged at debug level.
			return new RecoverableException(ioe.toString());
		} else {
			return ioe;
		}
	}

	public void close() throws IOException {
		try {
			this.delegate.close();
		} catch (IOException e) {
			throw this.translate(e);
		}
	}

	public void flush() throws IOException {
		try {
			this.delegate.flush();
		} catch (IOException e) {
			throw this.translate(e);
		}
	}

	public void write(int b) throws IOException {
		try {
			this.delegate.write(b);
		} catch (IOException e) {
			throw this.translate(e);
		}
	}

	public void write(byte[] b) throws IOException {
		try {
			this.delegate.write(b);
		} catch (IOException e) {
			throw this.translate(e);
		}
	}

	public void write(byte[] b, int off, int len) throws IOException {
		try {
			this.delegate.write(b, off, len);
		} catch (IOException e) {
			throw this.translate(e);
		}
	}
}
