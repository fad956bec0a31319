package test;

/**
 * The storage module StorageContext.getResultStore gives (ResultStore).
 */
public interface ResultStorage {
}
