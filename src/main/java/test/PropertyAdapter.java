package test;

public class PropertyAdapter implements StoreInterface
{
	public DocumentHandler handler = null;

	public PropertyAdapter(DocumentHandler handler)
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
