package test;

public interface TitleBuilderFactory extends java.io.Serializable {
    /**
     * Builds a TitleBuilder for one page with the given matcher; fallback is the title of a page
     * without title words (its URL).
     */
    public TitleBuilder createTitleBuilder(QueryMatcher qm, String fallback);
}
