package test;

import java.io.IOException;

/**
 * Hands out a TokenSource per call to nextBlock; I/O failures propagate as IOException.
 */
public interface BlockSource
{

    public abstract TokenSource nextBlock(int firstChar)
            throws IOException;
}
