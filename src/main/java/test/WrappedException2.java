package test;

/**
 * Runtime exception carrying an optional cause.
 */
public 
class WrappedException2 extends RuntimeException {


	/**
	 * The cause is kept in this field, and getCause returns it instead of Throwable's own cause.
	 */
	public Throwable cause = null;


	public WrappedException2() { 
		super();
	}

	/**
	 * Creates a new WrappedException2 with msg and includes the current stack trace.
	 */
	public WrappedException2(String msg) { 
		super(msg); 
	}

	public WrappedException2(Throwable e) { 
		// The message is the cause's toString(), or null when the cause is null.
		this((e==null) ? null : e.toString(), e);
	}

	/**
	 * Creates a new WrappedException2 with msg and includes the current stack trace.
	 */
	public WrappedException2(String msg, Throwable e) { 
		super(msg);
		cause = e;
	}



	public Throwable getCause() {
		return  cause;
	}
}
