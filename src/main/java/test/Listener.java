package test;

/**
 * The listener of an option, which is the context of a view bound to it.
 */
public interface Listener extends Document {
}
