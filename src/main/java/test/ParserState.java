/*
 * Groups public parser flags, a position, a length and arrays. clone is shallow, so buffer, keys,
 * data and chars stay shared between the original and the copy.
 */
package test;

/**
 * ParserState keeps parser state variables
 */
public class ParserState implements Cloneable
{

  public int    position;
  public byte   state;
  public byte   mark;
  public boolean escaped;
  public boolean inString;
  public boolean inComment;
  public boolean done;
  public boolean negative;
  public byte[] buffer = new byte[9];
  public byte  flags;
  public byte[] keys;
  public byte[] data;
  public char[] chars;
  public short  length;

  @Override
  public Object clone()
  {
    Object retval = null;

    try
    {
        retval = super.clone();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return retval;
  }
}
