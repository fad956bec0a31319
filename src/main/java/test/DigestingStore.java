/*
 * Wraps a PageStore and passes saves, deletes, flushes and closes straight to it. It also builds
 * signed records whose digest covers only the data after its header.
 */
package test;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestingStore {

    public DigestingStore(final PageStore store) {
        this.store = store;
    }

    public void save(final StoreLocation b) throws BlockException {
        store.add(b);
    }

    //delegate
    public void close() throws BlockException {
        store.sync();
    }

    public void flush() throws BlockException {
        store.flush();
    }

    public SignedRecord createSigned(byte[] data) throws BlockException, NoSuchAlgorithmException {
        return SignedRecord.create(sha1Digest(data), this.store, data);
    }

    private static byte[] sha1Digest(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA");
        // Only the bytes after the header are hashed. For a 100-byte array with a 16-byte header,
        // bytes 16 to 99 are digested.
        int hs = DocumentRecord.readHeaderSize(data);
        digest.update(data, hs, data.length - hs);
        return digest.digest();
    }

    public void delete(final long key) throws BlockException {
        store.delete(key);
    }

    public PageStore store = null;
}
