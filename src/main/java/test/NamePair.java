/*
 * A pair of strings, set only through the constructor, that prints as first:second.
 */
package test;

public class NamePair implements Pair
{

	/**
	 * First string
	 */
	private String first;
	/**
	 * Second string
	 */
	private String second;


	/**
	 * Leaves both strings null.
	 */
	public NamePair() {}

	public NamePair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public String getFirst()
	{
		return first;
	}

	@Override
	public String getSecond()
	{
		return second;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// A null part prints as the word null, so a pair from the no-argument constructor shows
		// null:null.
		sb.append((first == null)
						  ? "null"
						  : first);
		sb.append(":");
		sb.append((second == null)
						  ? "null"
						  : second);

		return sb.toString();
	}
}
