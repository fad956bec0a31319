/*
 * Stores six ints as 3-byte fields in an 18-byte record. The constructor decodes record number num
 * from an array, and encodeInto writes the same field order.
 */
package test;

public 
class PackedRecord implements ChunkRecord { 
	public int docId = -1; 
	public int position = -1; 
	public int score = -1; 
	public int flags = -1;
	public int firstWord = -1; 
	public int secondWord = -1; 

	/**
	 * Shared by every encode call, so each call overwrites the array an earlier call returned.
	 */
	public  
	static 
	byte[] buffer = new byte[18];

	public 
	PackedRecord(byte[] ba, int num, int offset) { 
	
		// Record num starts at num*18+offset; for num 2 and offset 4 the fields sit at bytes 40,
		// 43, 46, 49, 52 and 55.
		firstWord = ByteCodec.readInt(ba, 3, num*18+offset);
		secondWord = ByteCodec.readInt(ba, 3, num*18+offset+3);
		docId = ByteCodec.readInt(ba, 3, num*18+offset+6);
		position = ByteCodec.readInt(ba, 3, num*18+offset+9);
		flags = ByteCodec.readInt(ba, 3, num*18+offset+12);
		score = ByteCodec.readInt(ba, 3, num*18+offset+15);

	}
	
	
	public 
	static 
	byte[] encode(int docId, int flags, int position, int firstWord, int secondWord, int score) {
		
		encodeInto(buffer, docId, flags, position, firstWord, secondWord, score);
		return buffer;
	}
	
	public 
	static
	void encodeInto(byte[] ba, int docId, int flags, int position, int firstWord, int secondWord, int score ) {
		
		// The write order is the order in which the constructor reads the fields: firstWord,
		// secondWord, docId, position, flags and score.
		ByteCodec.writeInt(ba, 3, 0, firstWord);
		// Writes always start at index 0 of ba, so ba needs at least 18 bytes.
		ByteCodec.writeInt(ba, 3, 3, secondWord);
		ByteCodec.writeInt(ba, 3, 6 , docId);
		ByteCodec.writeInt(ba, 3, 9 , position);
		ByteCodec.writeInt(ba, 3, 12, flags);
		ByteCodec.writeInt(ba, 3, 15, score);
		
	}
	
}
