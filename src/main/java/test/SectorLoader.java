package test;

/**
 * The small block allocation table of a compound file, as blocks, and the resolver it belongs to.
 */
public class SectorLoader {

	public StreamSource[] blocks = null;

	public ObjectResolver resolver = null;

	public SectorLoader(StreamSource[] blocks, ObjectResolver resolver) {
		this.blocks = blocks;
		this.resolver = resolver;
	}
}
