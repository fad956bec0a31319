package test;

/**
 * Handler for a document; allows control
 */
public interface DocumentHandler
{
    public abstract void replace(String s, String s1);

    public abstract void set(String s, String s1);

    public abstract void setIfAbsent(String s, String s1);

    public abstract void remove(String s);

    public abstract boolean contains(String s);
}
