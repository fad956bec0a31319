package test;

import java.io.IOException;

/**
 * I/O exception bound to a connection.
 */
public class ConnectionException extends IOException {
	/**
	 * The connection this failure belongs to, fixed at construction.
	 */
	private final Connection connection;

	public ConnectionException(Connection connection) {
		this.connection = connection;
	}
}
