/*
 * Holds result-page sizes and the result item layout, read from and written back to an "output"
 * XML element using the same tag names.
 */
package test;

import java.io.Serializable;

import lv.me.jse.util.config.XMLConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OutputSettings implements Serializable {

	public int maxQuery = 10;	  
	public int pageSize = 10;			  
	public int roolerSize = 10;			

	public ResultItemConfig outputConfig = null;

	/**
	 * Labels of the page groups shown with results (the indexing groups).
	 */
	public GroupLabelSource groupLabels = null;

	/**
	 * Rewrites result URLs (the indexing URL replacements).
	 */
	public UrlReplacements urlMapper = null;


	public OutputSettings() {		

		outputConfig = new ResultItemConfig();
	}


	/**
	 * Uses the first output element under e; groupLabels and urlMapper are not set here and stay
	 * null.
	 */
	public OutputSettings(Element e) {

		Element head = (Element)e.getElementsByTagName("output").item(0);

		maxQuery = XMLConfig.getNodeValueInt(
			head, "max-query");

		pageSize = XMLConfig.getNodeValueInt(
			head, "page-size");

		roolerSize = XMLConfig.getNodeValueInt(
			head, "rooler-size");

		outputConfig = new ResultItemConfig(head);
	}


	/**
	 * Writes only the three sizes and outputConfig, so groupLabels and urlMapper do not
	 * round-trip.
	 */
	public Element toElement(Document doc, String path) {

		Element head = doc.createElement("output");
		head.appendChild(leaf(doc, "max-query", maxQuery));
		head.appendChild(leaf(doc, "page-size", pageSize));
		head.appendChild(leaf(doc, "rooler-size", roolerSize));
		head.appendChild(outputConfig.toElement(doc));
		return head;
	}


	/**
	 * For example, page-size 10 becomes <page-size>10</page-size>.
	 */
	private static Element leaf(Document doc, String name, int value) {

		Element e = doc.createElement(name);
		e.appendChild(doc.createTextNode(String.valueOf(value)));
		return e;
	}

}
