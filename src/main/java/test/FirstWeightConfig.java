package test;

import java.io.Serializable;

import org.w3c.dom.Element;

public class FirstWeightConfig implements Serializable
{

	public float weightBoost = 1f;
	public float positionBoost = 100f;

	public FirstWeightConfig() {}

	public FirstWeightConfig(Element element)
	{
		Element first = (Element)element.getElementsByTagName("first").item(0);
		weightBoost = Float.parseFloat(first.getAttribute("weight-boost"));
		positionBoost = Integer.parseInt(first.getAttribute("position-boost"));
	}
}
