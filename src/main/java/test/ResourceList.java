package test;

/**
 * Resource list of ResourceTables.
 */
public class ResourceList {
}
