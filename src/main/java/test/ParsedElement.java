package test;

/**
 * An element that an ElementVisitor is offered.
 */
public interface ParsedElement {
}
