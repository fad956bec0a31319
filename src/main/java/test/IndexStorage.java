package test;

/**
 * The storage module StorageContext.getIndex gives (ResultStore).
 */
public interface IndexStorage {
}
