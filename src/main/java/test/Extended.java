package test;

/**
 * Common interface for extended entries.
 */
public interface Extended extends Node2 {
}
