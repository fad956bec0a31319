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
    public Dictionary getDocumentStore() throws SQLException;

    /**
     * Phrase pair storage
     */
    public RecordWriter getConfig() throws Exception;

    /**
     * Posting storage
     */
    public PostingWriter getSession() throws Exception;

    /**
     * Document storage
     */
    public UserStore getTable() throws SQLException;

    /**
     * Result storage
     */
    public IndexStorage getIndex() throws SQLException;

    /**
     * Category storage
     */
    public LockStorage getLock() throws SQLException;

    /**
     * URL and content digest page storage
     */
    public PageStore getTransaction() throws SQLException;

    /**
     * Closes the context
     */
    public void close() throws BlockException;
    
    /**
     * Applies ranking configuration
     */
    public void apply(RankingConfig rconfig) throws Exception, BlockException, PermissionsException, SQLException;
}
