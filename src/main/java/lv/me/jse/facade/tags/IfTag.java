/*
 * Includes its body once when a bean's public no-argument method, named by property, returns
 * Boolean true. The bean is the request attribute named by name.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class IfTag extends BodyTagSupport{

	public String name = null;
	public String property = null;

	public IfTag(){
		super();
	}
	
	public void	setName(String name){
		this.name = name;
	}

	public void	setProperty(String property){
		this.property = property;
	}

	public int doStartTag(){
		// Stays false if any step fails: a missing attribute or method, a non-Boolean return or a
		// null result. Each of these hides the body.
		boolean result = false;
		try{
	    		Object obj = pageContext.getRequest().getAttribute(name);
			Method propmeth = obj.getClass().getMethod(property);
			Boolean boolresult = (Boolean)propmeth.invoke(obj);
			result = boolresult.booleanValue();
	    	} catch(Exception ex){
			ex.printStackTrace();
		} 
		if (result) {
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	public int doAfterBody(){
		return SKIP_BODY;
	}

	public int doEndTag() { 
		return EVAL_PAGE;
	}

}
