/*
 * Runs the tag body once for each element of the Enumeration returned by a bean's public
 * no-argument method. doStartTag fetches the Enumeration and publishes the first element.
 * doAfterBody publishes each next element and asks for another pass, so enumeration and item carry
 * the loop state between the two calls. Each element is stored in the request attribute named by
 * elementname.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ForeachTag extends BodyTagSupport{

	public String name = null;

	public String property = null;
	
	public String elementname = null;

	public String elementclass = null;

	/**
	 * Shared by doStartTag and doAfterBody and used up as the loop advances.
	 */
	public Enumeration enumeration = null;

	public Object item = null;
	
	public ForeachTag(){
		super();
	}
	
	public void	setName(String name){
		this.name = name;
	}

	public void	setProperty(String property){
		this.property = property;
	}

	public void	setElement(String elementname){
		this.elementname = elementname;
	}

	public void	setElementclass(String elementclass){
		this.elementclass = elementclass;
	}

	/**
	 * The getter must return an Enumeration. Each element is stored under elementname before a
	 * body pass, and an empty Enumeration or a failed lookup skips the body entirely.
	 */
	public int doStartTag(){
		try{
	    		Object obj = pageContext.getRequest().getAttribute(name);
			Method propmeth = obj.getClass().getMethod(property);
			enumeration = (Enumeration)propmeth.invoke(obj);
	    	} catch(Exception ex){
			ex.printStackTrace();
		}				
		if (enumeration != null && enumeration.hasMoreElements()) {
			item = enumeration.nextElement();
			pageContext.getRequest().setAttribute(elementname, item);
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * Example: three elements give three body passes. The first comes from doStartTag, two more
	 * from returning EVAL_BODY_AGAIN here, and then SKIP_BODY ends the loop.
	 */
	public int doAfterBody() {
		if (enumeration.hasMoreElements()) {
			item = enumeration.nextElement();
			// Each pass overwrites the same attribute, so after the loop it holds the last
			// element.
			pageContext.getRequest().setAttribute(elementname, item);
			return EVAL_BODY_AGAIN;
		} else {
			return SKIP_BODY;
		}
	}

	public int doEndTag() { return EVAL_PAGE; }
}
