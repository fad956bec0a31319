/*
 * Holds the settings of one search result item: how many words its quotes may take and how its
 * title is built. It is read from the first result-item element of a configuration and written
 * back in the same shape.
 */
package test;

import java.io.Serializable;

import lv.me.jse.util.config.XMLConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResultItemConfig implements Serializable {

    /**
     * The default of 50 stays only with the no-argument constructor.
     */
    public int quoteLength = 50;

    public HeaderConfig titleFactory = null;

    public ResultItemConfig() {
        super();
        titleFactory = new HeaderConfig();
    }

    public ResultItemConfig(Element topGroup) {
        // Only the first "result-item" is read, and its words-count replaces the default of 50.
        Element item = (Element) topGroup.getElementsByTagName("result-item").
                       item(0);
        this.quoteLength = XMLConfig.getNodeValueInt(item, "words-count");
        this.titleFactory = new HeaderConfig(item);
    }

    /**
     * Builds a result-item holding words-count and the title factory's element, which is the shape
     * the Element constructor reads back.
     */
    public Element toElement(Document doc) {
        Element e = doc.createElement("result-item");
        Element count = doc.createElement("words-count");
        count.appendChild(doc.createTextNode(String.valueOf(quoteLength)));
        e.appendChild(count);
        e.appendChild(titleFactory.toElement(doc));
        return e;
    }
}
