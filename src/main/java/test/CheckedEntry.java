/*
 * Builds from a StreamReader and throws FormatException, naming the runtime class, when isValid()
 * returns false.
 */
package test;

public class CheckedEntry extends StreamReader {
  public CheckedEntry(StreamReader s) throws FormatException {
    super(s);
    if (!isValid()) {
      throw new FormatException("Not a " + getClass().getName());
    }
  }
}
