package test;

import java.io.IOException;

/**
 * Resolver over the 64-byte small sectors of a compound file. Reading a chain of sectors is not
 * implemented: nothing in the code reads one.
 */
public abstract class AbstractObjectResolver implements ObjectResolver {

	public Sector[] sectors = null;

	public SectorLoader loader = null;

	public void setSectors(Sector[] sectors) {
		this.sectors = sectors;
	}

	public void prefetch(int refNumber) {
	}

	public StreamSource get(int refNumber) throws IOException {
		return sectors[refNumber];
	}

	public StreamSource[] getAll(int refNumber) throws IOException {
		throw new IOException("Sector chains are not read");
	}

	public void load(SectorLoader loader) throws IOException {
		this.loader = loader;
	}
}
