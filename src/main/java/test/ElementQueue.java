package test;

/**
 * The queue of the elements an ElementVisitor is offered.
 */
public interface ElementQueue {
}
