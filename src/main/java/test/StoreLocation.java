package test;

/**
 * Where a store is moved to when a hot-update context takes the place of the live storage: the
 * folder (or, for a database, an identifier) and the names of the one or two tables or files of
 * the store.
 */
public class StoreLocation {

	public final String directory;

	public final String name;

	/** Name of the second table or file, or null. */
	public final String second;

	public StoreLocation(String directory, String name, String second) {
		this.directory = directory;
		this.name = name;
		this.second = second;
	}

	public StoreLocation(String directory, String name) {
		this(directory, name, null);
	}
}
