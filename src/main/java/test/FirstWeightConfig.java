/*
 * Holds two float boosts, 1 and 100 by default, that round-trip through the weight-boost and
 * position-boost attributes of a first element.
 */
package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FirstWeightConfig implements Serializable
{

	public float weightBoost = 1f;
	public float positionBoost = 100f;

	public FirstWeightConfig() {}

	public FirstWeightConfig(Element element)
	{
		// Only the first matching descendant is read; with none, item(0) is null and the next line
		// throws NullPointerException, and a missing or non-numeric attribute makes parseFloat
		// throw NumberFormatException.
		Element first = (Element)element.getElementsByTagName("first").item(0);
		weightBoost = Float.parseFloat(first.getAttribute("weight-boost"));
		positionBoost = Float.parseFloat(first.getAttribute("position-boost"));
	}

	public Element toElement(Document doc)
	{
		Element first = doc.createElement("first");
		first.setAttribute("weight-boost", String.valueOf(weightBoost));
		first.setAttribute("position-boost", String.valueOf(positionBoost));
		return first;
	}
}
