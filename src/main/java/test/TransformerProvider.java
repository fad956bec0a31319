package test;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import lv.me.jse.util.config.XMLLanguage;

/**
 * Base class for providing transformers.
 */
public abstract class TransformerProvider {
	/**
	 * Transformer factory instance.
	 */
	public TransformerFactory factory = TransformerFactory.newInstance();
	
	/**
	 * Create a transformer to process some XML document.
	 * 
	 * @param language language for the given transformer.
	 * @return XSLT transformer instance.
	 * @throws Exception when transformer creation fails.
	 */
	public abstract Transformer createTransformer(XMLLanguage language) 
		throws Exception;
}
