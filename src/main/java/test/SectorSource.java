package test;

import java.io.IOException;

/**
 * Gives the 512-byte blocks of a compound file chain, from its start block.
 */
public interface SectorSource {

	public StreamSource[] getSectors(int startBlock) throws IOException;
}
