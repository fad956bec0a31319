package test;

import java.sql.SQLException;

import lv.me.jse.index.table.PermissionsException;

/**
 * Access to the individual storage modules.
 */
public interface StorageContext {
    /* ---------------- Individual storage module methods ----------------- */  
    
    /**
     * Document store object
     */
    public Dictionary getDocumentStore() throws SQLException;

    /**
     * Retrieves configuration storage
     */
    public RecordWriter getConfig() throws Exception;

    /**
     * Session storage object
     */
    public RecordWriter2 getSession() throws Exception;

    /**
     * Table storage object
     */
    public UserStore getTable() throws SQLException;

    /**
     * Index storage object
     */
    public IndexStorage getIndex() throws SQLException;

    /**
     * Lock storage object
     */
    public LockStorage getLock() throws SQLException;

    /**
     * Transaction storage object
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
