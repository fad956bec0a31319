package test;

public class PropertyAdapter implements StoreInterface
{
	public DocumentHandler handler = null;

	public PropertyAdapter(DocumentHandler handler)
	{
		this.handler = handler;
	}

	public void set(String key, String value)
	{
		handler.put(key, value);
	}

	public boolean contains(String key)
	{
		return handler.containsKey(key);
	}
}
