/*
 * Holds log file settings: a file name pattern, a size limit and a file count, taken from defaults
 * or from a DOM element.
 */
package test;

import java.io.Serializable;

import org.w3c.dom.Element;

public class LogSettings implements Serializable
{

    public String namePattern;
    public int sizeLimit;
    public int fileCount;

    public LogSettings()
    {
        namePattern = null;
        sizeLimit = 10000000;
        fileCount = 1000;
        namePattern = "log%g.xml";
    }

    public LogSettings(Element cfg)
    {
        namePattern = null;
        sizeLimit = 10000000;
        fileCount = 1000;
        // Reads the first file element's count and limit attributes as integers and its first
        // child's text as the pattern; a non-numeric attribute makes parseInt throw
        // NumberFormatException.
        Element fileTag = (Element)cfg.getElementsByTagName("file").item(0);
        fileCount = Integer.parseInt(fileTag.getAttribute("count"));
        sizeLimit = Integer.parseInt(fileTag.getAttribute("limit"));
        namePattern = fileTag.getFirstChild().getNodeValue();
    }
}
