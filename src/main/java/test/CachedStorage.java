package test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Buffers entries per key in memory and appends them in chunks
 * to the index store.
 */

public class CachedStorage implements Backend {

    /**
     * dataStore keeps one serialized Timestamp header per key; indexStore keeps the linked chunks
     * of entries.
     */
    public R dataStore = null;
    public R indexStore = null;
    public Hashtable cache = null;
    private final Layout context;

    public CachedStorage(String name1, String name2, java.sql.Connection conn,
                         Layout context)
            throws Exception {
        this(new SqlObjectStore(name1, conn), new SqlObjectStore(name2, conn), context);
    }

    public CachedStorage(R dataStore, R indexStore, Layout context)
            throws BlockException {
        this.context = context;
        // Maps a Long key to its Timestamp with pending entries. Only optimize() removes keys, those
        // whose chunks it relinks, so until then it grows with the number of distinct keys.
        cache = new Hashtable(100000);
        this.dataStore = dataStore;
        this.indexStore = indexStore;
        // An empty index store hands out ids starting at 1.
        if (indexStore.getNextId() == 0) {
            indexStore.advanceNextId(0);
        }
    }

    public void add(Block block) throws BlockException {
        dataStore.insert(new Block(block.directory, block.name));
        indexStore.insert(new Block(block.directory, block.second));
    }

    public void flush() throws BlockException {
        this.dataStore.flush();
        this.indexStore.flush();
    }

    public void sync() throws BlockException {
        this.dataStore.commit();
        this.indexStore.commit();
    }

    public void dispose() throws BlockException {
        this.dataStore.close();
        this.indexStore.close();
    }

    /**
     * flushEntry runs before toBytes because it updates first and second, which the saved header
     * must contain.
     */
    public void flushAll() throws BlockException {
        Enumeration en = cache.keys();
        while (en.hasMoreElements()) {
            Long time = (Long)en.nextElement();
            Timestamp block = (Timestamp)cache.get(time);
            flushEntry(block);
            dataStore.writeRecord(block.toBytes(), time.longValue());
        }
    }

    private void flushEntry(Timestamp block) throws BlockException {
        if (block.counter > 0) {
            // 12-byte header: link to the next chunk at 0, entry count at 8
            byte[] cont = new byte[12 + block.counter * context.size()];
            // This -1 stays in place until a later chunk is linked after this one.
            ByteCodec.writeLong(cont, 8, 0, -1L);
            ByteCodec.writeInt(cont, 8, block.counter);
            byte[] buf = block.buffer.toByteArray();
            System.arraycopy(buf, 0, cont, 12, buf.length);
            // first == -1 means the key has no chunk yet, so the new chunk is both head and tail.
            if (block.first == -1) {
                long t = indexStore.append(cont);
                block.first = t;
                block.second = t;
            }
            else {
                // The new chunk becomes the tail, and the old tail's link at bytes 0-7 is
                // rewritten to its id.
                long next = block.second;
                block.second = indexStore.append(cont);
                byte[] last = indexStore.getRecord(next);
                ByteCodec.writeLong(last, 8, 0, block.second);
                indexStore.updateRecord(last, next);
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
    public void writeAt(byte[] block, long time) throws BlockException {
        Timestamp tb = (Timestamp)cache.get(new Long(time));
        if (tb == null) {
            byte[] buf = dataStore.getRecord(time);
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
    public void write(byte[] block, long t, boolean loadOld)
            throws BlockException {
        Timestamp tb = (Timestamp)cache.get(new Long(t));
        if (tb == null) {
            if (!loadOld) {
                tb = new Timestamp(-1, -1, -1);
            }
            else {
                tb = Timestamp.fromBytes(dataStore.getRecord(t),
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

    public RecordTable readBlock(long docId) throws BlockException {
        return new RecordTable(indexStore.getRecord(docId), docId, context);
    }

    public void write(long docId, byte[] block) throws BlockException {
        indexStore.writeRecord(block, docId);
    }

    /**
     * Returns the head chunk id, or -1 when no header is stored. Keys that are only buffered count
     * as absent.
     */
    public long resolveOffset(long t) throws BlockException {
        byte[] buf = dataStore.getRecord(t);
        if (buf != null) {
            return Timestamp.fromBytes(buf, (int)t).first;
        }
        return -1;
    }

    /**
     * Unlinks the chunks that removals have left empty. A key without entries gets an unset
     * header.
     */
    public void optimize() throws BlockException {
        flushAll();
        long[] keys = dataStore.ids();
        for (int k = 0; k < keys.length; k++) {
            long t = keys[k];
            byte[] buf = dataStore.getRecord(t);
            if (buf == null) {
                continue;
            }
            Vector kept = new Vector();
            int chunks = 0;
            for (long id = Timestamp.fromBytes(buf, (int)t).first; id >= 0; chunks++) {
                RecordTable chunk = readBlock(id);
                if (chunk.recordCount > 0) {
                    kept.add(new Long(id));
                }
                id = chunk.timestamp;
            }
            if (kept.size() < chunks) {
                for (int i = 0; i < kept.size(); i++) {
                    long id = ((Long)kept.get(i)).longValue();
                    byte[] chunk = indexStore.getRecord(id);
                    ByteCodec.writeLong(chunk, 8, 0, i + 1 < kept.size() ? ((Long)kept.get(i + 1)).longValue() : -1L);
                    indexStore.updateRecord(chunk, id);
                }
                long first = kept.isEmpty() ? 0 : ((Long)kept.firstElement()).longValue();
                long last = kept.isEmpty() ? 0 : ((Long)kept.lastElement()).longValue();
                dataStore.writeRecord(new Timestamp(first, last, (int)t).toBytes(), t);
                cache.remove(new Long(t));
            }
        }
    }

}
