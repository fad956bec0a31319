package test;

/**
 * ParserFactory creates searches bound to the parser id given to this
 * factory.
 */

public class ParserFactory implements SearchFactory {
  public int factoryId = -1;

  public ParserFactory(int factoryId) {
    this.factoryId = factoryId;
  }

  /** Creates search using default in this factory parser. */
  public TitleBuilder createSearch(QueryMatcher uuidCollected, final String name) {
    // Each search gets this factory's id, and the matcher and name are passed through unchanged.
    return new TextField(this.factoryId, uuidCollected, name);
  }
}
