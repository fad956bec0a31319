package test;

import java.io.IOException;
import java.io.InputStream;

/**
 * Connection store implementation that only holds a single connection and
 * reuses it as needed.
 * <p>
 * First invocation of {@link #acquire(ConnectionRequest, long)} always 
 * allocates a new connection. Later invocations reuse the same connection,
 * updating its settings when it does not match the request.
 * <p>
 * Method {@link #release(PooledConnection)} releases a connection and forces 
 * input stream to be closed. The supplied connection must be the one that 
 * was returned by method {@link #acquire(ConnectionRequest, long)}.
 */
public class ConnectionHolder implements ConnectionProvider {
	/**
	 * The connection used.
	 */
	private PooledConnection connection;
	
	/**
	 * Flag for reuse of connection.
	 */
	private boolean reusable = true;
	
	/**
	 * Create a class instance.
	 */
	public ConnectionHolder() {
		super();
	}
	
	/**
	 * Acquire a connection for a request.
	 * 
	 * @param request the connection request.
	 * @param timeout the timeout (not used).
	 * @return the connection.
	 */
	public PooledConnection acquire(ConnectionRequest request, long timeout) {
		// The first call always creates the connection.
		if (connection == null) {
			// Create first connection
			connection = new PooledConnection(request);
			connection.setReusable(reusable);
		} else {
			// A matching, reusable connection is kept, and only its pending input stream is
			// closed.
			if (request.matches(connection) && 
				request.canReuse(connection)) {
				// Close the input stream
				closeStream(connection);
			} else {
				// Disconnect if connected
				if (connection.isBusy()) {
					// A busy connection is closed before it is re-targeted.
					connection.close();
				}
				
				// Reuse this connection
				connection.setReusable(reusable);
				// Every setting is copied from the request, so nothing from the previous target
				// remains. reusable is never changed in this class.
				connection.setHost(request.getHost());
				connection.setPort(request.getPort());
				connection.setScheme(request.getScheme());
				connection.setCredentials(request.getCredentials());
				connection.setProxy(request.getProxy());
				connection.setQuery(request.getQuery());
				connection.setTimeout(request.getTimeout());
			}
		}
		
		// Return the connection
		return connection;
	}

	/**
	 * Release a connection.
	 * 
	 * @param connection connection to be released.
	 * @throws IllegalStateException when the connection is not the held one.
	 */
	public void release(PooledConnection connection) {
		// Check for reuse
		if (connection != this.connection) {
			// Only the connection held here may be released.
			throw new IllegalStateException
				("Unexpected close on a different connection."); //$NON-NLS-1$
		}
		
		// Close input streams
		closeStream(this.connection);
	}

	/**
	 * Close input stream for a connection.
	 * This may require the whole connection to be closed if exception occurs 
	 * while closing input stream.
	 * 
	 * @param con connection where to close input stream.
	 */
	public static void closeStream(PooledConnection con) {
		// Close the input stream 
		InputStream i = con.getInputStream();
		if (i != null) {
			// The field is cleared before closing, so a second call does nothing even if the close
			// fails.
			con.setInputStream(null);
			try {
				// A failed stream close closes the whole connection.
				i.close();
			} 
			catch (IOException e) {
				// Close the connection
				con.close();	
			}
		}
	}
}
