/*
 * A KeyedBytes subclass whose getBaseBytes returns the inherited getBytes result unchanged.
 */
package test;

public class BlockStream extends KeyedBytes {

    public BlockStream(int key,int length, byte[] bytes) {
        super(key,length,bytes);
    }
    
    public byte[] getBaseBytes() {
        return super.getBytes();
    }
}
