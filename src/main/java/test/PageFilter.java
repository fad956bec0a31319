package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Filter for web pages.
 * This class is used to decide whether a web page is indexed or not.
 */
public class PageFilter implements Serializable {
	/**
	 * Rule for included pages.
	 */
	public MaskList include = null;

	/**
	 * Rule for excluded pages.
	 */
	public MaskList exclude = null;
	
	/**
	 * Include and exclude precedence.
	 */
	public boolean includeFirst = true;
	
	/**
	 * Constructor for an empty instance.
	 */
	public PageFilter() {
		// Both rules start empty under their fixed names.
		include = new MaskList("include"); //$NON-NLS-1$
		exclude = new MaskList("exclude"); //$NON-NLS-1$
	}
	
	/**
	 * Constructor to initialize a PageFilter with elements from XML file.
	 * 
	 * @param root the root XML element containing <i>&lt;valid-pages&gt;</i>.
	 */
	public PageFilter(Element root) {
		// Only the first valid-pages element is used. If there is none, param is null and the next
		// line throws.
		Element param = (Element) root.getElementsByTagName("valid-pages").item(0); //$NON-NLS-1$
		
		include = new MaskList(param, "include"); //$NON-NLS-1$
		// includeFirst is true only for the exact order value "include,exclude"; any other or
		// missing value puts exclude first.
		exclude = new MaskList(param, "exclude"); //$NON-NLS-1$

		// Find order of the rules
		includeFirst = param.getAttribute("order").equals("include,exclude"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Check if a page is valid.
	 * 
	 * @param url URL of the page to be checked.
	 * @return true if the page is valid, false if constraints or patterns didn't match.
	 */
	public boolean isValid(String url) {
		boolean valid = false; // Preset

		// Compute the page validity value
		if (includeFirst) {
			// Both orders give the same result. The order only decides which rule runs first and
			// whether the second is skipped.
			valid = include.matches(url) && !exclude.matches(url);
		} else {
			valid = !exclude.matches(url) && include.matches(url);
		}
		
		return valid;
	}

	/**
	 * The &lt;valid-pages&gt; element the constructor reads.
	 */
	public Element toElement(Document doc) {
		Element e = doc.createElement("valid-pages"); //$NON-NLS-1$
		e.setAttribute("order", includeFirst ? "include,exclude" : "exclude,include"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		e.appendChild(include.toElement(doc));
		e.appendChild(exclude.toElement(doc));
		return e;
	}
}
