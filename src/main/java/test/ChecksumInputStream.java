package test;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Inputstream that passes its read data on to a digest. Can be used for getting
 * checksums without a need to read data twice.
 */

public class ChecksumInputStream extends java.io.FilterInputStream {

  private InputStream in;

  /**
   * Bytes passed over by skip are never digested.
   */
  public ChecksumInputStream(InputStream in) {
    super(in);
    this.in = in;
  }

  public int read(byte b[], int off, int len) throws IOException {
    int toReturn = in.read(b, off, len);
    // Only bytes actually read are digested. Both -1 at end of stream and a count of 0 add
    // nothing.
    if (toReturn > 0)
      ReadDigest.update(b, off, toReturn);
    return toReturn;
  }

  public int read() throws java.io.IOException {
    int toReturn = in.read();
    // Unlike the array reads, 0 is a real byte here, so only -1 is excluded.
    if (toReturn >= 0)
      ReadDigest.update(toReturn);
    return toReturn;
  }

  public int read(byte b[]) throws java.io.IOException {
    int toReturn = in.read(b);
    if (toReturn > 0)
      ReadDigest.update(b, 0, toReturn);
    return toReturn;
  }
}
