package test;

/**
 * Font name table.
 */
public class FontNameTable {
	/**
	 * Font names table.
	 */
	public String[] strings;
	
	/**
	 * Create a class instance.
	 * 
	 * @param data data for the FontNameTable.
	 */
	public FontNameTable(byte[] data) {
		// Record count is stored at the start
		short recordCount = ByteUtils.readShort(data, 0);
		
		// Create strings array
		strings = new String[recordCount];
		
		// first record offset
		int offset = 4;
		// A negative record count makes the array allocation above throw.
		for (int i = 0; i < recordCount; i++) {
			// Read the record length
			int stringLength = data[offset] & 0xff;
			// Each record holds a length byte at its start, and its name begins 40 bytes later.
			int nameOffset = offset + 40;
			
			// Start reading string char by char, starting from provided
			// offset  while it is non-null char
			StringBuffer s = new StringBuffer();
			// The name is read as two-byte characters until a zero character.
			char read = ByteUtils.readChar(data, nameOffset);
			while (read != 0) {
				s.append(read);
				nameOffset += 2;
				read = ByteUtils.readChar(data, nameOffset);
			}
			strings[i] = s.toString();
			// Every name starting with "Times" is reduced to exactly "Times".
			if (strings[i].startsWith("Times")) { //$NON-NLS-1$
				strings[i] = "Times"; //$NON-NLS-1$
			}
			
			// next record offset
			offset += (1 + stringLength);
		}
	}
	
	/**
	 * Get table string.
	 * 
	 * @param index table string index.
	 * @return string with given index.
	 */
	public String getString(int index) {
		// Indexes outside 0 to recordCount-1 throw.
		return strings[index];
	}
}
