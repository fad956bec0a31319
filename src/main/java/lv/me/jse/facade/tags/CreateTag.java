/*
 * Exposes a bean's property to the tag body as a request attribute. doStartTag reads the request
 * attribute named by name and calls the public no-argument method named by property. It stores the
 * result under elementname and includes the body once, but only when that result is non-null.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class CreateTag extends BodyTagSupport{

	public String name = null;

	public String property = null;
	
	public String elementname = null;

	public String elementclass = null;

	public Object item = null;
	
	public CreateTag(){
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

	public int doStartTag(){
		// Reset first because the container may reuse a tag instance, so an item from an earlier
		// use must not decide the branch.
		item = null;
		try{
	    		Object obj = pageContext.getRequest().getAttribute(name);
			System.out.println("22 " + obj);
			Method propmeth = obj.getClass().getMethod(property);
			item = propmeth.invoke(obj);
	    	} catch(Exception ex){
			ex.printStackTrace();
		}				
		if (item != null) {
			pageContext.getRequest().setAttribute(elementname, item);
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

}
