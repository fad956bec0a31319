package test;

public class PropertyAdapter3 implements StoreInterface
{
	public DocumentHandler target = null;

	public PropertyAdapter3(DocumentHandler target)
	{
		this.target = target;
	}

	public void setProperty(String name, String value)
	{
		// Only the name is kept and value is dropped, so hasProperty can report presence only.
		target.add(name);
	}

	public boolean hasProperty(String name)
	{
		return target.contains(name);
	}
}
