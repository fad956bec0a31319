package test;

import java.io.IOException;

/**
 * Hands out a TokenSource per call to nextToken; I/O failures propagate as IOException.
 */
public interface TokenSourceFactory
{

    public abstract TokenSource nextToken(int firstChar)
            throws IOException;
}
