/*
 * Includes its body only when the nearest enclosing IfthenelseTag left result false, which also
 * happens when its evaluation failed.
 */
package lv.me.jse.facade.tags;

import javax.servlet.jsp.tagext.TagSupport;

public class ElseTag extends TagSupport{

	public int doStartTag(){
		IfthenelseTag anc =
		(IfthenelseTag)findAncestorWithClass(this, IfthenelseTag.class);
		boolean result = anc.result;
		if (result == false) {
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

}
