/*
 * Runs a search for the current request and publishes its ResultPage. It takes the
 * SearchEngineJavaBean stored in application scope under searchengine and passes search the raw
 * query string and the client's remote host. The result is stored in the request under id.
 */
package lv.me.jse.facade.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import lv.me.jse.facade.SearchEngineJavaBean;
import lv.me.jse.search.ResultPage;

public class GetresultpageTag extends TagSupport{

	public String id = null;

	public GetresultpageTag(){
		super();
	}
	
	public void	setId(String id){
		this.id = id;
	}
	
	public int doStartTag(){
		ResultPage resultpage = null;
		try{
			SearchEngineJavaBean searchengine = (SearchEngineJavaBean)pageContext.getAttribute("searchengine", PageContext.APPLICATION_SCOPE);
			HttpServletRequest httpServletRequest =
			(HttpServletRequest) pageContext.getRequest();
			resultpage = searchengine.search(httpServletRequest.getQueryString(), httpServletRequest.getRemoteHost());
		} catch(Exception ex){
			ex.printStackTrace(); 
		}
		// Set even when the search failed, in which case the attribute is null. The tag renders no
		// body.
		pageContext.getRequest().setAttribute(id, resultpage);
		return SKIP_BODY;
	}
}
