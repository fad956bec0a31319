package test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import lv.me.jse.index.table.PermissionsException;

/**
 * Record File is read/write structure that is able to read/write fixed size records at a given position in file
 */
public class RecordFile implements RecordStore {

  public File file = null;
  public RandomAccessFile raf = null;
  public FileChannel channel = null;
  public long recordCount = 0;
  public int recordSize = 256;

  /**
   * Creates file for a given file name 
   */
  public RecordFile(String file, int recordSize) throws FileNotFoundException, IOException, PermissionsException {
    this(new File(file), recordSize);
  }
  
  /**
   * A missing file is created empty. An existing file must be both readable and writable, or
   * PermissionsException is thrown before it is opened.
   */
  public RecordFile(File file, int recordSize) throws FileNotFoundException, IOException, PermissionsException {
    this.file = file;
    if (!this.file.exists()) {
      if (!this.file.createNewFile())
        throw new PermissionsException("Can not create index file, check permissions " +this.file);
    } else
      if (!this.file.canRead() || !this.file.canWrite())
         throw new PermissionsException("Index exists, but search engine can not read or write to the index " +this.file);
         
    raf = new RandomAccessFile(this.file, "rw");
    channel = raf.getChannel();
    this.recordSize = recordSize;

    long size = this.file.length();
    // Rounds up to whole records, so a partial trailing record counts. With recordSize 256, 1000
    // bytes give 4 records, 1024 bytes give 4 and 0 bytes give 0. A recordSize of 0 throws
    // ArithmeticException here.
    recordCount = size / this.recordSize + 1;
    if (size % this.recordSize == 0)
      recordCount--;
  }

  /** Closes and deletes file */
  public void delete() throws BlockException {
    close();
    if (!file.delete()) 
      throw new BlockException("Can't delete file " + file.getAbsolutePath());
  }

  /** Moves file to a new location */
  public void insert(StoreLocation location) throws BlockException {
    // The file is closed before the rename, so this object can no longer read or write.
    close();
    File moved = new File(location.directory, location.name);
    if (!file.renameTo(moved))
      throw new BlockException("Can't move file " + file.getAbsolutePath() + " to " + moved.getAbsolutePath());
    file = moved;
  }

  public void close() throws BlockException {
    try {
      channel.close();
      raf.close();
    } catch (IOException ioe) {
      throw new BlockException(ioe);
    }
  }

  public long getNextId() {
    return recordCount;
  }
  
  /**
   * Appends given object to the end of file and returns a position at which data was set.
   */
  public long append(byte[] data) throws BlockException {
    // Writing at recordCount places the data in a new record just past the last one.
    return writeRecord(data, recordCount);
  }

  public long addRecord(byte[] data) throws BlockException {
    return append(data);
  }

  public long putRecord(byte[] data, int pos) throws BlockException {
    return writeRecord(data, pos);
  }

  public long updateRecord(byte[] data, long pos) throws BlockException {
    return writeRecord(data, pos);
  }

  /**
   * Writes data at a given record position, growing the record count if needed.
   */
  public long writeRecord(byte[] data, long pos) throws BlockException {
    // Shorter data is allowed. Only data.length bytes are written, so the rest of the record keeps
    // its previous bytes.
    if (data.length > recordSize)
       throw new IllegalArgumentException("Too big object to fit - " + data.length + ", where " + recordSize + " are expected.");
       
    advanceNextId(pos);
    // Record pos starts at byte pos * recordSize. Because pos is a long, the offset is computed in
    // long arithmetic.
    final long adr = pos * recordSize;
    ByteBuffer buffer = ByteBuffer.allocate(data.length);
    buffer.put(data);
    buffer.position(0);
    try {
      channel.position(adr);
      channel.write(buffer);
      return pos;
    } catch (IOException e) {
      throw new BlockException(e);
    }
  }
  
  /** Grows the record count so that it includes a given position */
  public void advanceNextId(long pos) throws BlockException {
     // Positions already inside the count leave it unchanged. Otherwise the count becomes pos + 1,
     // so skipped records are counted too.
     if (pos >= recordCount) {
        try {
          channel.truncate((pos+1) * recordSize);
          recordCount = pos+1;
        } catch (IOException e) {
          throw new BlockException(e);
        }
     }
  }
  

  /**
   * Reads an object at a given index, as (hopefully) was stored by writeRecord method
   */
  public byte[] getRecord(long pos) throws BlockException {
    byte[] rb = null;
    // Positions outside 0 to recordCount - 1 return null instead of throwing.
    if (recordCount > pos && pos > -1) {
      final long adr = pos * recordSize;
      try {
        channel.position(adr);
        ByteBuffer buffer = ByteBuffer.allocate(recordSize);
        // A read may return fewer bytes, for example at a short last record. The remaining bytes
        // of rb then stay zero.
        channel.read(buffer);
        buffer.position(0);
        rb = new byte[recordSize];
        buffer.get(rb);
      } catch (IOException e) {
        throw new BlockException(e);
      }
    }
    return rb;
  }

  /** Every record position of the file */
  public long[] ids() {
    long[] ids = new long[(int) recordCount];
    for (int i = 0; i < ids.length; i++)
      ids[i] = i;
    return ids;
  }

  /** Empties the file */
  public void clear() throws BlockException {
    try {
      channel.truncate(0);
      recordCount = 0;
    } catch (IOException e) {
      throw new BlockException(e);
    }
  }

  /** Every write goes straight to the file */
  public void flush() {
  }

  /** Forces the written records to the disk */
  public void commit() throws BlockException {
    try {
      channel.force(false);
    } catch (IOException e) {
      throw new BlockException(e);
    }
  }
}
