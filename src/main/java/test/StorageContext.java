package test;

import java.sql.SQLException;

import lv.me.jse.index.table.PermissionsException;

/**
 * Access to the individual storage modules.
 */
public interface StorageContext {
    /* ---------------- Individual storage module methods ----------------- */  
    
    /**
     * Dictionary of the words (WordStore)
     */
    public Dictionary getWordStore() throws SQLException;

    /**
     * Phrase pair storage
     */
    public RecordWriter getPairStore() throws Exception;

    /**
     * Posting storage
     */
    public PostingWriter getPostingStore() throws Exception;

    /**
     * Document storage
     */
    public DocumentStore getDocumentStore() throws SQLException;

    /**
     * Result storage
     */
    public ResultStorage getResultStore() throws SQLException;

    /**
     * Category storage
     */
    public CategoryStorage getCategoryStore() throws SQLException;

    /**
     * URL and content digest page storage
     */
    public PageStore getPageStore() throws SQLException;

    /**
     * Closes the context
     */
    public void close() throws BlockException;
    
    /**
     * Applies ranking configuration
     */
    public void apply(RankingConfig rconfig) throws Exception, BlockException, PermissionsException, SQLException;
}
