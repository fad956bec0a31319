package test;

public class CheckedEntry extends BaseRecord {
  /**
   * Throws FormatException naming the concrete class when isValid fails.
   */
  public CheckedEntry(Source s) throws FormatException {
    super(s);
    if (!isValid()) {
      throw new FormatException("Not a " + getClass().getName());
    }
  }
}
