package test;

public interface SearchFactory extends java.io.Serializable {
    /**
     * Builds a TitleBuilder for one query string with the given matcher.
     */
    public TitleBuilder createSearch(QueryMatcher qm, String query);
}
