package test;

/**
 * Session storage backed by a block store.
 */
public class RecordWriter2 {

  public Backend store=null;

  public RecordWriter2(Backend store) {
    this.store=store;
  }

  /**
  * Inserts session data into table
  */
  public void add(Block block) throws BlockException {
    store.add(block);
  }

  /**
  * Flushes session data
  */
  public void flush() throws BlockException {
    store.flush();
  }

  /**
  * Flushes all session data
  */
  public void flushAll() throws BlockException {
    store.flushAll();
  }
  
  /**
  * Removes the first session record with the given id
  */
  public void removeRecord(long recid, ResultScore ds) throws BlockException {
    // Only the first matching record is committed. Later records with the same id are left, and
    // nothing is committed if none match. The cursor must yield Posting entries.
    BlockCursor list = new BlockCursor(store,ds.limit);
    boolean hasMore=true;
    while (hasMore&&list.hasMore()) {
      Posting data = (Posting)list.nextEntry();
      if (data.docId==recid) {
        list.commit();
        hasMore=false;
      }
    }
  }
  
  /**
  * Writes a record block to the store
  */
  public void writeBlock(int index, ResultScore ds) throws BlockException {
    // Arguments are evaluated left to right, so ds.normalize() runs before ds.minimum is read.
    byte[] buffer = Posting.encode(index, ds.normalize(),ds.minimum);
    store.write(buffer,ds.limit,ds.hasData);
  }

  /**
  * Closes the session storage
  */
  public void close() throws BlockException {
    store.dispose();
  }
}
