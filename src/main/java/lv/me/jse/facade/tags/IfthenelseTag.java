/*
 * Evaluates a Boolean getter the same way as IfTag but always includes its body. It leaves the
 * outcome in result for nested ThenTag and ElseTag, which find this tag with
 * findAncestorWithClass.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class IfthenelseTag extends BodyTagSupport{

	public String name = null;
	public String property = null;

	/**
	 * Read by the child tags during the body, so it must be set before EVAL_BODY_INCLUDE is
	 * returned.
	 */
	public boolean result = false;

	public IfthenelseTag(){
		super();
	}
	
	public void	setName(String name){
		this.name = name;
	}

	public void	setProperty(String property){
		this.property = property;
	}

	/**
	 * The body is always included. On failure, result is false.
	 */
	public int doStartTag(){
		// Reset so that a reused instance does not carry over an earlier outcome.
		result = false;
		try{
	    		Object obj = pageContext.getRequest().getAttribute(name);
			Method propmeth = obj.getClass().getMethod(property);
			Boolean boolresult = (Boolean)propmeth.invoke(obj);
			result = boolresult.booleanValue();
	    	} catch(Exception ex){
			ex.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody(){
		return SKIP_BODY;
	}

}
