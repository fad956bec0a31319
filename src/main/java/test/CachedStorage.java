package test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Buffers entries per key in memory and appends them in chunks
 * to the index store.
 */

public class CachedStorage implements Backend {

    /**
     * dataStore keeps one serialized Timestamp header per key; indexStore keeps the linked chunks
     * of entries.
     */
    public SqlObjectStore dataStore = null;
    public SqlObjectStore indexStore = null;
    public Hashtable cache = null;
    private final StorageContext context;

    public CachedStorage(String name1, String name2, java.sql.Connection conn,
                         StorageContext context)
            throws Exception {
        this.context = context;
        // Maps a Long key to its Timestamp with pending entries. Nothing in this class removes
        // keys, so it grows with the number of distinct keys.
        cache = new Hashtable(100000);
        dataStore = new SqlObjectStore(name1, conn);
        indexStore = new SqlObjectStore(name2, conn);
        // An empty index store hands out ids starting at 1.
        if (indexStore.nextId == 0) {
            indexStore.nextId = 1;
        }
    }

    public void onUpdate(Block block) {

    }

    public void flush() throws BlockException {
        this.dataStore.flush();
        this.indexStore.flush();
    }

    public void commit() throws BlockException {
        this.dataStore.commit();
        this.indexStore.commit();
    }

    public void dispose() {

    }

    /**
     * flushEntry runs before toBytes because it updates first and second, which the saved header
     * must contain.
     */
    public void flushCache() throws BlockException {
        Enumeration en = cache.keys();
        while (en.hasMoreElements()) {
            Long time = (Long)en.nextElement();
            Timestamp block = (Timestamp)cache.get(time);
            flushEntry(block);
            dataStore.put(block.toBytes(), time.longValue());
        }
    }

    private void flushEntry(Timestamp block) throws BlockException {
        if (block.counter > 0) {
            // 12-byte header: link to the next chunk at 0, entry count at 8
            byte[] cont = new byte[12 + block.counter * context.recordSize()];
            // This -1 stays in place until a later chunk is linked after this one.
            ByteUtils.putInt(cont, 0, -1);
            ByteUtils.putInt(cont, 8, block.counter);
            byte[] buf = block.buffer.toByteArray();
            System.arraycopy(buf, 0, cont, 12, buf.length);
            // first == -1 means the key has no chunk yet, so the new chunk is both head and tail.
            if (block.first == -1) {
                long t = indexStore.add(cont);
                block.first = t;
                block.second = t;
            }
            else {
                // The new chunk becomes the tail, and the old tail's link at bytes 0-7 is
                // rewritten to its id.
                long next = block.second;
                block.second = indexStore.add(cont);
                byte[] last = indexStore.get(next);
                ByteUtils.putLong(last, 0, block.second);
                indexStore.update(last, next);
            }
            // Clearing after the append keeps the same entries from being stored twice.
            block.counter = 0;
            block.buffer.reset();
        }
    }

    /**
     * On the first use of a key, its stored header is loaded; if there is none, an empty chain is
     * started.
     */
    public void write(byte[] block, long time) throws BlockException {
        Timestamp tb = (Timestamp)cache.get(new Long(time));
        if (tb == null) {
            byte[] buf = dataStore.get(time);
            if (buf != null) {
                tb = Timestamp.fromBytes(buf, (int)time);
            }
            else {
                tb = new Timestamp(-1, -1, -1);
            }
            tb.buffer = new ByteArrayOutputStream();
            cache.put(new Long(time), tb);
        }
        tb.counter++;
        try {
            tb.buffer.write(block);
        }
        catch (IOException e) {
            throw new BlockException(e);
        }
        // Buffered entries are written out when the 21st arrives, so a chunk holds 1 to 21
        // entries.
        if (tb.counter > 20) {
            flushEntry(tb);
        }
    }

    /**
     * Same as write, but loadOld decides whether the header is read. With loadOld true the key
     * must already have a stored header, since the result of get is passed on unchecked.
     */
    public void writeWithLoad(byte[] block, long t, boolean loadOld)
            throws BlockException {
        Timestamp tb = (Timestamp)cache.get(new Long(t));
        if (tb == null) {
            if (!loadOld) {
                tb = new Timestamp(-1, -1, -1);
            }
            else {
                tb = Timestamp.fromBytes(dataStore.get(t),
                                         (int)t);
            }
            tb.buffer = new ByteArrayOutputStream();
            cache.put(new Long(t), tb);
        }
        tb.counter++;
        try {
            tb.buffer.write(block);
        }
        catch (IOException e) {
            throw new BlockException(e);
        }
        if (tb.counter > 20) {

            flushEntry(tb);
        }

    }

    public RecordTable openDocument(long docId) throws BlockException {
        return new RecordTable(indexStore.get(docId), docId, context);
    }

    public void writeRecord(long docId, byte[] block) throws BlockException {
        indexStore.put(block, docId);
    }

    /**
     * Returns the head chunk id, or -1 when no header is stored. Keys that are only buffered count
     * as absent.
     */
    public long lengthOf(long t) throws BlockException {
        byte[] buf = dataStore.get(t);
        if (buf != null) {
            return Timestamp.fromBytes(buf, (int)t).first;
        }
        return -1;
    }

}
