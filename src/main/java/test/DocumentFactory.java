/*
 * Builds an ObjectArray from the flattened sectors at the root entry's start block, then passes it
 * with the sectors at smallTableBlock to a new SectorLoader before returning it.
 */
package test;

import java.io.IOException;
import java.util.List;

public class DocumentFactory
{
	public static ObjectResolver create(SectorSource source, RootEntry root,
	                                    int smallTableBlock) throws IOException
	{
		StreamSource[] miniFatSectors = source.getSectors(root.getStartBlock());
		List miniSectors = Sector.flattenSectors(miniFatSectors);
		ObjectArray resolver = new ObjectArray(miniSectors);

		new SectorLoader(source.getSectors(smallTableBlock), resolver);

		return resolver;
	}
}
