/*
 * Copies a list of Sector objects into its sectors; any other element type makes toArray throw
 * ArrayStoreException.
 */
package test;

import java.util.List;

public class ObjectArray extends AbstractObjectResolver
{
	public ObjectArray(List miniSectors)
	{
		setSectors((Sector[])miniSectors.toArray(new Sector[0]));
	}
}
