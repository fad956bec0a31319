/*
 * A serializable pair of strings, either of which may be null. Equality and hashing use both
 * strings plus the exact runtime class.
 */
package test;

import java.io.Serializable;

public class NameValue implements Serializable {

	private String name = null;
	private String value = null;

	public NameValue() {
		this( null, null );
	}

	public NameValue( String p_name, String p_value ) {
		name = p_name;
		value = p_value;
	}

	public void setName( String p_name )
	{
		name = p_name;
	}

	public String getName() {
		return name;
	}

	public void setValue( String p_value )
	{
		value = p_value;
	}

	public String getValue()
	{
		return value;
	}

	@Override
	public String toString() {
		// Null fields print as "null", for example "name=a, value=null".
		return new StringBuffer()
				.append("name=").append(name).append(", ")
				.append("value=").append(value)
				.toString();
	}

    /**
     * Equal when the other object has the same class, name and value.
     */
    public boolean equals(Object o) {
    	if ( this == o ) return true;
    	// Subclass instances never equal a NameValue, because the classes must match exactly.
    	if ( o != null && getClass().equals( o.getClass() ) )
    	{
	    NameValue other = (NameValue)o;
	    // Two nulls count as equal, but a null against a non-null does not.
	    return ( (  null == this.name
			    ? null == other.name
			    : this.name.equals( other.name ) ) &&
			  ( null == value
			    ? null == other.value
			    : value.equals( other.value ) )
			);
    	}
	return false;
    }

	/**
     * Hash code built from the class, the name and the value.
     */
    public int hashCode() {
	    // XOR of the three parts, where a null part adds 0. Equal objects get equal codes, and
	    // swapping the name and the value gives the same code.
	    return
		this.getClass().hashCode() ^
		( null == name ? 0 : name.hashCode() ) ^
		( null == value ? 0 : value.hashCode() );
    }

}
