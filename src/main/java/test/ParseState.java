/*
 * Public counters and one flag for a parse, all starting at zero or false.
 */
package test;

public class ParseState {
	public boolean flagged = false;

	public int position = 0;
	public int length = 0;
	public int start = 0;
	public int end = 0;
	public int depth = 0;
	public int count = 0;

	public ParseState() { }
}
