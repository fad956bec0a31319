package test;

public class NamePair implements Pair
{

	/**
	 * First string
	 */
	private String _string1;
	/**
	 * Second string
	 */
	private String _string2;


	public NamePair() {}

	public NamePair(String s1, String s2)
	{
		this._string1 = s1;
		this._string2 = s2;
	}

	@Override
	public String getFirst()
	{
		return _string1;
	}

	@Override
	public String getSecond()
	{
		return _string2;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append((_string1 == null)
						  ? "null"
						  : _string1);
		sb.append(":");
		sb.append((_string2 == null)
						  ? "null"
						  : _string2);

		return sb.toString();
	}
}
