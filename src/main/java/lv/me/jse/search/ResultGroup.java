package lv.me.jse.search;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A page group a result belongs to: its keyword and label (null when the group has none).
 */
public class ResultGroup implements java.io.Serializable {

    public String key = null;
    public String label = null;

    public ResultGroup(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public Element getElement(Document doc) {
        Element result = doc.createElement("group");
        result.setAttribute("key", key);
        if (label != null) {
            result.setAttribute("label", label);
        }
        return result;
    }
}
