package test;

/**
 * Bytes are weighted by powers of 31, with the last counted byte weighted 1, and only the first
 * 256 bytes of the range can be counted.
 */
public 
class MultiplicativeHash {

	// Multiplicative hash over a byte array: a polynomial in powers of 31,
	// scaled into [0, cutoff) by the fractional part of a product with the golden fraction.

	public static final  double goldenFraction = (Math.sqrt(5) - 1)/2;
	public static final int[] powers = new int[256]; 
	
	static { 
		// Each entry is 31^j reduced mod Integer.MAX_VALUE: 1, 31, 961, and so on.
		powers[0] = 1;
		for (int j = 0; j<255 ; j++) {
			// The long cast keeps the product from overflowing int before the reduction.
			powers[j+1]   = (int) ((((long) powers[j]  * 31) % Integer.MAX_VALUE));
		}
	}
	
	public 
	static 
	long hash(byte[] name, int cutoff) { 
		return hashRange(name, cutoff, 0, name.length);
	}

	public 
	static 
	long hashRange(byte[] name, int cutoff, int offset, int length) { 
		
		long hash = 0L;
		
		int lasttablechar = name.length - offset > powers.length ? powers.length : name.length - offset;
		int lastchar =  offset + (lasttablechar > length ? length : lasttablechar); 

		lastchar--;
		for(int i = offset; i<=lastchar; i++) { 
			hash += name[i]*powers[lastchar-i];
		}
		
		// Bytes are signed, so the sum can be negative.
		return scale(cutoff, Math.abs(hash));
	}
	
	private 
	static 
	long scale(long cutoff, long value) { 
		// The fractional part lies in [0, 1), so the result lies in [0, cutoff). For value 1 and
		// cutoff 100 the result is floor(61.8) = 61.
		return (long) Math.floor(((goldenFraction * value) % 1) * cutoff);
	}
}
