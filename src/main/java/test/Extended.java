package test;

/**
 * Common interface of the query nodes: Term, PhraseNode and ExclusionNode.
 */
public interface Extended extends QueryNode {
}
