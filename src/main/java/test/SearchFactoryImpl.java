package test;

public class SearchFactoryImpl implements SearchFactory {
	/**
	 * Starts at -1, but the constructor always overwrites it.
	 */
	public int limit = -1;

	public SearchFactoryImpl(int limit) {
	    this.limit  = limit;
	}

  public TitleBuilder createSearch(QueryMatcher qm, String fallback) {
		return new TitleSearch(limit, qm, fallback);
	}

}
