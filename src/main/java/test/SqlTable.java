/*
 * Wraps a SqlObjectStore as a Storage of byte records by id and passes reads, writes, attach and
 * close straight to it. Bulk transfer runs both ways: loadInto selects every id,data row and puts
 * each into another Storage, while copyFrom empties this table and writes each non-null source
 * record under its own id.
 */
package test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JDBC Storage of (id, data) rows over one table.
 */
public 
class SqlTable implements Storage {

	public final SqlObjectStore store; 

	public SqlTable 
	(String tableName, Connection connection)  throws SQLException {
		store = new SqlObjectStore(tableName, connection);
	}

	public 
	void attach(StoreLocation owner) throws BlockException {
		store.insert(owner);
	}

	public 
	void open() throws BlockException {
		store.open();
	}

	public void loadInto(Storage target)
		throws BlockException
	{
		try { 

			PreparedStatement ps = store.connection.prepareStatement(
				"select id,data from " + store.tableName + ";");
			ResultSet rs =  ps.executeQuery();

			while (rs.next()) {
				int id = rs.getInt(1); 
				byte[] buffer = rs.getBytes(2);
				target.put(buffer, id);
			}
			ps.close();
		}
		catch(SQLException e) { 
			throw new BlockException(e);
		} 
	}


	public 
	void copyFrom(Storage source) throws BlockException {

		// Clearing first drops rows whose ids the source lacks; source ids 0 to size()-1 are then
		// scanned, and a null record leaves no row for that id.
		this.clear();
		long len = source.size(); 
		for(int i = 0; i<len; i++){ 
			byte[] ba = source.read(i);
			if (ba != null) { 
				this.store.putRecord(ba, i);
			} 
		} 

	}

	public 
	void clear() throws BlockException {
		try {
			PreparedStatement ps = store.connection.prepareStatement(
				"delete from "
				+ store.tableName + ";");
			ps.execute();
			ps.close();
		}
		catch(SQLException e) { 
			throw new BlockException(e);
		} 
	}

	public 
	long add(byte[] ba) throws BlockException {
		// Writes under the store's current nextId; with nextId 5 the record is stored as id 5.
		return put(ba,store.nextId);
	} 

	public 
	long put(byte[] buffer, long id) throws BlockException {
		return store.writeRecord(buffer, id);
	}

	public
	long size() {
		// Reports the store's next id, which bounds copyFrom's scan when this table is the source.
		return store.getNextId();
	} 

	public 
	byte[] read(long num) throws BlockException {
		return store.getRecord(num);
	} 

	public 
	long writeAt(byte[] buffer, long num) throws BlockException {
		return store.writeRecord(buffer, num);
	}

	public 
	long writeRange(byte[] data, int offset, int len, long num)
		throws BlockException {
		// The whole record is read back, the bytes at offset are overwritten from data at the same
		// offset, and the full record is stored again.
		byte[] buffer = store.getRecord(num); 
		// Only bytes offset to offset+len-1 change; offset 4 and len 2 rewrite bytes 4 and 5, so
		// the stored record must be at least 6 long.
		System.arraycopy(data, offset, buffer, offset, len); 
		return store.writeRecord( buffer, num);
	} 

	public 
	void close() throws BlockException {
		store.close();
	}
}
