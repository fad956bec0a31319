package test;

/**
 * Checked base of the parse and configuration errors.
 */
public class BaseError extends Exception {

	public BaseError() {
		super();
	}

	public BaseError(String message) {
		super(message);
	}
}
