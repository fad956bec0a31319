/*
 * A storage entry whose default form sets a fixed name, flags, color and size.
 */
package test;

/**
 * Root storage entry
 */
public class RootEntry extends StorageEntry {

    public RootEntry() {
        super("Root Entry");
        setFlags((byte) 1);
        setColor((byte) 5);
        setSize(-2);
    }

    public RootEntry(int idx, byte[] raw, int pos) {
        super(idx,raw,pos);
    }
    
    public void setChild(int child) {
        // The sector index is stored as a byte offset; for example, child 3 becomes 192 at 64
        // bytes per sector.
        super.setChild(Sector.toByteOffset(child));
    }
}
