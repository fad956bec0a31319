package test;

/**
 * A block of the index or of the storage could not be read or written.
 */
public class BlockException extends Exception {

    public BlockException(String message) {
        super(message);
    }

    public BlockException(Throwable cause) {
        super(cause);
    }
}
