/*
 * Decodes a fixed header from a byte array: one flags short is unpacked into seven booleans and a
 * two-bit priority, then four pairs of shorts are read at fixed offsets. Each parse call builds a
 * new header and only reads the input. Byte order is whatever ByteUtils.readShort uses, and the
 * reads reach up to startOffset + 19.
 */
package test;

public class IndexHeader {

	public boolean compressed;
	public boolean encrypted;
	public boolean signed;
	public boolean deleted;
	public boolean hidden;
	public boolean readOnly;
	public boolean archived;
	public short priority;

	public short[] rangeStarts = new short[2];
	public short[] rangeEnds = new short[2];
	public short[] pivots = new short[2];
	public short[] extras = new short[2];

	public static IndexHeader parse(byte[] input, int startOffset) {

		IndexHeader header = new IndexHeader();
		int offset = startOffset;

		// First come the flags
		short flags = ByteUtils.readShort(input, offset);

		// Each flag is true when its bit is set, and bits 0 to 6 map in order to these seven
		// fields.
		header.compressed = (flags & 0x01) > 0;
		header.encrypted = (flags & 0x02) > 0;
		header.signed = (flags & 0x04) > 0;
		header.deleted = (flags & 0x08) > 0;
		header.hidden = (flags & 0x10) > 0;
		header.readOnly = (flags & 0x20) > 0;
		header.archived = (flags & 0x40) > 0;

		// Bits 7 and 8 give a priority from 0 to 3. For example, flags 0x0180 masked with 0x180
		// and shifted right by 7 yields 3.
		header.priority = (short) ((flags & 0x180) >> 7);

		// Copy range starts
		offset = startOffset + 4;

		// The two bytes after the flags, at startOffset + 2 and + 3, are skipped. Each pair below
		// starts four bytes after the previous one.
		header.rangeStarts[0] = ByteUtils.readShort(input, offset);
		header.rangeStarts[1] = ByteUtils.readShort(input, offset + 2);

		// Copy range ends
		offset = startOffset + 8;

		header.rangeEnds[0] = ByteUtils.readShort(input, offset);
		header.rangeEnds[1] = ByteUtils.readShort(input, offset + 2);

		// Copy pivot offsets
		offset = startOffset + 12;

		header.pivots[0] = ByteUtils.readShort(input, offset);
		header.pivots[1] = ByteUtils.readShort(input, offset + 2);

		// Copy extras
		offset = startOffset + 16;

		header.extras[0] = ByteUtils.readShort(input, offset);
		header.extras[1] = ByteUtils.readShort(input, offset + 2);

		// Return the parsed header
		return header;

	}

}
