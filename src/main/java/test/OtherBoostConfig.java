/*
 * Holds two float boosts, 1 and 100 by default, that round-trip through the weight-boost and
 * position-boost attributes of an other element.
 */
package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OtherBoostConfig implements Serializable
{

	public float weightBoost = 1f;
	public float positionBoost = 100f;

	public OtherBoostConfig() {}

	public OtherBoostConfig(Element element)
	{
		// Only the first matching descendant is read; with none, item(0) is null and the next line
		// throws NullPointerException, and a missing or non-numeric attribute throws
		// NumberFormatException.
		Element other = (Element)element.getElementsByTagName("other").item(0);
		weightBoost = Float.parseFloat(other.getAttribute("weight-boost"));
		positionBoost = Float.parseFloat(other.getAttribute("position-boost"));
	}

	public Element toElement(Document doc)
	{
		Element other = doc.createElement("other");
		other.setAttribute("weight-boost", String.valueOf(weightBoost));
		other.setAttribute("position-boost", String.valueOf(positionBoost));
		return other;
	}
}
