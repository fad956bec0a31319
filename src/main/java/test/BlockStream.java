package test;

public class BlockStream extends KeyedBytes {

    public BlockStream(int id,int type, byte[] bytes) {
        super(id,type,bytes);
    }
    
    /**
     * Returns KeyedBytes.getBytes() directly, skipping any subclass override of getBytes.
     */
    public byte[] getBytes3() {
        return super.getBytes();
    }
}
