package test;

/**
 * PreserveWordsFactory creates title builders of at most the given number of
 * symbols, cut at a word boundary.
 */

public class PreserveWordsFactory implements TitleBuilderFactory {
  public int limit = -1;

  public PreserveWordsFactory(int limit) {
    this.limit = limit;
  }

  /** Creates search using default in this factory parser. */
  public TitleBuilder createTitleBuilder(QueryMatcher qm, final String query) {
    // Each search gets this factory's limit, and the matcher and query are passed through unchanged.
    return new SymbolTitleBuilder(this.limit, qm, query);
  }
}
