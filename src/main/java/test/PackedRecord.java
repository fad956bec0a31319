package test;

public 
class PackedRecord implements ChunkRecord { 
	public int third = -1; 
	public int fourth = -1; 
	public int sixth = -1; 
	public int fifth = -1;
	public int first = -1; 
	public int second = -1; 

	public  
	static 
	byte[] buffer = new byte[18];

	public 
	PackedRecord(byte[] ba, int num, int offset) { 
	
		// Each record is 18 bytes made of six 3-byte fields, and record num starts at
		// num*18+offset.
		first = ByteCodec.readInt(ba, 3, num*18+offset);
		second = ByteCodec.readInt(ba, 3, num*18+offset+3);
		third = ByteCodec.readInt(ba, 3, num*18+offset+6);
		fourth = ByteCodec.readInt(ba, 3, num*18+offset+9);
		fifth = ByteCodec.readInt(ba, 3, num*18+offset+12);
		sixth = ByteCodec.readInt(ba, 3, num*18+offset+15);

	}
	
	
	/**
	 * Returns the one shared static buffer, so each call overwrites the bytes from the previous
	 * call.
	 */
	public 
	static 
	byte[] encode(int docId, int flags, int position, int firstWord, int secondWord, int score) {
		
		encodeInto(buffer, docId, flags, position, firstWord, secondWord, score);
		return buffer;
	}
	
	public 
	static
	void encodeInto(byte[] ba, int docId, int flags, int position, int firstWord, int secondWord, int score ) {
		
		// The write order means a reader gets first=firstWord, second=secondWord, third=docId,
		// fourth=position, fifth=flags and sixth=score.
		ByteCodec.writeInt(ba, 3, 0, firstWord);
		ByteCodec.writeInt(ba, 3, 3, secondWord);
		ByteCodec.writeInt(ba, 3, 6 , docId);
		ByteCodec.writeInt(ba, 3, 9 , position);
		ByteCodec.writeInt(ba, 3, 12, flags);
		ByteCodec.writeInt(ba, 3, 15, score);
		
	}
	
}
