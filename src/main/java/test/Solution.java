package test;

/**
 * A storage context that a table factory opens for a hot update and installs in place of its
 * live tables (DatabaseSolution).
 */
public interface Solution extends StorageContext {
}
