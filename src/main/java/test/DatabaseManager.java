/*
 * Builds seven stores from a DatabaseConfig, each wrapping a named table on its own JDBC
 * connection, and the getters hand them out. It can also empty every configured table and rebuild
 * the word table through temporary files. It installs solutions by clearing the live tables and
 * then configuring a DatabaseSolution. Stores exist only once the constructor has finished, and
 * close shuts them down in the order they were built.
 */
package test;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import lv.me.jse.index.table.PermissionsException;

public class DatabaseManager implements TableFactory {
	public DatabaseConfig config = null;
	
	public final WordStore 	wordStore;
	public final RecordWriter 	pairStore;
	public final PostingWriter 	postingStore;
	public final DocumentStore 	documentStore;
	public final ResultStore 	resultStore;
	public final CategoryStore 	categoryStore;
	public final PageStore pageStore;
	/**
	 * Kept so clear can reach every table name after construction.
	 */
	private final String[] tables;
	
	public DatabaseManager(DatabaseConfig conf) throws Exception {
		this(conf, Tables.NAMES);
	}
	
	/**
	 * Table names are taken from tables by fixed index, so it needs at least 14 entries. Each store
	 * gets its own connection.
	 */
	public DatabaseManager(DatabaseConfig conf, String[] tables) throws Exception {
		this.config = conf;
		this.tables = tables;
		// Loads the driver class named in the config so DriverManager can find it before any
		// connection is opened.
		Class.forName(config.driver);
		
		// Opens and closes one connection so a bad URL or login fails here, before any store is
		// built.
		this.openConnection().close();
		
		// Only indexes 2, 4 to 8, 10, 12 and 13 are read here; the other names are touched only by
		// clear.
		wordStore = new WordStore(new CachedTable(0, 100000, new SqlTable(tables[2], this.openConnection())));
		pairStore = new RecordWriter(new CachedStorage(tables[4], tables[5], this.openConnection(), DefaultCodec.INSTANCE));
		postingStore = new PostingWriter(new CachedStorage(tables[6], tables[7], this.openConnection(), new SearchCodec()));
		documentStore = new DocumentStore(new SqlTable(tables[8], this.openConnection()));
		resultStore = new ResultStore(new CachedTable(10, 100000, new SqlTable(tables[10], this.openConnection())));
		categoryStore = new CategoryStore(new SqlObjectStore(tables[12], this.openConnection()));
		pageStore = new PageStore(new CachedTable(5, 100000, new SqlTable(tables[13], this.openConnection())));
	}
	
	public void close() throws BlockException {
		wordStore.close();
		pairStore.close();
		postingStore.close();
		documentStore.close();
		resultStore.close();
		categoryStore.close();
		pageStore.close();
	}
	
	public RecordWriter getPairStore()
		throws Exception {
		return this.pairStore;
	}

	public WordStore getWordStore()
		throws SQLException {
		return this.wordStore;
	}

	public PostingWriter getPostingStore()
		 throws Exception {
		return this.postingStore;
	}

	public DocumentStore getDocumentStore() throws SQLException
	{
		return documentStore;
	}

	public ResultStore getResultStore()
	  throws SQLException {
		return this.resultStore;
	}

	public CategoryStore getCategoryStore()
	  throws SQLException {
		return this.categoryStore;
	}

	public PageStore getPageStore()
	  throws SQLException {
		return this.pageStore;
	}

	public Connection openConnection() throws SQLException {
		return DriverManager.getConnection(config.url, config.user, config.password);
	}

	public void clear() throws SQLException {
		Connection conn = this.openConnection();
		// Clears every name of the table array the constructor was given.
		for (int i=0; i<tables.length; i++) {
			PreparedStatement ps = conn.prepareStatement(
				"delete from " + tables[i] + ";");
			ps.execute();
		}
		conn.close();
	}

	public void apply(RankingConfig config)
		throws Exception, IOException, PermissionsException, SQLException {
		// The cast requires the word store's cached table to have a SqlTable backend.
		SqlTable store = (SqlTable) getWordStore().table.backend;
		FileTable files = new FileTable(
			File.createTempFile("words", null), 
			File.createTempFile("wordindex", null));
		// Copies the SQL word table into a data file and an index file, so the rebuild runs
		// against files.
		store.loadInto(files);

		WordStore words =
			new WordStore(new CachedTable(
				0, 100000, files));
		WordIndexer indexer =
		  new WordIndexer(this);
		indexer.build(words, config);
		// Pushes the cached words to the files, so the copy back sees every word the indexer wrote
		// through the cache.
		words.flush();
		// The SQL table is emptied and refilled from the files, and then the temporary files are
		// removed.
		store.clear();
		store.copyFrom(files);
		files.data.delete();
		files.index.delete();
		indexer.finish();
	}

	public void installSolution(Solution sol) throws Exception
	{
		// Empties every table before moving the solution's rows into them. sol must be a
		// DatabaseSolution.
		clear();
		((DatabaseSolution) sol).configure("INCORRECT SOLUTION");
	}

	public Solution createSolution() throws Exception
	{
		return new DatabaseSolution(config);
	}

	public StorageContext openContext() throws Exception
	{
		// A new DatabaseSolution from the same config, emptied so the context starts with no rows.
		DatabaseSolution context = (DatabaseSolution) createSolution();
		context.clear();
		return context;
	}

	/**
	 * The context has been closed, so its tables are opened again by name to be moved into the
	 * live ones.
	 */
	public void install(StorageContext context) throws Exception
	{
		// Builds a fresh solution from the config and installs it, which first empties every live
		// table, then closes it.
		Solution sol = createSolution();
		installSolution(sol);
		sol.close();
	}
}
