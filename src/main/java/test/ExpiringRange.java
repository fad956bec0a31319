/*
 * A range from a start over depth bytes, ending at start plus depth, with no key and an expired
 * flag.
 */
package test;

 public class ExpiringRange extends KeyedBytes implements Comparable {
	
	private boolean expired;
	private int depth	= 0;
	
	public ExpiringRange( int p_start, int p_depth, boolean p_expired ) {
		super( p_start, p_start + p_depth, null );
		expired = p_expired;
		depth = p_depth;
	}
	
	public boolean isExpired() {
		return expired;
	}

	/**
	 * Every range compares equal to any object, so an ordering by it tells no two ranges apart.
	 */
	public int compareTo( Object p_obj ) {
		return 0; 
	}
	
}
