/*
 * Combines several RequestParameters into one. apply passes the parser to each member in insertion
 * order. getValue joins the members' values with " OR ", getPlain joins their plain forms with
 * "&", and getElement nests their elements under a "qor" element.
 */
package test;

import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.search.RequestParameter;
import lv.me.jse.util.config.XMLLanguage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CompositeRequestParameter implements RequestParameter {

    public Vector parameters = new Vector();

    public CompositeRequestParameter() {
    }

    public void add(RequestParameter parm) {
        parameters.add(parm);
    }

    /**
     * Always empty, whatever the members are.
     */
    public String getVisible() {
        return "";
    }

    public void apply(XMLLanguage parser) {
        for (Enumeration parms = parameters.elements();
             parms.hasMoreElements();) {
            RequestParameter param = (RequestParameter) parms.nextElement();
            param.apply(parser);
        }
    }

    /**
     * Values "a" and "b" give "a OR b"; an empty list gives "", and a leading member with an empty
     * value gets no separator after it.
     */
    public String getValue() {
        String result = "";
        for (Enumeration parms = parameters.elements();
             parms.hasMoreElements();) {
            RequestParameter param = (RequestParameter) parms.nextElement();
            if (!result.equals("")) {
                result += " OR ";
            }
            result += param.getValue();
        }
        return result;
    }

    /**
     * Unlike getValue, an empty list gives null here, not "".
     */
    public String getPlain() {
        String result = null;
        for (Enumeration parms = parameters.elements();
             parms.hasMoreElements();) {
            RequestParameter param = (RequestParameter) parms.nextElement();
            if (result == null) {
                result = "";
            }
            else {
                result += "&";
            }
            result += param.getPlain();
        }
        return result;
    }

    public Element getElement(Document doc) {
        Element result = doc.createElement("qor");
        for (Enumeration parms = parameters.elements();
             parms.hasMoreElements();) {
            RequestParameter param = (RequestParameter)parms.nextElement();
            result.appendChild(param.getElement(doc));
        }
        return result;
    }

}
