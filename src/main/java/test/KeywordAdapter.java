package test;

public class KeywordAdapter implements StoreInterface
{
	public DocumentHandler target = null;

	public KeywordAdapter(DocumentHandler target)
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
