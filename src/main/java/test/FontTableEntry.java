package test;

/**
 * Font table entry.
 */
public class FontTableEntry {						
	/**
	 * Header flags.
	 */
	public short headerFlags;
	
	/**
	 * Offset in the font where a font exists.
	 */
	public int offset;
	
	/**
	 * Offset length.
	 */
	public int length;
	
	/**
	 * Flag for bold font.
	 */
	public boolean bold;
	
	/**
	 * Flag for italic font.
	 */
	public boolean italic;
	
	/**
	 * Font weight.
	 */
	public short weight;
	
	/**
	 * Glyph indices, as an array.
	 */
	public short[] glyphIds;
	
	/**
	 * Ascent of the font.
	 */
	public short[] ascent = new short[2];
	
	/**
	 * Descent of the font.
	 */
	public short[] descent = new short[2];

	/**
	 * Minimum X of the font.
	 */
	public short[] xMin = new short[2];
	
	/**
	 * Minimum Y of the font.
	 */
	public short[] yMin = new short[2];

	/**
	 * Maximum X of the font.
	 */
	public short[] xMax = new short[2];
	
	/**
	 * Maximum Y of the font.
	 */
	public short[] yMax = new short[2];
	
	/**
	 * Table of tables for this font.
	 */
	public IndexHeader[] tables;
}
