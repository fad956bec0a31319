package test;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class represent a collection of HTML boxes that approximate a
 * collection of words in a same row
 */

public class WordGroup {

    public TreeMap wordsByPosition = null;

    public float maxPosition = -1f;
    public float minPosition = -1f;

    public WordGroup() {
        wordsByPosition = new TreeMap();
    }

    /**
     * Method examines if a box is near to this group:
     * it lies within the group's vertical range or at most
     * one unit away from it
     * @param w Box
     * @return boolean true if passed box is
     * positioned close to this group
     */
    public boolean isNear(Box w) {
        // An empty group is never near. The strict range test misses the edges, which the one-unit
        // checks below cover.
        boolean result = false;
        if (this.wordsByPosition.size() >= 1) {
            if (w.y < this.maxPosition && w.y > this.minPosition) {
                result = true;
            }
            else if (Math.abs(w.y - this.maxPosition) <= 1) {
                result = true;
            }
            else if (Math.abs(this.minPosition - w.y) <= 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Method adds a word to this group
     */
    public void add(Box w) {
        // The first box sets both bounds. Later boxes can widen only one side, since a y above max
        // cannot also be below min.
        if (this.wordsByPosition.size() < 1) {
            this.maxPosition = w.y;
            this.minPosition = w.y;
        }
        else if (w.y > this.maxPosition) {
            this.maxPosition = w.y;
        }
        else if (this.minPosition > w.y) {
            this.minPosition = w.y;
        }
        // Boxes are keyed by x, so a box at the same x replaces the earlier one, while the y range
        // keeps the replaced box's position.
        this.wordsByPosition.put(new Float(w.x), w);

    }

    /**
     * Method returns a string corresponding to this line
     * it is made by sorting all words by their X coordinate
     * in a line
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        Box prev = null;
        for (Iterator boxes = this.wordsByPosition.values().iterator();
             boxes.hasNext();) {
            Box w = (Box) boxes.next();
            if (prev != null) {
                // A space is added when the gap exceeds a third of the height. With height 12,
                // previous end 100 and next x 105, the gap 5 > 4 gives a space.
                if ( (w.x - (prev.x + prev.width)) > (w.height / 3.0F)) {
                    result.append(' ');
                }
            }
            result.append(w.label);
            prev = w;
        }
        return result.toString();
    }
}
