/*
 * Creates a new WordTitleBuilder on each call, passing it the limit set at construction along with
 * the query matcher and fallback.
 */
package test;

public class WordTitleFactory implements TitleBuilderFactory {
	public int limit = -1;

	public WordTitleFactory(int limit) {
	    this.limit  = limit;
	}

  public TitleBuilder createTitleBuilder(QueryMatcher qm, String fallback) {
		return new WordTitleBuilder(limit, qm, fallback);
	}

}
