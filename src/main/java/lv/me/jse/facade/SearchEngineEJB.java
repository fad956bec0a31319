/*
 * Remote EJB view of the search engine, joining EJBObject and SearchEngineInterface and declaring
 * RemoteException on each operation. It lists the crawling, document, editing, search and
 * lifecycle operations that SearchEngine implements. cleanLogs, generateReports, addLink and
 * SearchEngine's stream-based createDocument and search are not declared here.
 */
package lv.me.jse.facade;

import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.ejb.EJBObject;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;

public interface SearchEngineEJB extends EJBObject, SearchEngineInterface {
    public void addURL(java.lang.String[] baseurls) throws RemoteException;

    public void addFile(java.lang.String[] baseurls) throws RemoteException;

    public void crawlURL(java.lang.String[] baseurls) throws RemoteException;

    public void crawlFolder(java.lang.String[] baseurls) throws RemoteException;

    /**
     * AbstractDocument and Link are Serializable, so they travel to and from remote callers by
     * value.
     */
    public AbstractDocument createDocument(String url, String title, String description, String fulltext, String language, int type, long date) throws RemoteException;

    public void add(Link link, AbstractDocument doc) throws RemoteException;

    public void add(String link, AbstractDocument doc) throws RemoteException;
    
    public XMLConfig getXMLConfig() throws RemoteException;
    
    public Enumeration getLinkEnumeration() throws RemoteException;
    
    public void stopDownload() throws RemoteException;
    
    public void hotUpdate(java.lang.String[] baseurls) throws RemoteException;

    public void index() throws RemoteException;

    public void optimize() throws RemoteException;

    public void replace(java.lang.String[] urls) throws RemoteException;

    public void delete(java.lang.String[] urls) throws RemoteException;

    public ResultPage search(java.lang.String query, java.lang.String lang, int start, int howmany) throws RemoteException;

    public ResultPage search(java.lang.String query, java.lang.String lang, int start) throws RemoteException;

    public ResultPage search(RequestQuery req) throws RemoteException;
    
    public void start() throws RemoteException;

    public void stop() throws RemoteException;

    public void clean() throws RemoteException;

}
