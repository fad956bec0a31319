/*
 * Holds an unchanging start, end and step; isFinished is true exactly when end equals step.
 */
package test;

public class Range {

	public Range(int start, int end, int step) {

		this.start = start;
		this.end = end;
		this.step = step;
	}

	public int getEnd() {

		return end;
	}

	public int getStep() {

		return step;
	}

	public boolean isFinished() {

		if (end - step == 0) return true;

		return false;
	}

	private int start;
	
	private int	end;
	
	private int	step;

}
