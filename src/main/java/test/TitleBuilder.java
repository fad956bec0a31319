package test;

/**
 * Builds a result title from the title words of a page, falling back to the page URL.
 */
public interface TitleBuilder {

	public boolean needsMore();

	public void add(IndexEntry word);

	public String build();
}
