package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LogConfig implements Serializable
{
	public LogSettings settings = null;
	public int type = -1;

	public LogConfig() {}

	public LogConfig(Element element)
	{
		Element conf = (Element)element.getElementsByTagName("log").item(0);
		String typeName = conf.getAttribute("type");
		if (typeName.equals("systemout")) type = 3;
		else if (typeName.equals("file")) type = 1;
		else if (typeName.equals("none")) type = 2;
		else if (typeName.equals("default")) type = 4;

		settings = new LogSettings(conf);
	}

	public Element toElement(Document doc)
	{
		return null;
	}
}
