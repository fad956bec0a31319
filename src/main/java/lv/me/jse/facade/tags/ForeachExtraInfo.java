/*
 * Tells the JSP translator to declare a scripting variable named by the element attribute. It is
 * typed by elementclass, or Object when that is absent, and is newly declared and visible only
 * inside the tag body.
 */
package lv.me.jse.facade.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ForeachExtraInfo extends TagExtraInfo {

	public VariableInfo[] getVariableInfo(TagData data) {
		String elementclass = data.getAttributeString("elementclass");
		if (elementclass == null) {
			elementclass = "java.lang.Object";
		}
		return new VariableInfo[]{
		new VariableInfo(data.getAttributeString("element"),  elementclass ,true ,VariableInfo.NESTED)};
	}
}
