/*
 * Creates a SearchEngineJavaBean from the configfile init parameter, starts it and publishes it in
 * the servlet context as searchengine. Each GET or POST runs the raw query string through that
 * bean and forwards the ResultPage to the page named by the template parameter, under the request
 * attribute resultpage. Startup failures are only printed, so the attribute may hold null or a
 * bean without an engine.
 */
package lv.me.jse.facade;

import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lv.me.jse.search.ResultPage;

import test.ConfigException;

public class SearchEngineServlet extends HttpServlet{
	public SearchEngineJavaBean	search=null;
	public String template=null;
	
	public void init(ServletConfig config) throws ServletException{
		super.init(config);
        template=config.getInitParameter("template");
		try{
			String filename=config.getInitParameter("configfile");

            if(filename==null)
                throw new java.lang.IllegalArgumentException("Your web.xml file is broken, there is no configfile parameter, download package and reintall it again");
    			
            search=new SearchEngineJavaBean(filename);
    		search.start(this.getServletContext());
    
		}catch(FileNotFoundException e){
		  e.printStackTrace();
		}catch(ConfigException e){
		  e.printStackTrace();
		}catch(java.lang.IllegalArgumentException e){
            e.printStackTrace();
		}catch(Exception e){e.printStackTrace();}
		// Set even when startup failed; in that case every request throws inside search.
		this.getServletContext().setAttribute("searchengine",search);
	}

	public void doPost(HttpServletRequest request,HttpServletResponse response){
		doGet(request,response);
	}

	public void doGet(HttpServletRequest request,HttpServletResponse response){
	try{
		try{
			ResultPage results = search.search(request.getQueryString(),request.getRemoteHost());	
			request.setAttribute("resultpage",results);
			javax.servlet.RequestDispatcher rd = getServletContext().getRequestDispatcher(template);
			// Any failure here is printed into the response; the outer catch covers the case where
			// getWriter itself fails.
			rd.forward(request,response); 
		}catch(Exception e){e.printStackTrace(response.getWriter());}
	}catch(Exception e){e.printStackTrace();}
	}
   
	public void destroy(){
		// If init left search null, the NullPointerException is caught and printed, and the
		// downloader bean is still closed.
		try{search.stop();
		}catch(Exception e){e.printStackTrace();}
		// the admin pages' status log leaves the downloader's logger with the application
		DownloadingPageBean downloading=(DownloadingPageBean)getServletContext().getAttribute("downloading");
		if(downloading!=null) downloading.close();
	}

}
