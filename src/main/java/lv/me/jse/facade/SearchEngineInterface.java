package lv.me.jse.facade;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;

/**
 * Common interface methods implemented from search engine
 * @see SearchEngine
 */

public interface SearchEngineInterface{
  
/**
 * Get search engine configuration
 */
    public XMLConfig getXMLConfig() throws Exception;
    
/**
 * Stop download 
 */
    public void stopDownload() throws Exception;

/**
 * Add links to the download links.
 * @param url Array of URLs
 * @throws Exception
 */
    public void addURL(String[] url) throws Exception;
  
/**
 * Add files to the download links.
 * @param filename Array filenames
 * @throws Exception
 */
    public void addFile(String[] filename) throws Exception;
    
/**
 * Go through the links and collects links from the pages
 * @param urls Array of URLs to check
 * @throws Exception
 */
    public void crawlURL(String[] urls) throws Exception;

/**
 * Go through the files and collects links from them
 * @param folders Array of folders to check
 * @throws Exception
 */
    public void crawlFolder(String[] folders) throws Exception;

/**
 * Creates AbstractDocument object with given parameters. 
 * @param url Address of the document
 * @param title Title of the document
 * @param description Description of the document
 * @param body Text of the document
 * @param language Language name of the document
 * @param type Document type
 * @param date Date of the document
 * @returns AbstractDocument
 */
    public AbstractDocument createDocument(String url, String title, String description, String body, String language, int type, long date) throws Exception;

/**
 * Update index with the given addresses
 * @param urls Addresses to update
 * @throws Exception
 */
    public void hotUpdate(String[] urls) throws Exception;

/**
 * Create index for all loaded documents
 * @throws Exception
 */
    public void index() throws Exception;
    
/**
 * Optimize index
 * @throws Exception
 */
    public void optimize() throws Exception;

/**
 * Replace Subvector of the Vector with new vector of values
 * @param urls Addresses to replace
 * @throws Exception
 */
    public void replace(String[] urls) throws Exception;

/**
 * Delete Subvector of the Vector
 * @param urls Addresses to delete
 * @throws Exception
 */
    public void delete(String[] urls) throws Exception;

/**
 * Return search results as a result page
 * @param query Key word or key words for search
 * @return Page
 */
    public ResultPage search(String query,String language, int start, int howmany) throws Exception;

/**     
 * Return search results as a result page
 * @param query Key word or key words for search
 * @return Page
 */
    public ResultPage search(String query, String language, int start) throws Exception;
  
/**     
 * Return search results as a result page
 * @param rq Search request
 * @return Page
 */
    public ResultPage search(RequestQuery rq) throws Exception;

/**
 * Start search engine
 */
    public void start() throws Exception;
    
/**
 * Stop search engine
 */
    public void stop() throws Exception;
    
/**
 * Remove all files and directories created by engine
 */
    public void clean() throws Exception;

}
