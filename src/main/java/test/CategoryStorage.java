package test;

/**
 * The storage module StorageContext.getCategoryStore gives (CategoryStore).
 */
public interface CategoryStorage {
}
