/*
 * A score for one result, clamped to the range 0 to 0xFFFFFF. The constructor looks up the slot
 * owner's key to set hasData and limit.
 */
package test;

import java.util.Vector;

public class ResultScore {

	public Vector items = null;
	public int score = -1;
	public boolean hasData = false;
	public int limit = -1;
	public int minimum = -1;

	public ResultScore(Dictionary p_dict, Slot p_slot) throws BlockException {

		items = new Vector();

		// An empty key skips the lookup, leaving hasData false and limit at -1.
		if (p_slot.owner.key.length > 0) {
			PageSlot l_pageSlot = p_dict.lookup(p_slot.owner.key);
			hasData = l_pageSlot.isFound();
			limit = l_pageSlot.getIndex();
		}

	}

	public int normalize() {

		score = clamp(this.score);
		return score;

	}

	private static int clamp(int p_score) {
		// For example, 20000000 becomes 16777215 and -5 becomes 0.
		if (p_score > 0xFFFFFF) {
			p_score = 0xFFFFFF;
		} else if (p_score < 0) {
			p_score = 0;
		}
		return p_score;
	}

	public int averageWith(ResultScore p_score) {
		// Averages with integer division and then clamps, so scores 3 and 4 give 3.
		return clamp((this.score + p_score.score) / 2);
	}

}
