/*
 * Wraps its body in a hyperlink built from a bean. At start it looks up the request attribute
 * named by name, calls that object's method named by property, and writes an opening anchor whose
 * href is prefix plus the returned string. At end it writes the closing anchor.
 */
package lv.me.jse.facade.tags;

import java.lang.reflect.Method;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ATag extends BodyTagSupport{

	public String name = null;
	public String property = null;
	public String prefix = "";
	
	public String opentag = "";

	public ATag(){
		super();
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
		try {
	    		Object obj = pageContext.getRequest().getAttribute(name);
			// getMethod(property) finds only public methods that take no arguments, so property
			// must be the exact method name, such as getUrl.
			Method propmeth = obj.getClass().getMethod(property);
			// A failure anywhere in this block is printed and no opening tag is written, yet the
			// body and the closing tag still follow.
			String retval = (String)propmeth.invoke(obj);
			// Example: prefix /doc? and retval a&b give href /doc?a&amp;b.
			opentag = "<a href=\"" + escapeAttribute(prefix + retval) + "\" >";
			pageContext.getOut().println(opentag);
	    	} catch(Exception ex){
			ex.printStackTrace();
		} 
		// The body goes straight to the page, and doAfterBody ends it after one pass.
		return (EVAL_BODY_INCLUDE);
	}

	public int doAfterBody(){
		return SKIP_BODY;
	}

	/**
	 * Escapes the five HTML-special characters so the value cannot break out of the quoted
	 * attribute. For example, a"b<c becomes a&quot;b&lt;c.
	 */
	private static String escapeAttribute(String value){
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes </a> whether or not doStartTag managed to write the opening tag.
	 */
	public int doEndTag() { 
		try{
			pageContext.getOut().println("</a>");
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return EVAL_PAGE;
	}
}
