package test;

import java.util.TreeSet;

/** ScoredDocument keeps a matched document id, its score and the positions of its matches */
public class ScoredDocument {
  public int id = -1;
  public int totalCount = -1;
  public TreeSet positions = null;

  /**
   * Construct entry for a given document.
   * 
   * @param id - document id
   * @param totalCount - initial score
   * @param association - not used
   */
  public ScoredDocument(int id, int totalCount, int association) {
    this.id = id;
    this.totalCount = totalCount;
    // The association argument is not stored. The set is created here, so positions is not null
    // once the object is constructed.
    this.positions = new TreeSet();
  }

  /*
   * Returns the number of collected positions
   */
  public int getPositionCount() {
    return positions.size();
  }

  /*
   * Adds given position to the collected positions
   */
  public void addPosition(int position) {
    // A TreeSet keeps positions sorted and ignores duplicates, so adding one twice leaves size
    // unchanged.
    positions.add(new Integer(position));
  }

  public TreeSet getPositions() {
    return positions;
  }

  /*
   * Returns the score, the sum of the matched words' counts
   */
  public int getScore() {
    return totalCount;
  }
}
