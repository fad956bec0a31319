package test;

/**
 * The storage module StorageContext.getLock gives (CategoryStore).
 */
public interface LockStorage {
}
