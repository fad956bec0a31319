/*
 * Builds the pager shown under search results. From a start offset, a page size, a hit total and a
 * window width, it works out the previous, next and numbered page links, and each link carries the
 * result offset it points to. The same links can be written to a DOM rooler element and rebuilt
 * from one, so a pager can travel as XML. Callers read the links through links, getNext and
 * getPrevious, and compare two pagers with isSameAs.
 */
package lv.me.jse.search;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Rooler implements java.io.Serializable{

    /**
     * The numeric constructor always sets this link; a hidden link has show false and offset -1.
     */
    public Next nextLink = null;
    public Previous previousLink = null;
    /**
     * One link per visible page number, in ascending page order.
     */
    public NumberLink[] numberLinks = null;


    /**
     * start is a result offset, size is the number of hits per page, total is the hit count and
     * visible is the most page numbers to show.
     */
    public Rooler(int start, int size, int total, int visible){
        // Example: start 25 with size 10 gives page 2 (zero-based), and total 95 gives max 10
        // pages.
        int page = (int)Math.floor(start/(double)size);
        int max = (int)Math.ceil(total/(double)size);

        // Half the window goes on each side of the current page; with visible 5 this is 2, so the
        // first guess is pages 0 to 4 around page 2.
        int floor = (int)Math.floor(visible/2d);
        int startLink = page-floor;
        int endLink = page+floor;

        // The window is clamped at the front, or else at the back. For start 90 (page 9), endLink
        // is 11, which is past max 10, so the window slides to begin at 10-5=5 and shows pages 5
        // to 9. The inner check keeps it at 0 when there are fewer pages than visible.
        if(startLink<0){
            startLink=0;
        }else if(endLink>=max){
            startLink=max-visible;
            if(startLink<0){
                startLink=0;
            }
        }

        // A shown link points at the first hit of the neighbouring page, e.g. offset 10 for page 2
        // with size 10.
        if (page!=0) {
            previousLink = new Previous(true, (page-1)*size);
        }else{
            previousLink = new Previous(false, -1);
        }

        Vector numbers = new Vector();
        // The loop stops at the last page or after visible entries, whichever comes first.
        for (int i=startLink; i<max && i<startLink+visible; i++) {
            numbers.add(new Integer(i*size));
        }

        if (page+1<max) {
            nextLink = new Next(true, (page+1)*size);
        }else{
            nextLink = new Next(false, -1);
        }

        numberLinks = new NumberLink[numbers.size()];
        int i=0;
        for (Enumeration e=numbers.elements(); e.hasMoreElements(); i++) {
            // current marks the link whose page number equals page; number is the zero-based page
            // index, not its offset.
            numberLinks[i] = new NumberLink(page==i+startLink, ((Integer)e.nextElement()).intValue(), i+startLink);
        }
    }

    /**
     * element must contain a rooler descendant, because getElementsByTagName searches only below
     * element. Page elements are collected from all of element's descendants, in document order.
     */
    public Rooler(Element element){
        Element rooler = (Element)element.getElementsByTagName("rooler").item(0);
        nextLink = new Next(rooler);
        previousLink = new Previous(rooler);

        NodeList list= element.getElementsByTagName("page");
        numberLinks = new NumberLink[list.getLength()];
        for(int i=0; i<list.getLength(); i++){
            Element pageElement = (Element)list.item(i);
            numberLinks[i] = new NumberLink(pageElement);
        }
    }

    /**
     * Writes previous, then each page, then next.
     */
    public Element toElement(Document doc){
        Element rooler = doc.createElement("rooler");
        Element previous = doc.createElement("previous");
        rooler.appendChild(previous);
        previous.setAttribute("show", Boolean.toString(this.previousLink.show));
        previous.setAttribute("offset", Integer.toString(this.previousLink.offset));
        for(int i=0; i<this.numberLinks.length; i++){
            Element page = doc.createElement("page");
            rooler.appendChild(page);
            page.setAttribute("offset", Integer.toString(this.numberLinks[i].offset));
            page.setAttribute("number", Integer.toString(this.numberLinks[i].number));
            page.setAttribute("current", Boolean.toString(this.numberLinks[i].current));
        }
        Element next = doc.createElement("next");
        rooler.appendChild(next);
        next.setAttribute("show", Boolean.toString(this.nextLink.show));
        next.setAttribute("offset", Integer.toString(this.nextLink.offset));
        return rooler;
    }

    /**
     * Enumerates a fresh Vector, so replacing entries of numberLinks after the call does not show
     * in it.
     */
    public Enumeration links(){
        Vector c = new Vector();
        for(int i=0; i<numberLinks.length; i++){
            c.add(numberLinks[i]);
        }
        return c.elements();
    }

    public int getLength(){
        return numberLinks.length;
    }
    
    /**
     * True only for two or more page links, so a single-page result counts as not valid.
     */
    public boolean isValidLength(){
    	if(numberLinks.length>1){
    		return true;
    	}
    	return false;
    }

    /**
     * Returns null when the link is hidden, as it is on the last page.
     */
    public PageLink getNext() {
        if(nextLink.show){
            return nextLink;
        }
        return null;
    }

    public PageLink getPrevious() {
        if(previousLink.show){
            return previousLink;
        }
        return null;
    }

    /**
     * Lengths are compared before the loop, so indexing second.numberLinks stays in range. Link
     * equality is whatever equals on the link types defines.
     */
    public boolean isSameAs(Rooler second){
        boolean result = true;

        result &= nextLink.equals(second.nextLink);
        result &= previousLink.equals(second.previousLink);
        result &= numberLinks.length==second.numberLinks.length;
        if (result) {
            for(int i=0; i<numberLinks.length; i++){
                result &= numberLinks[i].equals(second.numberLinks[i]);
            }
        }
        return result;
    }
};
