package test;

/**
 * Handler for a document; allows control
 */
public interface DocumentHandler
{
    public abstract void addWord(String s, String s1);

    public abstract void addTitleWord(String s, String s1);

    public abstract void addDescriptionWord(String s, String s1);

    public abstract void addKeyword(String s);

    public abstract boolean isValidWord(String s);
}
