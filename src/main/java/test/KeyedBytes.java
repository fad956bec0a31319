/*
 * Bundles an int key with a length and a byte array, all kept exactly as passed in, and orders
 * instances by key alone.
 */
package test;

public class KeyedBytes implements Comparable
{

  private int key;

  private int length;

  private byte[] bytes;

  public KeyedBytes(int key, int length, byte[] bytes)
  {
    this.key    = key;
    this.length = length;
    this.bytes  = bytes;
  }

  public int getKey()
  {
    return key;
  }

  public int getLength()
  {
    return length;
  }

  public byte[] getBytes()
  {
    return bytes;
  }

  /**
   * Orders by key
   */
  @Override
  public int compareTo(Object obj)
  {
    // Passing anything but a KeyedBytes throws ClassCastException; length and bytes never affect
    // the result, so two objects with equal keys compare as 0.
    int objKey = ((KeyedBytes) obj).getKey();
    int retval = 0;

    if (this.key == objKey)
    {
      retval = 0;
    }
    else if (this.key < objKey)
    {
      retval = -1;
    }
    else
    {
      retval = 1;
    }

    return retval;
  }
}
