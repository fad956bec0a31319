/*
 * Routes store calls to the handler: put adds a body word, and contains asks the handler whether
 * the word is valid.
 */
package test;

public class BodyWordAdapter implements StoreInterface
{
	public DocumentHandler handler = null;

	public BodyWordAdapter(DocumentHandler handler)
	{
		this.handler = handler;
	}

	public void put(String key, String value)
	{
		handler.addWord(key, value);
	}

	public boolean contains(String key)
	{
		return handler.isValidWord(key);
	}
}
