/*
 * Sets the response content type from a bean. It reads the request attribute named by id, calls
 * the public no-argument method named by property, and passes prefix plus the returned string to
 * setContentType. Any failure is printed and leaves the content type unchanged. The body is always
 * included.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ContenttypeTag extends BodyTagSupport{

	public String property = null;
	public String id = null;
	public String prefix = "";
	
	public ContenttypeTag(){
		super();
	}
	
	public void	setPrefix(String prefix){
		this.prefix = prefix;
	}

	public void	setProperty(String property){
		this.property = property;
	}

	public void	setId(String id){
		this.id = id;
	}

	public int doStartTag(){
		try{
			Object obj = pageContext.getRequest().getAttribute(id);
			Method propmeth = obj.getClass().getMethod(property);
			String retval = (String)propmeth.invoke(obj);
			// Example: prefix text/ and retval html give text/html.
			String contenttype = prefix + retval;
			pageContext.getResponse().setContentType(contenttype);
		} catch(Exception ex){
			ex.printStackTrace();		  
		}
		return EVAL_BODY_INCLUDE;
	}
}
