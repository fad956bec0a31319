package test;

import java.io.IOException;
import java.util.List;

public class DocumentFactory
{
	public static ObjectResolver create(SectorSource srcSource, RootEntry rootDir,
	                                    int listSB) throws IOException
	{
		StreamSource[] miniFatSectors = srcSource.getSectors(rootDir.getStartBlock());
		List miniSectors = Sector.flattenSectors(miniFatSectors);
		ObjectArray resolver = new ObjectArray(miniSectors);

		new SectorLoader(srcSource.getSectors(listSB), resolver);

		return resolver;
	}
}
