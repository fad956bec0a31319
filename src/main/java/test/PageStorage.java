package test;

/**
 * The storage module StorageContext.getPageStore gives: the URL and content-digest pages
 * (PageStore).
 */
public interface PageStorage {
}
