package test;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A connection to a server that can be shut down; ConnectionOutputStream reports its write
 * failures against it.
 */
public abstract class Connection {

	private static final Log LOG = LogFactory.getLog(Connection.class);

	/**
	 * Whether the connection has carried a request already.
	 */
	protected boolean used = false;

	public static boolean isUsed(Connection connection) {
		return connection.used;
	}

	public static Log getLog() {
		return LOG;
	}

	/**
	 * Closes the connection at once.
	 */
	public abstract void shutdown();
}
