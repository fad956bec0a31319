package test;

/**
 * The storage module StorageContext.getTransaction gives: the URL and content-digest pages
 * (PageStore).
 */
public interface TransactionStorage {
}
