package test;

import java.io.Serializable;

import lv.me.jse.util.config.XMLConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OutputSettings implements Serializable {

	public int maxQuery = 10;	  
	public int pageSize = 10;			  
	public int roolerSize = 10;			

	public SearchResult outputConfig = null;


	/**
	 * Keeps the default of 10 for maxQuery, pageSize and roolerSize.
	 */
	public OutputSettings() {		

		outputConfig = new SearchResult();
	}


	public OutputSettings(Element e) {

		// Only the first <output> descendant is read, and all three numbers are overwritten from
		// it.
		Element head = (Element)e.getElementsByTagName("output").item(0);

		maxQuery = XMLConfig.getNodeValueInt(
			head, "max-query");

		pageSize = XMLConfig.getNodeValueInt(
			head, "page-size");

		roolerSize = XMLConfig.getNodeValueInt(
			head, "rooler-size");

		outputConfig = new SearchResult(head);
	}


	public Element toElement(Document doc, String path) {

		return null;
	}

}
