package test;

/**
 * The listener of a stream entry, which is the context of a view bound to it.
 */
public interface Listener extends ViewContext {
}
