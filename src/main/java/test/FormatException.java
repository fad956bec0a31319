package test;

/**
 * A stream that is not of the format a reader expects.
 */
public class FormatException extends Exception {

	public FormatException(String message) {
		super(message);
	}
}
