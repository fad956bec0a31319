package test;

import java.io.File;

import lv.me.jse.index.table.PermissionsException;

/**
 * The file table factory: the stores of DatabaseManager over files in one folder, named by
 * Tables.NAMES (TableLayout.DEFAULT for a hot-update context).
 */
public class FileTableFactory implements TableFactory {

	public final File folder;

	private final String[] names;

	public final WordStore wordStore;
	public final RecordWriter pairStore;
	public final PostingWriter postingStore;
	public final DocumentStore documentStore;
	public final ResultStore resultStore;
	public final CategoryStore categoryStore;
	public final PageStore pageStore;

	public FileTableFactory(File folder) throws Exception {
		this(folder, Tables.NAMES);
	}

	/**
	 * The folder is made when missing; it and every file in it must be readable and writable.
	 */
	public FileTableFactory(File folder, String[] names) throws Exception {
		this.folder = folder;
		this.names = names;
		if (!folder.isDirectory() && !folder.mkdirs()
			|| !folder.canRead() || !folder.canWrite()) {
			throw new PermissionsException("Can not read or write the storage folder " + folder);
		}
		SearchCodec postings = new SearchCodec();
		wordStore = new WordStore(new CachedTable(0, 100000, new FileTable(file(2), file(3))));
		// A chunk holds at most 21 entries after its 12-byte header.
		pairStore = new RecordWriter(new CachedStorage(new RecordFile(file(4), 10),
			new RecordFile(file(5), 12 + 21 * DefaultCodec.INSTANCE.size()), DefaultCodec.INSTANCE));
		postingStore = new PostingWriter(new CachedStorage(new RecordFile(file(6), 10),
			new RecordFile(file(7), 12 + 21 * postings.size()), postings));
		documentStore = new DocumentStore(new FileTable(file(8), file(9)));
		resultStore = new ResultStore(new CachedTable(10, 100000, new FileTable(file(10), file(11))));
		categoryStore = new CategoryStore(new RecordFile(file(12), 256));
		pageStore = new PageStore(new CachedTable(5, 100000, new FileTable(file(13), file(14))));
	}

	private File file(int index) {
		return new File(folder, names[index]);
	}

	public WordStore getWordStore() {
		return wordStore;
	}

	public RecordWriter getPairStore() {
		return pairStore;
	}

	public PostingWriter getPostingStore() {
		return postingStore;
	}

	public DocumentStore getDocumentStore() {
		return documentStore;
	}

	public ResultStore getResultStore() {
		return resultStore;
	}

	public CategoryStore getCategoryStore() {
		return categoryStore;
	}

	public PageStore getPageStore() {
		return pageStore;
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

	public void apply(RankingConfig config) throws Exception {
		WordIndexer indexer = new WordIndexer(this);
		indexer.build(wordStore, config);
		wordStore.flush();
		indexer.finish();
	}

	/**
	 * Closes the files and deletes them; the storage opened next starts empty.
	 */
	public void clear() throws BlockException {
		close();
		for (int i = 2; i < names.length; i++) {
			file(i).delete();
		}
	}

	public StorageContext openContext() throws Exception {
		new FileTableFactory(folder, TableLayout.DEFAULT).clear();
		return new FileTableFactory(folder, TableLayout.DEFAULT);
	}

	/**
	 * Deletes the live files and renames the context's files to their names.
	 */
	public void install(StorageContext context) throws Exception {
		clear();
		((FileTableFactory) context).configure(folder.getPath());
	}

	/**
	 * Moves every store to the live file names in the folder directory.
	 */
	public void configure(String directory) throws BlockException {
		wordStore.add(new StoreLocation(directory, Tables.NAMES[2], Tables.NAMES[3]));
		pairStore.add(new StoreLocation(directory, Tables.NAMES[4], Tables.NAMES[5]));
		postingStore.add(new StoreLocation(directory, Tables.NAMES[6], Tables.NAMES[7]));
		documentStore.add(new StoreLocation(directory, Tables.NAMES[8], Tables.NAMES[9]));
		resultStore.add(new StoreLocation(directory, Tables.NAMES[10], Tables.NAMES[11]));
		categoryStore.add(new StoreLocation(directory, Tables.NAMES[12]));
		pageStore.add(new StoreLocation(directory, Tables.NAMES[13], Tables.NAMES[14]));
	}
}
