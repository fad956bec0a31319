package test;

/**
 * The context a view is bound to (ContextBoundView).
 */
public interface ViewContext {
}
