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
	 * The cause is handed to RuntimeException (getCause, stack traces) and kept in nested. With
	 * only a Throwable, the message stays null.
	 */
	public WrappedException(Throwable nested) {

		super(null, nested);

		this.nested = nested;
	}


	public WrappedException(String message, Throwable nested) {

		super(message, nested);

		this.nested = nested;
	}


	private Throwable nested;
}
