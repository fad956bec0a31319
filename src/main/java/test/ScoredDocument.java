package test;

import java.util.TreeSet;

/** ScoredDocument keeps a range and a set of collected document ids */
public class ScoredDocument {
  public int start = -1;
  public int end = -1;
  public TreeSet values = null;

  /**
   * Construct entry for a given range.
   * 
   * @param start - start of the range
   * @param end - end of the range
   * @param association - not used
   */
  public ScoredDocument(int start, int end, int association) {
    this.start = start;
    this.end = end;
    // The association argument is not stored. The set is created here, so values is not null once
    // the object is constructed.
    this.values = new TreeSet();
  }

  /*
   * Returns the number of collected ids
   */
  public int size() {
    return values.size();
  }

  /*
   * Adds given doc id to the collected ids
   */
  public void add(int docId) {
    // A TreeSet keeps ids sorted and ignores duplicates, so adding an id twice leaves size
    // unchanged.
    values.add(new Integer(docId));
  }

  public TreeSet getValues() {
    return values;
  }

  /*
   * Returns the end of the range
   */
  public int getEnd() {
    return end;
  }
}
