package test;

/**
 * A keyed page of a PageStore: [next page:4][value:4][key length:2][key]. next 0 ends a chain.
 */
public class Page {

	public int next = 0;

	/** The number kept with the key (a document id), -1 when none. */
	public int value = -1;

	public byte[] data = null;

	private byte[] key = null;

	public Page(byte[] key) {
		this.key = key;
		encode();
	}

	/**
	 * The page stored in data, or null for an empty slot: no bytes, or neither key nor next (such
	 * as a record of zeros). blockSize is not needed, since a page carries the length of its key.
	 */
	public static Page parse(byte[] data, int blockSize) {
		if (data == null || data.length < 10) {
			return null;
		}
		int length = ByteCodec.readInt(data, 2, 8);
		int next = ByteCodec.readInt(data, 0);
		if (length == 0 && next == 0) {
			return null;
		}
		byte[] key = new byte[length];
		System.arraycopy(data, 10, key, 0, length);
		Page page = new Page(key);
		page.next = next;
		page.value = ByteCodec.readInt(data, 4);
		page.encode();
		return page;
	}

	public boolean contains(byte[] k) {
		return java.util.Arrays.equals(key, k);
	}

	/** Removes the key and its value; the link to the next page stays. */
	public void clear() {
		key = new byte[0];
		value = -1;
		encode();
	}

	public void setNext(int next) {
		this.next = next;
		encode();
	}

	public void setValue(int value) {
		this.value = value;
		encode();
	}

	private void encode() {
		data = new byte[10 + key.length];
		ByteCodec.writeInt(data, 0, next);
		ByteCodec.writeInt(data, 4, value);
		ByteCodec.writeInt(data, 2, 8, key.length);
		System.arraycopy(key, 0, data, 10, key.length);
	}
}
