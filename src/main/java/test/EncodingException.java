package test;

/**
 * Text could not be encoded or decoded in the given charset.
 */
public class EncodingException extends Exception {

	public EncodingException(String message) {
		super(message);
	}
}
