package test;

public interface SearchFactory {
    /**
     * Builds a TitleBuilder for one query string with the given matcher.
     */
    public TitleBuilder createSearch(QueryMatcher qm, String query);
}
