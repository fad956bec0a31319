/*
 * Holds log settings and a numeric type that maps to and from the type attribute of a log element:
 * file is 1, none 2, systemout 3 and default 4.
 */
package test;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LogConfig implements Serializable
{
	public LogSettings settings = null;
	public int type = -1;

	/**
	 * Leaves type at -1 and starts from default settings.
	 */
	public LogConfig()
	{
		settings = new LogSettings();
	}

	public LogConfig(Element element)
	{
		Element conf = (Element)element.getElementsByTagName("log").item(0);
		String typeName = conf.getAttribute("type");
		// An unrecognised or missing type name leaves type at -1.
		if (typeName.equals("systemout")) type = 3;
		else if (typeName.equals("file")) type = 1;
		else if (typeName.equals("none")) type = 2;
		else if (typeName.equals("default")) type = 4;

		settings = new LogSettings(conf);
	}

	/**
	 * Writes the log element that the constructor reads.
	 */
	public Element toElement(Document doc)
	{
		String[] names = {"file", "none", "systemout", "default"};
		Element conf = doc.createElement("log");
		// The array index is type minus 1, so type 3 gives names[2], systemout; -1 or any other
		// out-of-range value writes an empty attribute.
		conf.setAttribute("type", (type >= 1 && type <= 4) ? names[type - 1] : "");

		// The file settings go out as one file child carrying count and limit attributes, with the
		// name pattern as its text.
		Element fileTag = doc.createElement("file");
		fileTag.setAttribute("count", String.valueOf(settings.fileCount));
		fileTag.setAttribute("limit", String.valueOf(settings.sizeLimit));
		fileTag.appendChild(doc.createTextNode(settings.namePattern));
		conf.appendChild(fileTag);
		return conf;
	}
}
