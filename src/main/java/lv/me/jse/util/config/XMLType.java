package lv.me.jse.util.config;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A document type: its name, its code, the mime types and the file name endings that select it.
 */
public class XMLType implements java.io.Serializable{

	public static final String TAG_NAME = "type";
	private String name = null;
	public int type = -1;
	public Vector mimetypes = new Vector();
	public Vector endswith = new Vector();

	/**
	 * Reads &lt;type name id&gt; with its mime-type and endswith children.
	 */
	public XMLType(Element e){
		this.name = e.getAttribute("name");
		this.type = Integer.parseInt(e.getAttribute("id"));
		NodeList list = e.getElementsByTagName(XMLMimetype.TAG_NAME);
		for (int i=0; i<list.getLength(); i++) {
			mimetypes.add(new XMLMimetype((Element) list.item(i)));
		}
		list = e.getElementsByTagName(XMLEndswith.TAG_NAME);
		for (int i=0; i<list.getLength(); i++) {
			endswith.add(new XMLEndswith((Element) list.item(i)));
		}
	}

	public String getName(){
		return name;
	}

	/**
	 * True when the file name ends with one of the endings, or the mime type (without any
	 * ";" parameters) starts with one of the mime values. Empty strings match nothing.
	 */
	public boolean matches(String file, String mime){
		if (file != null && file.length() > 0) {
			for (int i=0; i<endswith.size(); i++) {
				if (file.endsWith(((XMLEndswith) endswith.elementAt(i)).value)) {
					return true;
				}
			}
		}
		if (mime != null) {
			int semi = mime.indexOf(';');
			String m = (semi < 0 ? mime : mime.substring(0, semi)).trim().toLowerCase();
			if (m.length() > 0) {
				for (int i=0; i<mimetypes.size(); i++) {
					if (m.startsWith(((XMLMimetype) mimetypes.elementAt(i)).value)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public Element getElement(Document doc, String offset){
		Element e = doc.createElement(TAG_NAME);
		e.setAttribute("name", name);
		e.setAttribute("id", String.valueOf(type));
		for (int i=0; i<mimetypes.size(); i++) {
			e.appendChild(((XMLMimetype) mimetypes.elementAt(i)).getElement(doc));
		}
		for (int i=0; i<endswith.size(); i++) {
			e.appendChild(((XMLEndswith) endswith.elementAt(i)).getElement(doc));
		}
		return e;
	}
}
