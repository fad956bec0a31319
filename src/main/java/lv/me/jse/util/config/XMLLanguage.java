/*
 * Describes one indexing language: its id, its charset, a stemmer, a stopword list and URL masks.
 * It is read from and written back to a language element. match decides whether a URL belongs to
 * the language, and decode turns a URL-encoded string into text using the language's charset.
 */
package lv.me.jse.util.config;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import test.StemmerConfig;
import test.UrlPattern;
import test.StopwordList;

public class XMLLanguage implements java.io.Serializable{

	public static final String TAG_NAME = "language";
	/**
	 * Holds UrlPattern objects, filled from mask elements or by addMask and tested by match.
	 */
	private Vector mask = new Vector();
	public String charset = null;
	public String id = null;
	public StemmerConfig stemmer = null;
	public StopwordList stopwords = null;
	/**
	 * Within this class only setDefault changes it; the Element constructor leaves it false.
	 */
	public boolean defaultlanguage = false;

	/**
	 * Compares only charset and id, so two languages that differ only in stemmer or masks count as
	 * equal. Both fields must be non-null on this object.
	 */
	public boolean equals(XMLLanguage o) {
		boolean result = true;
		result &= charset.equals(o.charset);
		result &= id.equals(o.id);
		return result;
	}

	public XMLLanguage(){}

	public void setDefault(){
		defaultlanguage=true;
	}

	public boolean isDefault(){
		return defaultlanguage;
	}

	/**
	 * Uses a StemmerConfig and a StopwordList built with no arguments.
	 */
	public XMLLanguage(String id, String charset){
		this(new StemmerConfig(), new StopwordList(), id, charset);
	}
	
	public XMLLanguage(StemmerConfig stemmer, StopwordList stopwords, String id, String charset){
		this.stemmer = stemmer;
		this.stopwords = stopwords;
		this.charset = charset;
		this.id = id;
	}
	
	/**
	 * id and charset come from attributes and become empty strings when absent. The stemmer and
	 * the stopwords are built from the same element.
	 */
	public XMLLanguage(Element e)
	throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		this.stemmer = new StemmerConfig(e);
		this.stopwords = new StopwordList(e);
		this.charset = e.getAttribute("charset");
		this.id = e.getAttribute("id");

		NodeList list = e.getElementsByTagName("mask");
		for (int i=0; i<list.getLength(); i++) {
			Element maskElement = (Element) list.item(i);
			mask.add(new UrlPattern(maskElement));
		}
	}
	
	public Element getElement(Document doc, String offset){
		Element e = doc.createElement(TAG_NAME);
		e.setAttribute("id", id);
		e.setAttribute("charset", charset);
		// The stemmer is written only when it has an instance, and the stopword element only when
		// toElement returned one.
		if (stemmer.instance != null) {
			e.appendChild(stemmer.toElement(doc));
		}
		Element words = stopwords.toElement(doc);
		if (words != null) {
			e.appendChild(words);
		}
		for (int i=0; i<mask.size(); i++) {
			e.appendChild(((UrlPattern) mask.elementAt(i)).toElement(doc, "mask"));
		}
		return e;
	}
	
	/**
	 * Same rule as XMLGroup.match: the first full regex match ends the loop, and no masks means
	 * false.
	 */
	public boolean match(String url) {
		boolean result = false;
		for(int i=0; !result && i<mask.size(); i++){
			UrlPattern pattern = (UrlPattern)mask.elementAt(i);
			result |= pattern.compiled.matcher(url).matches();
		}
		return result;
	}

	public String decode(String value) {
		return decode(value, this.charset);
	}

	public String getCharset() {
		return this.charset;
	}

	public String getId(){
		return this.id;
	}

	/**
	 * Works in two passes. First, each '+' becomes a space and each %XX becomes the char with that
	 * hex value, so %C3%A9 gives the two chars 0xC3 and 0xA9. Then those chars are turned back
	 * into ISO-8859-1 bytes and read as enc, which gives é for UTF-8. A % followed by non-hex
	 * digits raises IllegalArgumentException.
	 */
	public static String decode(String s, String enc) {
		StringBuffer sbuf = new StringBuffer();
		int l = s.length();
		for (int i = 0; i < l; i++) {
			char c = s.charAt(i);
			switch (c) {
				case '+':
					sbuf.append(' ');
					break;
				case '%':
					try {
						sbuf.append((char)Integer.parseInt(s.substring(i+1,i+3),16));
						i += 2;
					} catch (NumberFormatException e) {
						throw new IllegalArgumentException();
					}
					break;
				default:
					sbuf.append(c);
					break;
			}
		}

		String str = sbuf.toString();

		// If enc is not supported, the catch does nothing and the first-pass string is returned
		// unchanged.
		try {
			// need to parse string to get string of bytes to give to string encoder
			byte[] bbuf = str.getBytes("ISO8859_1");
	
			// get list of new character values, which are properly encoded
			str = new String(bbuf,enc);

		} catch (UnsupportedEncodingException ue) {
		};

		return str;
	}

	public void addMask(String pattern){
		mask.add(new UrlPattern(pattern));
	}
}
