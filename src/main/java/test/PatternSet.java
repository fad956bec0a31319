package test;

/**
 * Database operations with records.
 */
public class PatternSet extends DatabaseManager implements StorageContext {

	/**
	 * Default constructor.
	 * 
	 * @param dir the database configuration.
	 */
	public PatternSet(DatabaseConfig dir) 
		throws Exception {
		// The TableLayout.DEFAULT layout is passed up to DatabaseManager.
		super(dir, TableLayout.DEFAULT);
	}

	/**
	 * Configure the database and initialize databases. 
	 * 
	 * @param identifier the Identifier of the database.
	 */
	public void configure(String identifier) 
		throws Exception {
		// Every store gets a block for the same identifier. The Offsets indices run consecutively
		// from 2 to 14, and categoryStore takes only one.
		wordStore.add(new Block(identifier, Offsets.VALUES[2], Offsets.VALUES[3]));
		wordIndex.add(new Block(identifier, Offsets.VALUES[4], Offsets.VALUES[5]));
		searchStore.add(new Block(identifier, Offsets.VALUES[6], Offsets.VALUES[7]));
		userStore.add(new Block(identifier, Offsets.VALUES[8], Offsets.VALUES[9]));
		resultStore.add(new Block(identifier, Offsets.VALUES[10], Offsets.VALUES[11]));
		categoryStore.add(new Block(identifier, Offsets.VALUES[12]));
		pageStore.add(new Block(identifier, Offsets.VALUES[13], Offsets.VALUES[14]));
	} 
}
