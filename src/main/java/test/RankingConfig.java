package test;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Configuration for all ranking algorithms.
 */
public class RankingConfig implements Serializable {
	/**
	 * Weights configuration.
	 */
	public FirstWeightConfig weights = null;
	
	/**
	 * Rules to use for results.
	 */
	public OtherBoostConfig rules = null;
	
	/**
	 * Rules for masks.
	 */
	public Vector masks = new Vector();

	/**
	 * Constructor. Creates a default ranking config.
	 */
	public RankingConfig() {
		weights = new FirstWeightConfig();
		rules = new OtherBoostConfig();
	}
	
	/**
	 * Constructor. Creates a ranking config from its root element.
	 * 
	 * @param root root configuration element.
	 */
	public RankingConfig(Element root) {
		Element ranking = (Element) root.getElementsByTagName("ranking").item(0); //$NON-NLS-1$

		// Create mask rules
		NodeList maskList = ranking.getElementsByTagName("bymask"); //$NON-NLS-1$
		for (int i = 0; i < maskList.getLength(); i++) {
			Element e = (Element) maskList.item(i);
			masks.add(new MaskRule(e));
		}

		// Create the weights
		weights = new FirstWeightConfig(ranking);
		rules = new OtherBoostConfig(ranking);
	}

	/**
	 * Create a new mask rule.
	 * 
	 * @param pattern pattern to be added.
	 * @param weight weight of pattern when it matches.
	 */
	public void addMask(String pattern, int weight) {
		masks.add(new MaskRule(pattern, weight));
	}
	
	/**
	 * Rank a URL by mask rules. The weight of the first matching mask
	 * whose weight differs from 1 is used.
	 * 
	 * @param url the URL to rank.
	 * @return ranked value of a URL.
	 */
	public int rank(String url) {
		int w = 1; // Default weight for matching mask
		
		// Check masks
		Enumeration maskEnum = this.masks.elements();
		while (w == 1 && maskEnum.hasMoreElements()) {
			MaskRule m = (MaskRule) maskEnum.nextElement();
			Matcher match = m.pattern.matcher(url);
			if (match.matches()) {
				// Found matching rule
				w = m.weight;
			}
		}
		
		return w;
	}

	/**
	 * The &lt;ranking&gt; element the constructor reads.
	 */
	public Element toElement(Document doc) {
		Element ranking = doc.createElement("ranking"); //$NON-NLS-1$
		ranking.appendChild(weights.toElement(doc));
		ranking.appendChild(rules.toElement(doc));
		for (int i = 0; i < masks.size(); i++) {
			ranking.appendChild(((MaskRule) masks.elementAt(i)).toElement(doc));
		}
		return ranking;
	}
}
