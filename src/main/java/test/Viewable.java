package test;

/**
 * A view (ContextBoundView).
 */
public interface Viewable {
}
