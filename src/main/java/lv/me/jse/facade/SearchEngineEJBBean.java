/*
 * Exposes a SearchEngine as an EJB session bean. ejbCreate looks up the name of the configuration
 * resource in the component's JNDI environment, loads that resource from the class path and builds
 * the engine into se. Every business method then forwards its arguments to the engine method of
 * the same name. getXMLConfig, stopDownload and getLinkEnumeration call the engine directly, while
 * all the others catch any exception and rethrow it as a RemoteException that carries only the
 * message. ejbRemove stops the engine, so the engine's life matches the bean instance.
 */
package lv.me.jse.facade;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;

/**
 * Search engine EJB. There is needed EJB container, and container must pass 
 * search engine's initialization file as parameter 'configfile'
 * @ejb.interface remote-class="lv.me.jse.facade.SearchEngineEJB"
 * @ejb.home      remote-class="lv.me.jse.facade.SearchEngineEJBHome"
 * @see SearchEngine
 **/
public class SearchEngineEJBBean implements SessionBean {
  /**
   * Engine shared by all business methods. It stays null until ejbCreate succeeds, and a business
   * call on a null engine raises a NullPointerException, which the wrapping methods turn into a
   * RemoteException.
   */
  public SearchEngine se = null;

/**
 * Creates the search engine from the configured file
 * @ejb.create-method
 * @throws CreateException
 */
  public void ejbCreate() throws CreateException {
    try {
      // The entry engine/configfile under java:comp/env must be a String naming the configuration
      // resource. A missing entry (NamingException) or a value of another type
      // (ClassCastException) ends in a CreateException through the catch below.
      InitialContext ic = new InitialContext();
      String fileName = (String)ic.lookup("java:comp/env/engine/configfile");
      // Class.getResourceAsStream resolves a name without a leading slash relative to this class's
      // package, so a path such as /config.xml is needed to reach the class path root. It returns
      // null when no resource is found.
      InputStream is = this.getClass().getResourceAsStream(fileName);
      se = new SearchEngine(is);
    } catch (Exception ex) {
        // Only the cause's message is kept; its type and stack trace are lost.
        throw new CreateException("Cann't create bean :" + ex.getMessage());
      }
  }

  public void ejbPostCreate(){
  }

  public void ejbRemove() throws RemoteException {
    try {
      // If ejbCreate failed and se is null, the NullPointerException is also turned into a
      // RemoteException here.
      se.stop();
    } catch (Exception ex) {
         throw new RemoteException("Cann't remove bean :" + ex.getMessage());
      }
  }

  /**
   * Nothing is released on passivation or rebuilt on activation; se is left untouched.
   */
  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  /**
   * The session context is not stored, so the bean never asks the container about its caller or
   * transaction.
   */
  public void setSessionContext(SessionContext ctx){
  }

/**
 * @ejb.interface-method
 */
    public XMLConfig getXMLConfig() throws RemoteException {    
        // Not wrapped: any runtime exception from the engine reaches the container as it is.
        return se.getXMLConfig();
    }
  
/**
 * @ejb.interface-method
 */
    public void stopDownload() throws RemoteException {
        se.stopDownload();
    }
  
/**
 * @ejb.interface-method
 */
    public void addURL(String[] url) throws RemoteException {
        // This pattern repeats in the methods below. Any exception, checked or not, becomes a
        // RemoteException whose text is the cause's message, and that message may be null.
        try{
            se.addURL(url);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }
  
/**
 * @ejb.interface-method
 */
    public void addFile(String[] filename) throws RemoteException {
        try{
            se.addFile(filename);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }        
    }
    
/**
 * @ejb.interface-method
 */
    public void crawlURL(String[] urls) throws RemoteException {
        try{
            se.crawlURL(urls);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }

/**
 * @ejb.interface-method
 */
    public void crawlFolder(String[] folders) throws RemoteException {
        try{
            se.crawlFolder(folders);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }

/**
 * @ejb.interface-method
 */
    public AbstractDocument createDocument(String url, String title, String description, String body, String language, int type, long date) throws RemoteException {
        try{
            return se.createDocument(url,title,description,body,language,type,date);        
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }
  
/**
 * @ejb.interface-method
 */
    public void add(Link link, AbstractDocument doc) throws RemoteException {
        // Two add overloads exist. This one takes a Link object, and the one at the end of the
        // class takes a plain string address. Both pass the document on unchanged.
        try{
            se.add(link,doc);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }

/**
 * @ejb.interface-method
 */
    public Enumeration getLinkEnumeration() throws RemoteException {
          // Returned as the engine gives it, without wrapping exceptions.
          return se.getLinkEnumeration();
    }
  
/**
 * @ejb.interface-method
 */
    public void hotUpdate(String[] urls) throws RemoteException {
        try{
            se.hotUpdate(urls);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }

/**
 * @ejb.interface-method
 */
    public void index() throws RemoteException {
        try{
            se.index();
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }
  
/**
 * @ejb.interface-method
 */
    public void optimize() throws RemoteException {
        try{
            se.optimize();
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }
  
/**
 * @ejb.interface-method
 */
    public void replace(String[] urls) throws RemoteException {
        try{
            se.replace(urls);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }
    
/**
 * @ejb.interface-method
 */
    public void delete(String[] address) throws RemoteException {
        try{
            se.delete(address);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }

/**
 * @ejb.interface-method
 */
    public ResultPage search(String query,String language, int start, int howmany) throws RemoteException {
        try{
            // start and howmany are passed through unchanged, so any range checking is left to the
            // engine.
            return se.search(query,language,start,howmany);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }
    
/**
 * @ejb.interface-method
 */
    public ResultPage search(String query, String language, int start) throws RemoteException {
        try{
            // The three-argument form leaves the page size to the engine.
            return se.search(query,language,start);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }

/**
 * @ejb.interface-method
 */
    public ResultPage search(RequestQuery rq) throws RemoteException {
        try{
            return se.search(rq);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }

/**
 * @ejb.interface-method
 */
    public void start() throws RemoteException {
        try{
            se.start();
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }
    }
  
/**
 * @ejb.interface-method
 */
    public void stop() throws RemoteException {
        try{
            // se stays set after stopping, so the bean still holds the stopped engine, and
            // ejbRemove will call stop on it again.
            se.stop();
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }

/**
 * @ejb.interface-method
 */
    public void clean() throws RemoteException {
        try{
            se.clean();
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }    
    }

/**
 * @ejb.interface-method
 */
    public void add(String link, AbstractDocument doc) throws RemoteException {
        try{
            se.add(link,doc);
        }catch(Exception e){
            throw new RemoteException(e.getMessage());
        }        
    }
    
}
