package test;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import lv.me.jse.index.table.PermissionsException;

public class DatabaseManager implements Navigable {
	public DatabaseConfig config = null;
	
	public final WordStore 	wordStore;
	public final WordIndex 	wordIndex;
	public final SearchStore 	searchStore;
	public final UserStore 	userStore;
	public final ResultStore 	resultStore;
	public final CategoryStore 	categoryStore;
	public final PageStore pageStore;
	
	public DatabaseManager(DatabaseConfig conf) throws Exception {
		this(conf, Tables.NAMES);
	}
	
	/**
	 * Table names are taken from table by fixed index, so it needs at least 13 entries. Each store
	 * gets its own connection.
	 */
	public DatabaseManager(DatabaseConfig conf, String[] table) throws Exception {
		this.config = conf;
		// Loads the JDBC driver class before any connection is opened.
		Class.forName(config.driver);
		
		this.openConnection();
		
		wordStore = new WordStore(new CachedTable(0, 100000, new SqlTable(table[2], this.openConnection())));
		wordIndex = new WordIndex(new SqlPairTable(table[4], table[5], this.openConnection(), DefaultCodec.INSTANCE));
		searchStore = new SearchStore(new SqlPairTable(table[6], table[7], this.openConnection(), new SearchCodec()));
		userStore = new UserStore(new SqlTable(table[8], this.openConnection()));
		resultStore = new ResultStore(new CachedTable(10, 100000, new SqlTable(table[10], this.openConnection())));
		categoryStore = new CategoryStore(new SqlListTable(table[12], this.openConnection()));
		pageStore = new PageStore(new CachedTable(5, 100000, new SqlTable(table[4], this.openConnection())));
	}
	
	public void close() {}
	
	public WordIndex getConfig()
		throws Exception {
		return this.wordIndex;
	}

	public WordStore getDocumentStore()
		throws SQLException {
		return this.wordStore;
	}

	public SearchStore getSession()
		 throws Exception {
		return this.searchStore;
	}

	public UserStore getTable() throws SQLException
	{
		return userStore;
	}

	public ResultStore getIndex()
	  throws SQLException {
		return this.resultStore;
	}

	public CategoryStore getLock()
	  throws SQLException {
		return this.categoryStore;
	}

	public PageStore getTransaction()
	  throws SQLException {
		return this.pageStore;
	}

	/**
	 * Every call opens a new connection using the configured url, user and password.
	 */
	public Connection openConnection() throws SQLException {
		return DriverManager.getConnection(config.url, config.user, config.password);
	}

	public void clearAllTables() throws SQLException {
		Connection conn = this.openConnection();
		// Clears every name in Tables.NAMES, even if the constructor was given a different table
		// array.
		for (int i=0; i<Tables.NAMES.length; i++) {
			PreparedStatement ps = conn.prepareStatement(
				"delete from " + Tables.NAMES[i] + ";");
			ps.execute();
		}
	}

	/**
	 * Copies the word table into temporary files, builds from that copy, then refills the SQL
	 * table from the files.
	 */
	public void apply(RankingConfig config)
		throws Exception, IOException, PermissionsException, SQLException {
		// The word store's backend must be a SqlTable, or this cast throws ClassCastException.
		SqlTable store = (SqlTable) getDocumentStore().table.backend;
		FileTable actions = new FileTable(
			File.createTempFile("words", null), 
			File.createTempFile("wordindex", null));
		store.exportTo(actions);

		WordStore tdoc =
			new WordStore(new CachedTable(
				0, 100000, actions));
		WordIndexer bt =
		  new WordIndexer(this);
		bt.build(tdoc, config);
		// Clearing happens only after build, so the build works on the file copy while the SQL
		// rows are still present.
		store.clear();
		store.importFrom(actions);
		tdoc.flush();
		bt.finish();
	}

	public void rejectSolution(Solution sol) throws Exception
	{
		// Empties every table before marking the solution. sol must be a DatabaseSolution.
		clearAllTables();
		((DatabaseSolution) sol).configure("INCORRECT SOLUTION");
	}

	public Solution createSolutionPlaceholder() throws Exception
	{
		return new DatabaseSolution(config);
	}
}
