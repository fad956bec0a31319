/*
 * Wraps a SearchEngine for JSP pages. start builds the engine from a configuration resource of the
 * servlet context and loads the entry-page URLs into url. The page-mask methods edit the engine's
 * XMLConfig directly. add, scan, hotupdate and replace copy the current url list into an array and
 * hand it to a worker class, together with a DownloadingPageBean for progress; delete and optimize
 * pair a worker with a WaitingWriter that writes to the given Writer. Only search checks for a
 * missing engine, so start must succeed before the other engine methods are called.
 */
package lv.me.jse.facade;

import java.io.File;
import java.io.Writer;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;

import lv.me.jse.index.table.PermissionsException;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultPage;

import test.BackgroundIndexer;
import test.DeleteThread;
import test.OptimizeThread;
import test.QueryBuilder;
import test.UpdateThread;
import test.UrlAddThread;
import test.UrlCrawlThread;
import test.WaitingWriter;

/**
 * Java bean wrapper class for the {@link SearchEngine}
 * Override this class if you want to change functionality or add some
 * new methods for the Java Server Pages.
 * @see SearchEngine
 * @see SearchEngineServlet
 */
public class SearchEngineJavaBean{
	/**
	 * Null before start and after a failed start.
	 */
	public SearchEngine	searchEngine = null;
    //configuration file name	
	public String		config = null;
    //entry page URLs
	public Vector url=new Vector();
    
/**
 * This constructor must not be used, the bean is created by the servlet container.
 */
    public SearchEngineJavaBean() throws Exception{
      // Always throws, so the bean can only be made through the String constructor.
      throw new Exception("You don't have to create this object, it is created by servlet container. Check JSP engine's log files, for more information about this error. The most popular reasons for this error are - your JDK version is not 1.4, or your permission policy denies access to the storage.");
    }
     
/**
 * Construct the search engine bean
 * @param cfg configuration file name
 */
	public SearchEngineJavaBean(String cfg){
		config=cfg;
	}

    public Enumeration getIncludedPages(){
        return searchEngine.getXMLConfig().getIncludedPages();
    }
    
    public Enumeration getExcludedPages(){
        return searchEngine.getXMLConfig().getExcludedPages();
    }

    public void generateReports(File file) throws Exception{
        searchEngine.generateReports(file);
    }

    public void addValidPage(String arg){
        searchEngine.getXMLConfig().addValidPage(arg);
    }
    
    public void addExcludePage(String arg){
        searchEngine.getXMLConfig().addExcludePage(arg);
    }

    public void deleteValidPages(String[] arg) throws Exception{
        for(int i=0;i<arg.length;i++) arg[i]=URLDecoder.decode(arg[i],"UTF-8");
        searchEngine.getXMLConfig().deleteValidPages(arg);
    }

    public void deleteExcludePages(String[] arg) throws Exception{
        for(int i=0;i<arg.length;i++) arg[i]=URLDecoder.decode(arg[i],"UTF-8");
        searchEngine.getXMLConfig().deleteExcludePages(arg);
    }    

    public String getConfigFile(){return config;}

    public void addURL(String address){
        if(address.length()>0 && !address.equals("http://")){
            url.add(address);     
            int i=address.indexOf("//");
            int j=address.lastIndexOf('/');
            String u=address;
            if(j>i+2)u=address.substring(0,j+1);
            String s=u+".*";
            searchEngine.getXMLConfig().addValidPage(s);
        }
    }

    public void deleteURL(String[] arg) throws Exception{
        // Vector.remove drops only the first equal element, so a URL that was added twice is still
        // listed once afterwards.
        for(int i=0;i<arg.length;i++)url.remove(URLDecoder.decode(arg[i],"UTF-8"));
    }
    
    public Enumeration getURL(){
    	return url.elements();
    }
    
    public void stopDownload(){
    	searchEngine.stopDownload();
    }
    
    public ResultPage search(String querystring, String host) throws Exception{
        // The host argument is not used. The raw query string is parsed by QueryBuilder against
        // the engine's configuration.
        if(searchEngine==null) throw new StartException("Search engine start exception");
    	QueryBuilder q=new QueryBuilder(querystring,searchEngine.getXMLConfig());
        RequestQuery rq=q.build();
    	return searchEngine.search(rq);
    }
          
    public void add(DownloadingPageBean bean) throws Exception{
    	int i=0;
    	// Snapshot of url; later changes to url don't affect the array passed on.
    	String addurl[]=new String[url.size()];
    	Enumeration enumeration=url.elements();
    	while(enumeration.hasMoreElements()) addurl[i++]=(String)enumeration.nextElement();
        new UrlAddThread(searchEngine,addurl,bean);
    }

    public void scan(DownloadingPageBean bean) throws Exception{
    	int i=0;
    	String addurl[]=new String[url.size()];
    	Enumeration enumeration=url.elements();
    	while(enumeration.hasMoreElements()) addurl[i++]=(String)enumeration.nextElement();
        new UrlCrawlThread(searchEngine,addurl,bean);
    }
    
    public void hotupdate(DownloadingPageBean bean) throws Exception{
    	int i=0;
    	String addurl[]=new String[url.size()];
    	Enumeration enumeration=url.elements();
    	while(enumeration.hasMoreElements()) addurl[i++]=(String)enumeration.nextElement();
        new UpdateThread(searchEngine,addurl,bean);
    }
        
    public void delete(String url, Writer w, String delim) throws Exception{
        String del[]=new String[1];
        del[0]=url;
        // Only this one address is deleted, wrapped in a one-element array.
        DeleteThread delthread=new DeleteThread(searchEngine,del);
        new WaitingWriter(delthread,w,delim);
    }
    
    public void replace(DownloadingPageBean bean) throws Exception{
    	int i=0;
    	String addurl[]=new String[url.size()];
    	Enumeration enumeration=url.elements();
    	while(enumeration.hasMoreElements()) addurl[i++]=(String)enumeration.nextElement();
        // replace hands the list to BackgroundIndexer.
        new BackgroundIndexer(searchEngine,addurl,bean);
    }

    public void optimize(Writer w, String delim) throws Exception{
    	OptimizeThread op=new OptimizeThread(searchEngine);
        new WaitingWriter(op,w,delim);
    }

    public void clean() throws Exception{
        searchEngine.clean();
    }
    
    public void start(ServletContext scontext) throws Exception{
    	try{
            // Restarting stops the previous engine first. If building the new one fails,
            // searchEngine stays null.
            if(searchEngine!=null) searchEngine.stop();
            searchEngine=null;
            java.io.InputStream is=scontext.getResourceAsStream(config);
        	searchEngine= new SearchEngine(is);
            // The entry pages from the configuration replace url, so URLs added before a restart
            // are dropped.
            url=searchEngine.getXMLConfig().getEntryPages();
			File dir=new File(scontext.getRealPath("/jsp/admin/"),"log.html");
        }catch(PermissionsException e){
            e.printStackTrace();
            throw new StartException("Program don't have access to the index files, probably index was created or program was running under another login, check file access permissions to the storage folder - WEBAPPS/jse/WEB-INF/storage and all files in this folder or reinstall program with this login");
        }catch(Exception e){
            e.printStackTrace();
    		throw new StartException("Search engine start exception - "+e.getMessage());
    	}
    }

    public void stop() throws Exception{
    	// Does nothing when no engine was started.
    	if(searchEngine!=null) searchEngine.stop();
    }
    
}
