package test;

import java.io.File;
import java.io.IOException;

import lv.me.jse.index.table.PermissionsException;

/**
 * File Storage of variable-length records: the bytes go to a data file, and an index file of
 * 12-byte records gives, per id, their offset (8 bytes) and length (4 bytes).
 */
public class FileTable implements Storage {

	/** One-byte records, so its record count is the length of the file. */
	public final RecordFile data;

	public final RecordFile index;

	public FileTable(File data, File index) throws IOException, PermissionsException {
		this.data = new RecordFile(data, 1);
		this.index = new RecordFile(index, 12);
	}

	public void attach(StoreLocation owner) throws BlockException {
		data.insert(new StoreLocation(owner.directory, owner.name));
		index.insert(new StoreLocation(owner.directory, owner.second));
	}

	public long add(byte[] bytes) throws BlockException {
		return put(bytes, size());
	}

	/** A record that fits in the place of the old one is written there, else at the end. */
	public long put(byte[] bytes, long id) throws BlockException {
		byte[] entry = index.getRecord(id);
		long offset = data.getNextId();
		if (entry != null && bytes.length <= ByteCodec.readInt(entry, 8)) {
			offset = ByteCodec.readLong(entry, 0);
		}
		try {
			data.raf.seek(offset);
			data.raf.write(bytes);
		} catch (IOException e) {
			throw new BlockException(e);
		}
		data.advanceNextId(offset + bytes.length - 1);
		entry = new byte[12];
		ByteCodec.writeLong(entry, 8, 0, offset);
		ByteCodec.writeInt(entry, 8, bytes.length);
		return index.writeRecord(entry, id);
	}

	public long size() {
		return index.getNextId();
	}

	/** The record, or null for an id never written or written empty. */
	public byte[] read(long id) throws BlockException {
		byte[] entry = index.getRecord(id);
		if (entry == null || ByteCodec.readInt(entry, 8) == 0) {
			return null;
		}
		byte[] bytes = new byte[ByteCodec.readInt(entry, 8)];
		try {
			data.raf.seek(ByteCodec.readLong(entry, 0));
			data.raf.readFully(bytes);
		} catch (IOException e) {
			throw new BlockException(e);
		}
		return bytes;
	}

	public long writeRange(byte[] bytes, int offset, int len, long id) throws BlockException {
		byte[] record = read(id);
		System.arraycopy(bytes, offset, record, offset, len);
		return put(record, id);
	}

	public void close() throws BlockException {
		data.close();
		index.close();
	}
}
