package test;

/**
 * An error type: it extends ParseError and adds no state of its own.
 */
public class NamedEntry extends ParseError {

    /**
    * Constructs an error with no specified detail message. 
    */
    public NamedEntry() {
        super();
    }

    /**
    * Constructs an error with the specified detail message. 
    * 
    * @param s   the detail message.
    */
    public NamedEntry(String s) {
        super(s);
    }
}
