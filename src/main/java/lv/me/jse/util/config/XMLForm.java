/*
 * Reads a form element into its action and its input children, and writes the same shape back to a
 * form element.
 */
package lv.me.jse.util.config;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A form action with the input name/value pairs held in inputs.
 */
public class XMLForm implements java.io.Serializable {
	
	public static final String TAG_NAME = "form";
	public Vector inputs = new Vector();
	public String action = null;
	
	public void addInput(XMLInput in) {
		inputs.add(in);
	}

	public XMLForm(String action) {
		this.action = action;
	}
	
	/**
	 * A missing action attribute gives an empty string under DOM getAttribute. Inputs are gathered
	 * from all input descendants, in document order.
	 */
	public XMLForm(Element formElement) 
	throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		this.action=formElement.getAttribute("action");

		NodeList tempInputs = formElement.getElementsByTagName(XMLInput.TAG_NAME);
		for (int j=0; j<tempInputs.getLength(); j++) {
			Element tempInput = (Element) tempInputs.item(j);
			XMLInput input = new XMLInput(tempInput);
			this.inputs.add(input);
		}
	}

	/**
	 * offset is only passed on to each input, and inputs are written in the order they were added.
	 */
	public Element getElement(Document doc, String offset){
		Element e = doc.createElement(TAG_NAME);
		e.setAttribute("action", action);
		for (int i=0; i<inputs.size(); i++) {
			e.appendChild(((XMLInput) inputs.elementAt(i)).getElement(doc, offset));
		}
		return e;
	}
}
