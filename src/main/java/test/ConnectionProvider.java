package test;

/**
 * Hands out connections for requests and takes them back.
 */
public interface ConnectionProvider {

	PooledConnection acquire(ConnectionRequest request, long timeout);

	void release(PooledConnection connection);
}
