/*
 * Holds a flat set of public byte, short and int fields plus eleven fixed-size arrays as mutable
 * state. clone gives a copy whose scalar fields come from Object.clone and whose eleven arrays are
 * each newly allocated and filled, so writing to one copy's arrays never shows in the other.
 */
package test;

public class ContextState implements Cloneable
{
   public int stateVersion;
   public byte mode;
   public byte level;
   public byte primaryFlags;
   public byte secondaryFlags;
   public byte tokenType;
   public byte option;
   public byte width;
   public byte height;
   public int baseOffset;
   public byte kind;
   public byte phase;
   public byte bitDepth;

   public int lineCount;
   public int fillCount;
   public int zeroCount;

   public int[] counters = new int[2];


   public int sourceSize;
   public int targetSize;

   public byte[] header = new byte[12];

   public byte lastByte;
   public byte repeat;
   public byte channel;
   public byte group;


   public byte code;
   public byte subKind;

   public byte quality;

   public byte extra;


   public int status;
   public short lengthCode;
   public byte shift;
   public byte index;
   public byte mask;
   public byte adjust;
   public int currentValue;
   public int queuedValue;
   public int cachedValue;

   public short[] lowPair = new short[2];
   public short[] leftPair = new short[2];
   public short[] basePair = new short[2];
   public short[] altPair = new short[2];
   public short[] jumpPair = new short[2];
   public short[] upperPair = new short[2];

   public short alignment;
   public short margin;
   public short padding;
   public short gapSize;

   public short baseValue;
   public short limit;
   public int accumulator;
   public int jumpOffset;
   public int remaining;
   public int writtenCount;
   public int keyValue;

   // bytes
   public byte[] block = new byte[84];
   public byte[] small = new byte[4];
   public byte[] tail = new byte[8];


	/**
	 * Only bitDepth, counters[1] and width start non-zero; every other scalar field keeps its Java
	 * default of zero.
	 */
	public ContextState()
	{
	    this.bitDepth = 1;
	    this.counters[1] = 1;
	    this.width = 9;
	   }

@Override
public Object clone() throws CloneNotSupportedException {
	// arrays are copied so the clone does not share them
	ContextState copy = (ContextState) super.clone();
	
	// The new arrays repeat the sizes from the field initialisers, 2, 12, 84, 4 and 8, and must be
	// kept in step with them if those sizes change.
	copy.upperPair = new short[2];
	copy.basePair = new short[2];
	copy.leftPair = new short[2];
	   copy.jumpPair = new short[2];
	   copy.altPair = new short[2];
	copy.lowPair = new short[2];
	
	copy.counters = new int[2];
	copy.header = new byte[12];
    copy.block = new byte[84];
	copy.small = new byte[4];
	copy.tail = new byte[8];
	
	
	// Copy lengths are fixed, so if a field has been reassigned to a shorter array arraycopy
	// throws IndexOutOfBoundsException, a null field throws NullPointerException, and extra
	// elements of a longer array are dropped.
	System.arraycopy(upperPair, 0, copy.upperPair, 0, 2);
	System.arraycopy(basePair, 0, copy.basePair, 0, 2);
	System.arraycopy(leftPair, 0, copy.leftPair, 0, 2);
	   System.arraycopy(jumpPair, 0, copy.jumpPair, 0, 2);
	   System.arraycopy(altPair, 0, copy.altPair, 0, 2);
	System.arraycopy(lowPair, 0, copy.lowPair, 0, 2);

	System.arraycopy(counters, 0, copy.counters, 0, 2);
	System.arraycopy(header, 0, copy.header, 0, 12);
    System.arraycopy(block, 0, copy.block, 0, 84);
	System.arraycopy(small, 0, copy.small, 0, 4);
	System.arraycopy(tail, 0, copy.tail, 0, 8);

	return copy;
}
}
