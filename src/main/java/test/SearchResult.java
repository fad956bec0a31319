package test;

import java.io.Serializable;

import lv.me.jse.util.config.XMLConfig;

import org.w3c.dom.Element;

public class SearchResult implements Serializable {

    public int wordsCount = 50;

    public HeaderConfig item = null;

    public SearchResult() {
        super();
        item = new HeaderConfig();
    }

    public SearchResult(Element topGroup) {
        // Only the first "result-item" is read, and its words-count replaces the default of 50.
        Element item = (Element) topGroup.getElementsByTagName("result-item").
                       item(0);
        this.wordsCount = XMLConfig.getNodeValueInt(item, "words-count");
        this.item = new HeaderConfig(item);
    }

}
