/*
 * A keyed byte run whose level argument is dropped. getBytes2 returns getBytes, and compareTo
 * treats all entries as equal.
 */
package test;

public class KeyEntry extends KeyedBytes {

	public KeyEntry( int p_level, int p_run, int p_len, byte[] p_key ) {
		super( p_run, p_len, p_key );
	}

	public byte[] getBytes2() { return getBytes(); }
	public int compareTo( Object p_obj ) { return 0; }
	
}
