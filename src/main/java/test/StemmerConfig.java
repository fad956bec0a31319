/*
 * Creates a Stemmer from the class name written as text in a stemmer element, and writes that
 * class name back out.
 */
package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import lv.me.jse.download.Stemmer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StemmerConfig implements Serializable
{

	public Stemmer instance = null;

	public StemmerConfig() {}

	public StemmerConfig(Element element) throws ClassNotFoundException,
		NoSuchMethodException, InstantiationException, IllegalAccessException,
		InvocationTargetException
	{
		Element conf = (Element)element.getElementsByTagName("stemmer").item(0);
		// Without a stemmer element, instance stays null and a later toElement call throws
		// NullPointerException.
		if (conf != null)
		{
			// The class name is the first child node's value, so it must be the element's leading
			// text with no surrounding whitespace.
			String stemmerClass = conf.getFirstChild().getNodeValue();
			Class cls = Class.forName(stemmerClass);
			// The class needs a public no-argument constructor and must be a Stemmer, or this
			// throws NoSuchMethodException or ClassCastException.
			instance = (Stemmer)cls.getConstructor().newInstance();
		}
	}

	/**
	 * The &lt;stemmer&gt; element naming the stemmer's class.
	 */
	public Element toElement(Document doc)
	{
		Element e = doc.createElement("stemmer");
		e.appendChild(doc.createTextNode(instance.getClass().getName()));
		return e;
	}
}
