package test;

/**
 * Posting storage backed by a block store.
 */
public class PostingWriter {

  public Backend store=null;

  public PostingWriter(Backend store) {
    this.store=store;
  }

  /**
  * Inserts posting data into table
  */
  public void add(StoreLocation location) throws BlockException {
    store.add(location);
  }

  /**
  * Flushes posting data
  */
  public void flush() throws BlockException {
    store.flush();
  }

  /**
  * Flushes all posting data
  */
  public void flushAll() throws BlockException {
    store.flushAll();
  }
  
  /**
  * Removes the first posting record with the given document id
  */
  public void removeRecord(long docId, ResultScore score) throws BlockException {
    // Only the first matching record is committed. Later records with the same id are left, and
    // nothing is committed if none match. The cursor must yield Posting entries.
    BlockCursor list = new BlockCursor(store,score.limit);
    boolean hasMore=true;
    while (hasMore&&list.hasMore()) {
      Posting data = (Posting)list.nextEntry();
      if (data.docId==docId) {
        list.commit();
        hasMore=false;
      }
    }
  }
  
  /**
  * Writes a record block to the store
  */
  public void writeBlock(int index, ResultScore score) throws BlockException {
    // Arguments are evaluated left to right, so score.normalize() runs before score.minimum is read.
    byte[] buffer = Posting.encode(index, score.normalize(),score.minimum);
    store.write(buffer,score.limit,score.hasData);
  }

  /**
  * Closes the posting storage
  */
  public void close() throws BlockException {
    store.dispose();
  }
}
