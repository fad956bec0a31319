package test;

/** ByteCodec is helper class for integer operations, lowest octet first */
public class ByteCodec
{
    private ByteCodec()
    {
    }

	// returns a short value  - extracts a number from two octets
    public static short readShort(byte[] bytes, int off)
    {
	   return (short)readLittleEndian(bytes, off, 2);
    }

	/** returns an unsigned short value */
    public static int readUnsignedShort(byte bytes[], int off)
    {
        // Casting to short makes values above 32767 negative, and adding 65536 restores them. For
        // example, bytes FF FF give -1, then 65535.
        int r = (short)readLittleEndian(bytes, off, 2);
        if(r < 0){
            r = 65536 + r;
        }

        return r;
    }

	/** returns an int value - extracts a number from four octets */
    public static int readInt(byte bytes[], int off)
    {
        return (int)readLittleEndian(bytes, off, 4);
    }

	/** returns an unsigned int value - extracts a number from four octets */
    public static long readUnsignedInt(byte bytes[], int off)
    {
        long result = (int)readLittleEndian(bytes, off, 4);
		
		// The same correction applies for 32 bits: FF FF FF FF gives -1, then 4294967295.
		if (result < 0)
		   result = 4294967296L + result;
        return result;
    }

	/** returns a long value - extracts a number from eight octets */
    public static long readLong(byte bytes[], int off)
    {
        return readLittleEndian(bytes, off, 8);
    }

	/** Writes a short number into a buffer */
    public static void writeShort(byte bytes[], int off, short val)
    {
        writeLittleEndian(bytes, off, val, 2);
    }

	/** Writes a short number at the start of a buffer */
    public static void writeShortAtStart(byte[] s, short val)
    {
        writeShort(s, 0, val);
    }

	/** Writes an int number into a buffer */
	public static void writeInt(byte bytes[], int off, int val)
	{
		writeLittleEndian(bytes, off, val, 4);
	}

	/** returns an unsigned value of width octets (1 to 4) */
	public static int readInt(byte bytes[], int width, int off)
	{
		return (int)readLittleEndian(bytes, off, width);
	}

	/** returns an unsigned value of width octets (1 to 8) */
	public static long readLong(byte bytes[], int width, int off)
	{
		return readLittleEndian(bytes, off, width);
	}

	/** Writes the width lowest octets of an int number */
	public static void writeInt(byte bytes[], int width, int off, int val)
	{
		writeLittleEndian(bytes, off, val, width);
	}

	/** Writes the width lowest octets of a long number */
	public static void writeLong(byte bytes[], int width, int off, long val)
	{
		writeLittleEndian(bytes, off, val, width);
	}

	/** Reads a value of len octets from an octet buffer */
    private static long readLittleEndian(byte b[], int start, int len)
    {
        long value = 0;
        // Walks from the highest-addressed octet down so that it ends up most significant, so
        // bytes 34 12 give 0x1234. Masking with 255 stops negative bytes from sign-extending.
        for (int i = start+len - 1; i >= start; i--)
            value = (value << 8) | (255 & b[i]);

        return (value);
    }

	/** Writes num lowest octets of a value to an octet buffer */
    private static void writeLittleEndian(byte b[], int start, long v, int num)
    {
        long value = v;
        int end = start+num;
		// The lowest octet goes first and higher octets beyond num are dropped, so writeShort of
		// 0x1234 stores 34 12.
		for (int i = start; i < end; i++) {
          b[i] = (byte) (value & 255);
          value >>= 8;
        }
    }
}
