/*
 * Keeps a chain of fixed-size entries for each Long key. writeAt and write collect entries in an
 * in-memory ChunkChain. After more than 20 entries, or on flushAll, they become one chunk appended
 * to indexStore and linked from the previous tail chunk. flushAll saves every cached header to
 * dataStore under its key. Until flushAll or optimize runs, a new chain's head and tail exist only
 * in the cache. optimize flushes first, then walks each saved chain and relinks it around chunks
 * that hold zero records.
 */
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
     * dataStore keeps one serialized ChunkChain header per key; indexStore keeps the linked chunks
     * of entries.
     */
    public RecordStore dataStore = null;
    public RecordStore indexStore = null;
    public Hashtable cache = null;
    /**
     * layout.size() is the byte length of one entry; it sizes each chunk and is passed to every
     * RecordTable.
     */
    private final Layout layout;

    public CachedStorage(String dataTable, String indexTable, java.sql.Connection conn,
                         Layout layout)
            throws Exception {
        // Both stores share the one connection, with one table each.
        this(new SqlObjectStore(dataTable, conn), new SqlObjectStore(indexTable, conn), layout);
    }

    public CachedStorage(RecordStore dataStore, RecordStore indexStore, Layout layout)
            throws BlockException {
        this.layout = layout;
        // Maps a Long key to its ChunkChain with pending entries. Only optimize() removes keys, those
        // whose chunks it relinks, so until then it grows with the number of distinct keys.
        cache = new Hashtable(100000);
        this.dataStore = dataStore;
        this.indexStore = indexStore;
        if (indexStore.getNextId() == 0) {
            indexStore.advanceNextId(0);
        }
    }

    /**
     * The same directory goes into both stores, with name for the data store and second for the
     * index store.
     */
    public void add(StoreLocation location) throws BlockException {
        dataStore.insert(new StoreLocation(location.directory, location.name));
        indexStore.insert(new StoreLocation(location.directory, location.second));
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
     * flushEntry runs before toBytes because it updates head and tail, which the saved header
     * must contain.
     */
    public void flushAll() throws BlockException {
        // Visits every cached key, including keys with nothing pending; flushEntry does nothing
        // for those, but their header is still rewritten.
        Enumeration en = cache.keys();
        while (en.hasMoreElements()) {
            Long key = (Long)en.nextElement();
            ChunkChain header = (ChunkChain)cache.get(key);
            flushEntry(header);
            dataStore.writeRecord(header.toBytes(), key.longValue());
        }
    }

    /**
     * Packs the pending entries into one chunk, assuming each buffered entry is exactly
     * layout.size() bytes; for example, 21 entries of 8 bytes give a 12 + 168 = 180 byte chunk.
     */
    private void flushEntry(ChunkChain header) throws BlockException {
        if (header.counter > 0) {
            // 12-byte header: link to the next chunk at 0, entry count at 8
            byte[] chunk = new byte[12 + header.counter * layout.size()];
            // A new chunk is always the tail, so its link is -1, the value that stops the chain
            // walk in optimize.
            ByteCodec.writeLong(chunk, 8, 0, -1L);
            ByteCodec.writeInt(chunk, 8, header.counter);
            byte[] buf = header.buffer.toByteArray();
            System.arraycopy(buf, 0, chunk, 12, buf.length);
            // head == -1 means the key has no chunk yet, so the new chunk is both head and tail.
            if (header.head == -1) {
                long id = indexStore.append(chunk);
                header.head = id;
                header.tail = id;
            }
            else {
                // The new chunk is appended first to get its id, and only then is the old tail's
                // link rewritten to that id.
                long tail = header.tail;
                header.tail = indexStore.append(chunk);
                byte[] last = indexStore.getRecord(tail);
                ByteCodec.writeLong(last, 8, 0, header.tail);
                indexStore.updateRecord(last, tail);
            }
            // Clearing the count and buffer keeps the same entries from being written again on the
            // next flush.
            header.counter = 0;
            header.buffer.reset();
        }
    }

    /**
     * Reuses the saved header if dataStore has one, otherwise starts an empty chain with head -1,
     * so entries keep extending an existing chain.
     */
    public void writeAt(byte[] entry, long key) throws BlockException {
        ChunkChain header = (ChunkChain)cache.get(new Long(key));
        if (header == null) {
            byte[] buf = dataStore.getRecord(key);
            if (buf != null) {
                header = ChunkChain.fromBytes(buf, (int)key);
            }
            else {
                header = new ChunkChain(-1, -1, -1);
            }
            header.buffer = new ByteArrayOutputStream();
            cache.put(new Long(key), header);
        }
        // counter counts the entries held in buffer; flushEntry reads it to size the chunk.
        header.counter++;
        try {
            header.buffer.write(entry);
        }
        catch (IOException e) {
            throw new BlockException(e);
        }
        // The 21st pending entry triggers a flush, so chunks written here hold 21 entries and
        // smaller ones come only from flushAll.
        if (header.counter > 20) {
            flushEntry(header);
        }
    }

    /**
     * Unlike writeAt, loadOld decides between a fresh chain and the saved header; with false, any
     * saved chain is ignored and the next flushAll overwrites its header.
     */
    public void write(byte[] entry, long key, boolean loadOld)
            throws BlockException {
        ChunkChain header = (ChunkChain)cache.get(new Long(key));
        if (header == null) {
            if (!loadOld) {
                header = new ChunkChain(-1, -1, -1);
            }
            else {
                header = ChunkChain.fromBytes(dataStore.getRecord(key),
                                             (int)key);
            }
            header.buffer = new ByteArrayOutputStream();
            cache.put(new Long(key), header);
        }
        header.counter++;
        try {
            header.buffer.write(entry);
        }
        catch (IOException e) {
            throw new BlockException(e);
        }
        if (header.counter > 20) {

            flushEntry(header);
        }

    }

    /**
     * optimize reads recordCount and timestamp (the next-chunk link) from the wrapped chunk.
     */
    public RecordTable readBlock(long id) throws BlockException {
        return new RecordTable(indexStore.getRecord(id), id, layout);
    }

    /**
     * Replaces a chunk's bytes whole, so the link at offset 0 must be kept or the chain breaks
     * there.
     */
    public void write(long id, byte[] chunk) throws BlockException {
        indexStore.writeRecord(chunk, id);
    }

    /**
     * Reads only the saved header, so a key whose head was set in the cache since the last
     * flushAll still returns -1.
     */
    public long resolveOffset(long key) throws BlockException {
        byte[] buf = dataStore.getRecord(key);
        if (buf != null) {
            return ChunkChain.fromBytes(buf, (int)key).head;
        }
        return -1;
    }

    /**
     * Unlinks the chunks that removals have left empty. A key without entries gets an unset
     * header.
     */
    public void optimize() throws BlockException {
        // Flushing first puts every pending entry into chunks and saves all headers before the
        // chains are walked.
        flushAll();
        long[] keys = dataStore.ids();
        for (int k = 0; k < keys.length; k++) {
            long key = keys[k];
            byte[] buf = dataStore.getRecord(key);
            if (buf == null) {
                continue;
            }
            Vector kept = new Vector();
            int chunks = 0;
            // chunks counts every chunk on the chain and kept collects those with records; for the
            // chain 5 to 9 to 12 with 9 empty, kept is [5, 12] and chunks is 3.
            for (long id = ChunkChain.fromBytes(buf, (int)key).head; id >= 0; chunks++) {
                RecordTable chunk = readBlock(id);
                if (chunk.recordCount > 0) {
                    kept.add(new Long(id));
                }
                id = chunk.timestamp;
            }
            // A chain is rewritten only if some chunk was dropped.
            if (kept.size() < chunks) {
                for (int i = 0; i < kept.size(); i++) {
                    long id = ((Long)kept.get(i)).longValue();
                    byte[] chunk = indexStore.getRecord(id);
                    // Each kept chunk links to the next kept one and the last links to -1; in the
                    // example, 5 links to 12 and 12 to -1.
                    ByteCodec.writeLong(chunk, 8, 0, i + 1 < kept.size() ? ((Long)kept.get(i + 1)).longValue() : -1L);
                    indexStore.updateRecord(chunk, id);
                }
                long first = kept.isEmpty() ? 0 : ((Long)kept.firstElement()).longValue();
                long last = kept.isEmpty() ? 0 : ((Long)kept.lastElement()).longValue();
                dataStore.writeRecord(new ChunkChain(first, last, (int)key).toBytes(), key);
                // Removing the cached header makes a later writeAt reload the rewritten one from
                // dataStore; nothing is lost because flushAll already emptied the buffer.
                cache.remove(new Long(key));
            }
        }
    }

}
