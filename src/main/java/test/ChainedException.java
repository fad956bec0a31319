package test;

/**
 * Runtime exception carrying an optional cause.
 */
public 
class ChainedException extends RuntimeException {


	/**
	 * The cause is kept in this field, and getCause returns it instead of Throwable's own cause.
	 */
	public Throwable cause = null;


	public ChainedException() { 
		super();
	}

	/**
	 * Creates a new ChainedException with msg and includes the current stack trace.
	 */
	public ChainedException(String msg) { 
		super(msg); 
	}

	public ChainedException(Throwable e) { 
		// The message is the cause's toString(), or null when the cause is null.
		this((e==null) ? null : e.toString(), e);
	}

	/**
	 * Creates a new ChainedException with msg and includes the current stack trace.
	 */
	public ChainedException(String msg, Throwable e) { 
		super(msg);
		cause = e;
	}



	public Throwable getCause() {
		return  cause;
	}
}
