package test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Sector implements SectorItem, StreamSource {

    public static final int SECTOR_SIZE = 64;

    private byte[] data=new byte[SECTOR_SIZE];

    private Sector() {
    }

    private Sector(byte[] data,int index) {
        this();
        // Copies the index-th 64-byte slice, so data must hold at least (index+1)*64 bytes.
        System.arraycopy(data, index*SECTOR_SIZE, this.data, 0, SECTOR_SIZE);
    }

    public static Sector[] createSectors(byte[] bytes,int byteCount) {
        // byteCount is rounded up to whole sectors: 130 gives 3.
        Sector[] result= new Sector[(byteCount+SECTOR_SIZE-1)/SECTOR_SIZE];
        int offset=0;                
        for (int k=0;k<result.length;k++) {
            result[k]=new Sector();
            // The last partial sector and any sectors past the end of bytes are padded with 0xFF.
            // For example, 100 bytes with byteCount=200 give four sectors: one full, one with 28
            // padding bytes and two all 0xFF. Bytes beyond result.length*64 are not copied.
            if (offset<bytes.length) {
                int length=Math.min(SECTOR_SIZE,bytes.length-offset);
                System.arraycopy(bytes, offset, result[k].data, 0, length);
                if (length!=Sector.SECTOR_SIZE) { // must be last block
                    Arrays.fill(result[k].data,length, Sector.SECTOR_SIZE, (byte) 0xFF);       
                }    
            } else {
                Arrays.fill(result[k].data, (byte) 0xFF);
            }
            offset+=SECTOR_SIZE;
        }
        return result;
    }

    public static List flattenSectors(StreamSource[] data) throws IOException {
        List result = new ArrayList();
        for (int k=0;k<data.length;k++) {
            byte[] value = data[k].getData();
            // each source holds eight sectors
            for (int i=0;i<8;i++) {
                result.add(new Sector(value,i));
            }
        }
        return result;
    }

    public static void readSectors(SectorItem[] list, byte[] target, int offset) {
        // Computes starting list index
        int startIdx = offset/SECTOR_SIZE;
        // Example: offset 100, length 50 gives startIdx 1, endIdx 2 and in-sector offset 36. That
        // copies 28 bytes from sector 1, then 22 from sector 2. Every list element must be a
        // Sector.
        int endIdx = (offset+target.length-1)/SECTOR_SIZE;
        offset = offset % SECTOR_SIZE;
        if (startIdx==endIdx) {
            // Same block
            System.arraycopy(((Sector)list[startIdx]).data, offset, target, 0, target.length);
        } else {
            // Different blocks
            int current = 0;
            System.arraycopy(((Sector)list[startIdx]).data, offset, target, current, SECTOR_SIZE-offset);
            current += SECTOR_SIZE-offset;
            // Coutinue copying full blocks
            for (int k=startIdx+1;k<endIdx;k++) {
                System.arraycopy(((Sector)list[k]).data, 0, target, current, SECTOR_SIZE);
                current += SECTOR_SIZE;
            }
            System.arraycopy(((Sector)list[endIdx]).data, 0, target, current, target.length-current);
        }
    }

    public byte[] getData() throws IOException {
        // Returns the internal array itself, so writes to it change this sector.
        return data;    
    }    
    
    public static int toByteOffset(int sectors) {
        // Example: 3 sectors give byte 192. The result wraps past Integer.MAX_VALUE, which happens
        // from 33554432 sectors on.
        return sectors*SECTOR_SIZE;
    }
}
