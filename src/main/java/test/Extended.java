package test;

/**
 * Common interface of the query nodes: Term, BlockList and ElementCursor.
 */
public interface Extended extends Node2 {
}
