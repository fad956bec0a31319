package test;

/**
 * ExactSymbolFactory creates title builders of the given number of symbols,
 * cut exactly.
 */
public class ExactSymbolFactory implements TitleBuilderFactory {
  public int limit = -1;

  public ExactSymbolFactory(int limit) {
    this.limit = limit;
  }

  public TitleBuilder createTitleBuilder(QueryMatcher qm, String query) {
    SymbolTitleBuilder title = new SymbolTitleBuilder(limit, qm, query);
    title.exact = true;
    return title;
  }
}
