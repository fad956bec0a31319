package test;

public class PropertyAdapter3 implements StoreInterface
{
	public DocumentHandler target = null;

	public PropertyAdapter3(DocumentHandler target)
	{
		this.target = target;
	}

	public void put(String name, String value)
	{
		// Only the name is kept as a keyword; the original text is dropped.
		target.addKeyword(name);
	}

	public boolean contains(String name)
	{
		return target.isValidWord(name);
	}
}
