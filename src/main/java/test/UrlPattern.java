/*
 * Wraps a compiled URL regular expression built from a string, an element's text or a default
 * localhost pattern, and writes it back as element text.
 */
package test;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UrlPattern implements Serializable {		

	public Pattern compiled = null;
	
	public String regex = null;		
	
		
	public UrlPattern() {

		// regex stays null here; toString and toElement read compiled.pattern() and so still work.
		compiled = Pattern.compile("^http://localhost/.*");	
	}


	public UrlPattern(String regex) {		

		this.regex = regex;	

		compiled = Pattern.compile(regex);
	}


	public UrlPattern(Element e) 
	{
		regex = e.getFirstChild().getNodeValue();
		compiled = Pattern.compile(regex);
	}


	public String toString() 
	{
		return compiled.pattern();
	}


	/**
	 * An element of the given name holding the pattern.
	 */
	public Element toElement(Document doc, String tagName)
	{
		Element e = doc.createElement(tagName);
		e.appendChild(doc.createTextNode(compiled.pattern()));
		return e;
	}

}
