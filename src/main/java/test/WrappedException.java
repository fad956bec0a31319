package test;

/**
 * <p>Непроверяемое исключение с необязательной вложенной причиной.</p>
 */

public class WrappedException 
	extends RuntimeException {

	public WrappedException() {
		super();
	}


	public WrappedException(String message) {

		super(message);
	}


	/**
	 * The cause is kept in nested, a private field. With only a Throwable, the message stays null.
	 */
	public WrappedException(Throwable nested) {

		this.nested = nested;
	}


	public WrappedException(String message, Throwable nested) {

		super(message);

		this.nested = nested;
	}


	private Throwable nested;
}
