/*
 * Builds an application/x-www-form-urlencoded string from name/value pairs: each name and value
 * goes through UrlEncoder with a fixed set of unescaped characters, and spaces then become '+'. It
 * also has a helper that loads a class by name without a checked exception.
 */
package test;

import java.util.BitSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public 
class FormEncoder {

	private final static Log log = LogFactory.getLog(FormEncoder.class);

	/**
	 * MT: Thread-safe
	 */
	private static final BitSet safeChars = new BitSet( 256);
	static {
		// Letters, digits, space and "-_.*" stay unescaped; space is kept here so the later
		// replace can turn it into '+'.
		int i;
		for (i  ='a'; i<='z'; i++) {
			safeChars.set(i);
		}
		for (i='A'; i<='Z'; i++) {
			safeChars.set(i);
		}
		for (i='0'; i<='9'; i++) {
			safeChars.set(i);
		}
		safeChars.set(' ');
		safeChars.set('-');
		safeChars.set('_');
		safeChars.set('.');
		safeChars.set('*');
	}

	/**
	 *  Returns the provided parameters encoded as
	 *  application/x-www-form-urlencoded using the given encoding
	 *  scheme.
	 */
	public static String encodeForm(NameValue[] paramList,
									String scheme)
	{
		StringBuffer buff = new StringBuffer();
		for (int i  = 0; i<paramList.length; i++) {
			// A pair with a null name is skipped whole, adding neither its value nor an '&'.
			if (paramList[i].getName() != null) {
				if (buff.length()>0) {
					buff.append("&");
				}

				String thing = paramList[i].getName();

				try { 
					// Example: "a b" passes through the encoder as "a b" and becomes "a+b"; on
					// failure the name is logged and appended unencoded.
					thing =  UrlEncoder.encode(thing, safeChars, scheme).replace(' ', '+');
				}
				catch (EncodingException e) { 
					log.error("Error encoding pair name: " + thing, e);
				} 


				buff.append(thing);
				buff.append("=");

				// A null value still yields "name=" with nothing after it.
				if (paramList[i].getValue() != null) {
					thing = paramList[i].getValue();

					try { 
						thing =   UrlEncoder.encode(thing, safeChars, scheme).replace(' ', '+');
					}
					catch(EncodingException e) { 
						log.error("Error encoding pair value: " + thing, e);
					} 

					buff.append(thing);
				} 
			} 
		}

		return buff.toString();
	}

    private FormEncoder() {}




	public static Class ownClass;

	public static 
	Class classForName(String className)  { 
		try { 
			return Class.forName(className);
		}
		catch(ClassNotFoundException x) { 
			// Turns the checked exception into an Error, so callers need no throws clause.
			throw new NoClassDefFoundError(x.getMessage());
		} 
	} 


}
