package test;

import java.util.Enumeration;

/**
 * The PushbackEnumeration allows unread( ) to push data back onto
 * the Enumeration.
 *
 * <p>
 * Example:</p>
 *
 * <pre><code>
 * Vector v = new Vector( );
 * v.add( "A" );
 * v.add( "B" );
 * v.add( "C" );
 * PushbackEnumeration p = new PushbackEnumeration( v.elements( ) );
 * p.nextElement( );
 * p.unread( );
 * p.nextElement( );
 * p.nextElement( );
 * p.nextElement( );
 * </code></pre>
 *
 */
public class PushbackEnumeration implements Enumeration {
	
	public Enumeration source   = null;
    public Object      peeked   = null;
    public boolean     peekDone = false;

	public PushbackEnumeration( Enumeration source ) {
        this.source = source;
    }

    public boolean hasMoreElements( ) {
        if( peekDone ) {
            return true;
        } else {
            return source.hasMoreElements( );
        }
    }

    /**
     * Only one element can be pushed back, and unread() twice still replays it once. Calling
     * unread() before any nextElement() replays null.
     */
    public void unread( ) {
        peekDone = true;
    }

    public Object nextElement( ) {
        Object ret = null;

        if( peekDone ) {
            ret = peeked;
            peekDone = false;
        } else {
            // Every element read is kept in peeked, so unread() can replay it.
            ret = peeked = source.nextElement( );
        }
   
        return ret;
    }
  
}
