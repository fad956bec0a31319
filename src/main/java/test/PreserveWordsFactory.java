package test;

/**
 * PreserveWordsFactory creates title builders of at most the given number of
 * symbols, cut at a word boundary.
 */

public class PreserveWordsFactory implements SearchFactory {
  public int factoryId = -1;

  public PreserveWordsFactory(int factoryId) {
    this.factoryId = factoryId;
  }

  /** Creates search using default in this factory parser. */
  public TitleBuilder createSearch(QueryMatcher uuidCollected, final String name) {
    // Each search gets this factory's id, and the matcher and name are passed through unchanged.
    return new TextField(this.factoryId, uuidCollected, name);
  }
}
