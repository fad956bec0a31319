/*
 * Plain mutable holder of a type, flags, 18 data bytes, a dirty flag and parser states.
 */
package test;

public class TableRecord {
   public int            type;
   public int            flags;
   public byte []        data = new byte[18];
   public boolean        dirty;
   public ParserState [] entries;
}
