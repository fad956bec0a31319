/*
 * Adds one attribute to the element that the enclosing TagTag writes. It reads the request
 * attribute named by name and calls the public no-argument method named by property. It then
 * passes id and prefix plus the returned string to TagTag.addParameter. The tag has no body.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.TagSupport;

public class ParameterTag extends TagSupport{

	public String name = null;
	public String property = null;
	public String prefix = "";
	public String id = null;

	public ParameterTag(){
		super();
	}
	
	public void	setId(String id){
		this.id = id;
	}

	public void	setName(String name){
		this.name = name;
	}

	public void	setProperty(String property){
		this.property = property;
	}

	public void	setPrefix(String prefix){
		this.prefix = prefix;
	}

	public int doStartTag() {
		try{
	    		Object obj = pageContext.getRequest().getAttribute(name);
			Method propmeth = obj.getClass().getMethod(property);
			String retval = (String)propmeth.invoke(obj);
			retval = prefix + retval;
			// Must be nested inside a TagTag. When none is found, the call below throws and the
			// error is only printed.
			TagTag tag = (TagTag)findAncestorWithClass(this, TagTag.class);
			tag.addParameter(id, retval);
		} catch(Exception ex){
			ex.printStackTrace(); 
		}
		return SKIP_BODY;
	}
}
