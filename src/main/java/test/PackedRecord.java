package test;

public 
class PackedRecord implements Marker3 { 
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
	byte[] encode(int a1, int a2, int a3, int a4, int a5, int a6) {
		
		encodeInto(buffer, a1, a2, a3, a4, a5, a6);
		return buffer;
	}
	
	public 
	static
	void encodeInto(byte[] ba, int a1, int a2, int a3, int a4, int a5, int a6 ) {
		
		// The write order means a reader gets first=a4, second=a5, third=a1, fourth=a3, fifth=a2
		// and sixth=a6.
		ByteCodec.writeInt(ba, 3, 0, a4);
		ByteCodec.writeInt(ba, 3, 3, a5);
		ByteCodec.writeInt(ba, 3, 6 , a1);
		ByteCodec.writeInt(ba, 3, 9 , a3);
		ByteCodec.writeInt(ba, 3, 12, a2);
		ByteCodec.writeInt(ba, 3, 15, a6);
		
	}
	
}
