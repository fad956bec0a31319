package test;

public
class StreamEntry extends CompoundEntry { 


	private Listener listener = null; 


    /** Creates a new entry with the given name and child offset.
     * @param name - name of the new entry
     * @param childOffset - offset of the child
     */
	public StreamEntry(String name, int  childOffset) {

		// Entries built from a name always get flags 1 and color 2, while the buffer constructor
		// sets neither here.
		setName(name);
		setChild(childOffset);

		setFlags((byte) 1);
		setColor((byte) 2);
	}	
	
	/** Creates an entry from the given buffer data.
	 */
	public StreamEntry(int itemOffset, byte[] buffer, int endPositionOffset) {
		super(itemOffset, buffer, endPositionOffset);
	}


    /** Sets the listener (may be null).
     * @param listener - listener
     */
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** Gets the listener (may be null).
     * @return the listener
     */
	public Listener getListener(){
		return listener;
	}


	/**
	 * Delegates unchanged to CompoundEntry.
	 */
	public boolean isChildSmall() {
		return super.isChildSmall();
	}
	

    /**  Always false; a stream entry is never a directory.
     * @return false
     */
	public boolean isDirectory() {
		return false;
	}
}
