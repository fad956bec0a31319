package test;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Pages over a Storage, kept in memory from their write until flush. The first ids are the heads
 * of hash chains, so appended pages go after them.
 */
public class CachedTable implements BlockStore {

	public final Storage backend;

	/** Number of ids kept for the heads of hash chains. */
	public final int size;

	/** Pages written since the last flush, by id; more than limit of them are flushed (0: no limit). */
	private final int limit;

	private final Hashtable pages = new Hashtable();

	private long nextId;

	public CachedTable(int limit, int size, Storage backend) {
		this.limit = limit;
		this.size = size;
		this.backend = backend;
		this.nextId = backend.size();
	}

	public byte[] read(long index) throws BlockException {
		byte[] page = (byte[]) pages.get(new Long(index));
		return page != null ? page : backend.read(index);
	}

	public long write(byte[] page, long index) throws BlockException {
		pages.put(new Long(index), page);
		if (index >= nextId) {
			nextId = index + 1;
		}
		if (limit > 0 && pages.size() > limit) {
			flush();
		}
		return index;
	}

	public long append(byte[] page) throws BlockException {
		return write(page, Math.max(nextId, size));
	}

	public void update(byte[] page, int index) throws BlockException {
		write(page, index);
	}

	public void insert(StoreLocation location) throws BlockException {
		flush();
		backend.attach(location);
	}

	public void flush() throws BlockException {
		for (Enumeration e = pages.keys(); e.hasMoreElements();) {
			Long index = (Long) e.nextElement();
			backend.put((byte[]) pages.get(index), index.longValue());
		}
		pages.clear();
	}

	public void sync() throws BlockException {
		flush();
	}

	public void close() throws BlockException {
		flush();
		backend.close();
	}
}
