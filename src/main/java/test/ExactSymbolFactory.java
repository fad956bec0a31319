package test;

/**
 * ExactSymbolFactory creates title builders of the given number of symbols,
 * cut exactly.
 */
public class ExactSymbolFactory implements SearchFactory {
  public int limit = -1;

  public ExactSymbolFactory(int limit) {
    this.limit = limit;
  }

  public TitleBuilder createSearch(QueryMatcher qm, String query) {
    TextField title = new TextField(limit, qm, query);
    title.exact = true;
    return title;
  }
}
