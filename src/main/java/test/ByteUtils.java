/*
 * Builds little-endian shorts and ints from byte arrays. Each byte is masked to 0..255 before
 * shifting, so a negative byte does not spread sign bits into the higher bytes.
 */
package test;

public class ByteUtils {

    public static short toShort(byte hi, byte lo) {
        // The int is cast to short, so values from 0x8000 upward come back negative.
        return (short) toInt((byte)0,(byte)0,hi, lo);
    }

    public static int toInt(byte hihi, byte hilo, byte lohi, byte lolo) {
        return (unsigned(hihi) << 24
                | unsigned(hilo) << 16
                | unsigned(lohi) << 8
                | unsigned(lolo));
    }

    public static short readShort(byte[] data,int idx) {
        return toShort(data[idx+1],data[idx]);
    }

    public static int readInt(byte[] data,int idx) {
        // For example, bytes 01 02 03 04 starting at idx give 0x04030201.
        return toInt(data[idx+3],data[idx+2],data[idx+1],data[idx]);
    }

    public static int unsigned(byte value) {
        return (0xFF & value);
    }

    public static char readChar(byte[] data, int offset) {
        return (char) readShort(data,offset);
    }
}
