/*
 * An element visitor that accepts elements up to depth 3. Percentage elements are rejected unless
 * forced is true, and forced is never set true.
 */
package test;

public class DepthLimitFilter implements ElementVisitor {

    private int maxLevel=3;
    private boolean forced=false;

    public boolean accept(ParsedElement element, ElementQueue queue, RecoverableException source, int depth, boolean percentage) {        
        return (!percentage||forced)&&depth<=maxLevel;
    }
}
