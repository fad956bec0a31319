/*
 * Wraps its evaluated body in an element named by id, with attributes collected from nested
 * ParameterTag children. The children call addParameter while the body is evaluated. doAfterBody
 * then writes the opening tag with its name="value" pairs, the buffered body text, and the closing
 * tag to the enclosing writer.
 */
package lv.me.jse.facade.tags;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import test.NameValue;

public class TagTag extends BodyTagSupport{

	/**
	 * Holds NameValue pairs in the order they were added. Duplicates are kept, so the same name
	 * can appear twice in the output.
	 */
	public Vector params = null;
	public String id = null;
	
	public TagTag(){
		super();
		params = new Vector();
	}
	
	public void addParameter(String name, String value){
		params.add(new NameValue(name, value));
	}
	
	public void	setId(String id){
		this.id = id;
	}

	/**
	 * Replaces the five HTML-special characters with entities, the same way as in ATag. A null
	 * value becomes the text null.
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

	public int doAfterBody(){
		try{
			BodyContent bc = getBodyContent();
			System.out.println("22zzzz " + bc.getString() + "  " + bc.getRemaining() + "");
			// The output goes to the enclosing writer so that it reaches the outer page and not
			// the body buffer.
			JspWriter out = bc.getEnclosingWriter();
			out.print("<" + id + " ");
			for (Enumeration e = params.elements() ; e.hasMoreElements() ;) {
				NameValue nameValue = (NameValue)e.nextElement();
				// Names are written as they are; only values pass through escapeAttribute.
				out.print(nameValue.getName() + "=\"" + escapeAttribute(nameValue.getValue()) + "\" ");
			}
			out.println(">");
			out.println(bc.getString());
			out.println("</" + id + ">");
			System.out.println("zzzzzzzzzzz  " + bc.getString() + "");

		} catch(Exception ex){
			ex.printStackTrace(); 
		}
		// Cleared so that a reused instance starts with no parameters. Returning SKIP_BODY keeps
		// the body to one pass.
		params.clear();
		return SKIP_BODY;
	}
}
