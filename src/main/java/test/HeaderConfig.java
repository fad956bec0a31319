package test;

import java.io.Serializable;

import lv.me.jse.util.config.XMLConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Header building configuration.
 * The <i>type</i> attribute of the <i>&lt;header&gt;</i> element selects
 * <i>symbols-exactly</i>, <i>symbols-preserve-words</i> or <i>words</i>.
 */
public class HeaderConfig implements Serializable {
	/**
	 * Factory of the title builders that extract words and symbols.
	 */	
	public TitleBuilderFactory factory = null;
	
	/**
	 * Constructor. Creates default configuration with 100 symbols preserving words.
	 */
	public HeaderConfig() {
		// The default keeps up to 100 symbols and preserves words.
		factory = new PreserveWordsFactory(100);
	}
	
	/**
	 * Constructor to parse the header configuration from node.
	 * 
	 * @param root the node to be parsed.
	 */
	public HeaderConfig(Element root) {
		// Locate the element 'header'
		Element header = (Element) root.getElementsByTagName("header").item(0); //$NON-NLS-1$

		// String for type of header builder
		String type = header.getAttribute("type"); //$NON-NLS-1$
		// The child element named like the type holds its number. Any other or missing type leaves
		// factory null.
		if (type.equals("symbols-exactly")) { //$NON-NLS-1$
			// Build the exact symbols algorithm
			int value = XMLConfig.getNodeValueInt(header, "symbols-exactly"); //$NON-NLS-1$
			factory = new ExactSymbolFactory(value);
		} 
		else if (type.equals("symbols-preserve-words")) { //$NON-NLS-1$
			// Build the symbols preserving words algorithm
			int value = XMLConfig.getNodeValueInt(header, "symbols-preserve-words"); //$NON-NLS-1$
			factory = new PreserveWordsFactory(value);
		} 
		else if (type.equals("words")) { //$NON-NLS-1$
			// Build the words algorithm
			int value = XMLConfig.getNodeValueInt(header, "words"); //$NON-NLS-1$
			factory = new WordTitleFactory(value);
		}
	}
	
	/**
	 * Create a search.
	 * 
	 * @param query the search query.
	 * @param sentence a sentence to build title for.
	 * @return the search title builder instance.
	 */
	public TitleBuilder create(QueryMatcher query, String sentence) {
		// Delegates to whichever factory the configuration selected.
		return factory.createTitleBuilder(query, sentence);
	}

	/**
	 * The &lt;header&gt; element the constructor reads, for the three known factories.
	 */
	public Element toElement(Document doc) {
		String type = "words"; //$NON-NLS-1$
		int value = 0;
		if (factory instanceof ExactSymbolFactory) {
			type = "symbols-exactly"; //$NON-NLS-1$
			value = ((ExactSymbolFactory) factory).limit;
		} else if (factory instanceof PreserveWordsFactory) {
			type = "symbols-preserve-words"; //$NON-NLS-1$
			value = ((PreserveWordsFactory) factory).limit;
		} else if (factory instanceof WordTitleFactory) {
			value = ((WordTitleFactory) factory).limit;
		}
		Element header = doc.createElement("header"); //$NON-NLS-1$
		header.setAttribute("type", type); //$NON-NLS-1$
		Element v = doc.createElement(type);
		v.appendChild(doc.createTextNode(String.valueOf(value)));
		header.appendChild(v);
		return header;
	}

}
