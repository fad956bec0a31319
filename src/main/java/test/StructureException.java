package test;

/**
 * Each constructor only forwards its arguments to the matching BaseException constructor. Message
 * and cause handling live there.
 */
public class StructureException extends BaseException {

    /**
     * Constructs an exception with no specified detail message.
     */
    public StructureException() {
        super();
    }

    /**
     * Constructs an exception with the specified detail message.
     *
     * @param s   the detail message.
     */
    public StructureException(String s) {
        super(s);
    }

    /**
     * Constructs an exception with the specified cause.
     *
     * @param cause the cause.
     */
    public StructureException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs an exception with the specified detail message and cause
     */
    public StructureException(String message,Throwable cause) {
        super(message,cause);
    }
}
