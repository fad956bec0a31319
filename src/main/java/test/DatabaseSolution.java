package test;

/**
 * Database operations with records.
 */
public class DatabaseSolution extends DatabaseManager implements Solution {

	/**
	 * Default constructor.
	 * 
	 * @param config the database configuration.
	 */
	public DatabaseSolution(DatabaseConfig config) 
		throws Exception {
		// The TableLayout.DEFAULT layout is passed up to DatabaseManager.
		super(config, TableLayout.DEFAULT);
	}

	/**
	 * Moves every store to the live tables (Tables.NAMES).
	 * 
	 * @param identifier the Identifier of the database.
	 */
	public void configure(String identifier) 
		throws Exception {
		// Every store gets a block for the same identifier. The Tables.NAMES indices run consecutively
		// from 2 to 14, and categoryStore takes only one.
		wordStore.add(new StoreLocation(identifier, Tables.NAMES[2], Tables.NAMES[3]));
		pairStore.add(new StoreLocation(identifier, Tables.NAMES[4], Tables.NAMES[5]));
		postingStore.add(new StoreLocation(identifier, Tables.NAMES[6], Tables.NAMES[7]));
		documentStore.add(new StoreLocation(identifier, Tables.NAMES[8], Tables.NAMES[9]));
		resultStore.add(new StoreLocation(identifier, Tables.NAMES[10], Tables.NAMES[11]));
		categoryStore.add(new StoreLocation(identifier, Tables.NAMES[12]));
		pageStore.add(new StoreLocation(identifier, Tables.NAMES[13], Tables.NAMES[14]));
	} 
}
