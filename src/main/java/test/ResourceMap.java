package test;

/**
 * Resource map of ResourceTables.
 */
public class ResourceMap {
}
