/*
 * Includes its body only when the nearest enclosing IfthenelseTag set result to true, so it must
 * be nested inside one.
 */
package lv.me.jse.facade.tags;

import javax.servlet.jsp.tagext.TagSupport;

public class ThenTag extends TagSupport{

	public int doStartTag(){
		IfthenelseTag anc =
		(IfthenelseTag)findAncestorWithClass(this, IfthenelseTag.class);
		boolean result = anc.result;
		if (result) {
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

}
