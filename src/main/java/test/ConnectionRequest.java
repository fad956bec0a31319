package test;

/**
 * The target and settings a connection is asked for.
 */
public interface ConnectionRequest {

	String getHost();

	int getPort();

	String getScheme();

	NamePair getCredentials();

	String getProxy();

	String getQuery();

	int getTimeout();

	/**
	 * Whether the connection points at the same target with the same settings.
	 */
	boolean matches(PooledConnection connection);

	/**
	 * Whether the connection may carry this request.
	 */
	boolean canReuse(PooledConnection connection);
}
