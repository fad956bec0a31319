/*
 * Holds an owner key, flags and an offset, plus a pending count and a score link.
 */
package test;

public 
class Slot { 

	public KeyBytes owner; 

	public int pending = -1;
	private int flags; 

	public int offset = -1;
	public ResultScore next = null;
	

	public Slot(KeyBytes owner, int flags, int offset) {
		this.owner = owner;
		this.flags = flags;
		this.offset = offset;
	}
	
}
