/*
 * Adapts a DocumentHandler to StoreInterface: put forwards to addWord and contains to isValidWord,
 * with no state of its own.
 */
package test;

public class DelegatingStore implements StoreInterface
{

    public DocumentHandler delegate;

    public DelegatingStore(DocumentHandler docHandler)
    {
        delegate = docHandler;
    }

    public void put(String key, String value)
    {
        delegate.addWord(key, value);
    }

    public boolean contains(String key)
    {
        return delegate.isValidWord(key);
    }
}
