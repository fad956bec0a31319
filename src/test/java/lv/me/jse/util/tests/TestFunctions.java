package lv.me.jse.util.tests;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.XMLFormatter;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;
import lv.me.jse.facade.XMLConfigFile;
import lv.me.jse.index.table.PermissionsException;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultItem;
import lv.me.jse.search.ResultPage;
import lv.me.jse.search.ResultQuote;
import lv.me.jse.search.ResultWords;
import lv.me.jse.search.Rooler;
import lv.me.jse.util.CorrectStatus;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLForm;
import lv.me.jse.util.config.XMLGroup;
import lv.me.jse.util.config.XMLInput;
import lv.me.jse.util.config.XMLLanguage;
import lv.me.jse.util.config.XMLRealm;

import org.w3c.dom.Element;

import test.StoreLocation;
import test.BlockCursor;
import test.BlockException;
import test.ByteCodec;
import test.PhrasePairs;
import test.DocumentRecord;
import test.ConfigException;
import test.DatabaseConfig;
import test.FileStorage;
import test.LogConfig;
import test.LogUtil;
import test.MultiplicativeHash;
import test.TableFactory;
import test.PackedRecord;
import test.ParseErrorHandler;
import test.Posting;
import test.QueryBuilder;
import test.RecordFile;
import test.RotatingFileHandler;
import test.Searcher;
import test.Span;
import test.UrlCrawlThread;

/**
 * The jobs of the engine's functions, one group each: configuration (jse.xml, the setters, types,
 * masks, save and load, the setup editor), logging and reports, file and JDBC storage, search
 * (query language, result pages, requests) and crawling (add, crawl, stop, the web admin's
 * workers). They read jse.xml from the working directory and write their files under target/ or
 * in a temporary folder of their own. The JDBC tests need the MariaDB database `test` (user root,
 * empty password, schema src/main/resources/schema.sql), the crawling tests the fixture pages on
 * http://localhost:8080/junit/.
 */
public class TestFunctions extends TestCase {

	private static final File DIR = new File("target/config-tests");

	/** Logger that LogUtil installs its handler on. */
	private static final Logger ROOT = Logger.getLogger("lv.me.jse");

	/** The logger the downloaders write their statuses to. */
	private static final Logger statusLogger = Logger.getLogger("lv.me.jse.download.Downloader");

	private static final String BASE = "http://localhost:8080/junit/";

	private static final String A = "http://localhost/storage/a.html";
	private static final String B = "http://localhost/storage/b.html";
	private static final String C = "http://localhost/storage/c.html";

	/** Temporary folder of one test: the log files, or the storage of its engine. */
	private File dir;

	/** Log service of the running "engine". */
	private LogUtil log;

	/** Configuration from jse.xml with the storage in dir and no log. */
	private XMLConfig config;

	private SearchEngine engine;

	private Handler handler = null;

	/**
	 * Every test gets DIR, dir and config; the crawling tests also an empty engine on config.
	 */
	public void setUp() throws Exception {
		super.setUp();
		DIR.mkdirs();
		dir = File.createTempFile("jse", "");
		dir.delete();
		dir.mkdir();
		config = new XMLConfig("jse.xml");
		config.setFileStorage(dir.getPath() + File.separator);
		config.setLogType(2);
		if (getName().startsWith("testCrawl")) {
			start();
		}
	}

	public void tearDown() throws Exception {
		super.tearDown();
		statusLogger.removeHandler(handler);
		if (engine != null) {
			engine.stop();
		}
		if (log != null) {
			log.closeHandler();
		}
		ROOT.setUseParentHandlers(true);
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		dir.delete();
	}

	// Configuration: loading, setters, languages, types, masks, save and load, the setup editor

	private static byte[] read(String name) throws Exception {
		InputStream in = new FileInputStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static File write(String name, byte[] data) throws Exception {
		File f = new File(DIR, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	private static String saved(XMLConfig c) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		c.save(out);
		return out.toString("UTF-8");
	}

	/**
	 * jse.xml loads from a file, a stream and bytes to the same settings; a missing file, a
	 * missing resource and broken XML each end in a ConfigException with its message.
	 */
	public void testLoad() throws Exception {
		XMLConfig fromFile = new XMLConfig("jse.xml");
		XMLConfig fromStream = new XMLConfig(new FileInputStream("jse.xml"));
		XMLConfig fromBytes = new XMLConfig(read("jse.xml"));
		assertEquals("jse.xml", fromFile.name);
		assertEquals(saved(fromFile), saved(fromStream));
		assertEquals(saved(fromFile), saved(fromBytes));
		assertEquals("UTF-8", fromFile.getLanguage("russian").charset);

		try {
			new XMLConfig(new File(DIR, "missing.xml").getPath());
			fail();
		} catch (ConfigException e) {
			assertEquals("Cann't find configuration file", e.getMessage());
		}
		try {
			new XMLConfig(getClass().getResourceAsStream("/no-such-config.xml"));
			fail();
		} catch (ConfigException e) {
			assertTrue(e.getMessage().startsWith("There is no configuration file jse.xml"));
		}
		File broken = write("broken.xml", "<jse><add></jse>".getBytes("UTF-8"));
		try {
			new XMLConfig(broken.getPath());
			fail();
		} catch (ConfigException e) {
			assertEquals("XML syntax errors in jse.xml", e.getMessage());
		}
		try {
			new XMLConfig(new ByteArrayInputStream("<jse><add></jse>".getBytes("UTF-8")));
			fail();
		} catch (ConfigException e) {
			assertEquals("XML syntax errors in jse.xml", e.getMessage());
		}
	}

	/**
	 * Languages: an id, an unknown id and a URL mask pick the language; XSLT off gives the
	 * identity transform and on needs the stylesheet.
	 */
	public void testLanguagesAndXslt() throws Exception {
		XMLConfig c = new XMLConfig("jse.xml");
		XMLLanguage def = c.getDefaultLanguage();
		assertNotNull(def);
		assertSame(def, c.getLanguage("en"));
		assertSame(def, c.getLanguage("english"));
		assertSame(def, c.getLanguage("zzzzzzzzz"));
		assertEquals("russian", c.program.download.languages.findLanguage("http://localhost:8080/junit/testRussian.html").id);
		assertEquals("latvian", c.program.download.languages.findLanguage("http://localhost:8080/junit/testLatvian.html").id);
		assertSame(def, c.program.download.languages.findLanguage("http://localhost:8080/junit/testSubstrings.html"));

		c.setUseXSLT(false);
		assertNotNull(c.program.server.settings.createTransformer(def));
		c.program.server.settings.stylesheet = new File(DIR, "missing.xsl").getPath();
		try {
			c.setUseXSLT(true);
			fail();
		} catch (Exception expected) {
			assertFalse(c.program.server.settings.enabled);
		}
	}

	/**
	 * An unknown type has none until a default type is set; with no types left, every document
	 * gets the default.
	 */
	public void testDocumentTypes() throws Exception {
		XMLConfig c = new XMLConfig("jse.xml");
		assertNull(c.getDocumentTypeObject("image.png", "image/png"));
		assertEquals(-1, c.program.download.filters.findType("image.png", "image/png"));

		c.setDefaultDocumentType(c.getDocumentTypeObject("notes.txt", ""));
		assertEquals(46, c.getDocumentType("image.png", "image/png"));
		c.removeAllTypes();
		assertEquals(46, c.program.download.filters.findType("report.pdf", ""));
	}

	private static Vector list(Enumeration e) {
		Vector v = new Vector();
		while (e.hasMoreElements()) {
			v.add(e.nextElement());
		}
		return v;
	}

	/**
	 * A changed configuration saved to a file loads again with the same settings, and so does a
	 * serialized copy.
	 */
	public void testSaveAndLoad() throws Exception {
		XMLConfig c = new XMLConfig("jse.xml");
		c.setParseFrames(true);
		c.setKeywordsName("tags");
		c.setSubstringsMin(2);
		c.setBodytext(true);
		c.addIncludePage("http://example.org/.*");
		c.addIncludePage("http://example.org/.*");
		XMLForm form = new XMLForm("http://example.org/form.jsp");
		form.addInput(new XMLInput("a", "b"));
		c.addForm(form);
		XMLGroup group = new XMLGroup("k", "Label");
		group.addMask("http://example.org/g.*");
		c.addGroup(group);
		c.addRealm(new XMLRealm("Realm", "u", "p"));
		c.setRankingOther(0, 300);
		c.addRankingByMask("http://example.org/r.*", 7);
		c.setUseReplacement(true);
		c.addUrlReplacement("http://a", "http://b");
		c.setLogType(3);
		c.setJDBCStorage("jdbc:x:y", "user", "pw", "org.Driver");

		File file = new File(DIR, "saved.xml");
		c.save(file);
		XMLConfig d = new XMLConfig(file.getPath());
		assertEquals(saved(c), saved(d));
		assertTrue(d.program.download.parseFrames);
		assertEquals("tags", d.program.download.keywordsName);
		assertEquals(2, d.program.download.substrings.min);
		assertTrue(d.program.download.bodytext.enabled);
		// A mask is added once.
		assertEquals("[http://localhost:8080/junit.*, http://example.org/.*]", list(d.getIncludedPages()).toString());
		assertTrue(d.program.download.pages.isValid("http://example.org/x"));
		assertTrue(d.program.download.forms.getFormFields("http://example.org/form.jsp").hasMoreElements());
		assertTrue(((XMLGroup) d.program.download.groups.findGroups("http://example.org/g1").elementAt(0)).keyword.equals("k"));
		assertEquals("p", ((XMLRealm) d.program.download.sameSite.getRealms().nextElement()).getPassword());
		assertEquals(300f, d.program.download.ranking.rules.positionBoost, 0f);
		assertEquals(7, d.program.download.ranking.rank("http://example.org/r1"));
		assertEquals("http://b/c", d.program.search.urlMapper.map("http://a/c"));
		assertEquals(3, d.program.logging.type);
		assertEquals("jdbc:x:y", ((DatabaseConfig) d.program.storage.backend).url);
		assertEquals(45, d.getDocumentType("", "text/html"));
		assertEquals("latvian", d.program.download.languages.findLanguage("http://h/testLatvian.html").id);
		assertNotNull(d.getDefaultLanguage());
		assertEquals(c.getEntryPages(), d.getEntryPages());

		XMLConfig copy = (XMLConfig) new ObjectInputStream(new ByteArrayInputStream(c.toByteArray())).readObject();
		assertSame(copy.program.download, copy.program.indexing);
		assertSame(copy.program.download.groups, copy.program.search.groupLabels);
		assertEquals("http://b/c", copy.program.search.urlMapper.map("http://a/c"));
		assertEquals("latvian", copy.getLanguage("latvian").id);
		assertEquals(list(c.getIncludedPages()), list(copy.getIncludedPages()));
	}

	/**
	 * The setup editor reads a copy of jse.xml, changes folder, default language, masks and entry
	 * pages, saves, and reads the changes back; a missing file gives PermissionsException.
	 */
	public void testConfigFile() throws Exception {
		File copy = write("setup.xml", read("jse.xml"));
		XMLConfigFile f = new XMLConfigFile();
		f.setFilename(copy.getPath());
		assertEquals("target/storage/", f.getFolderName("/real/", "storage"));
		assertEquals("default", f.defaultlanguage);
		assertEquals("[http://localhost:8080/junit.*]", list(f.validpages).toString());
		assertEquals("[http://localhost:8080/junit/]", list(f.url).toString());

		Vector masks = new Vector();
		masks.add("http://example.org/.*");
		masks.add("http://example.net/.*");
		Vector urls = new Vector();
		urls.add("http://example.org/");
		f.setStorageFolder("target/setup-storage/");
		f.setDefaultLanguage("latvian");
		f.setValidPages(masks.elements());
		f.setEntryPages(urls.elements());
		f.save();

		XMLConfigFile g = new XMLConfigFile();
		g.setFilename(copy.getPath());
		assertEquals("target/setup-storage/", g.foldername);
		assertEquals("latvian", g.defaultlanguage);
		assertEquals(masks, list(g.validpages));
		assertEquals(urls, list(g.url));
		XMLConfig c = new XMLConfig(copy.getPath());
		assertEquals("latvian", c.getDefaultLanguage().id);
		assertEquals("[http://example.org/.*, http://example.net/.*]", list(c.getIncludedPages()).toString());
		assertEquals("[http://example.org/]", c.getEntryPages().toString());
		assertEquals("target/setup-storage/", ((FileStorage) c.program.storage.backend).folder);

		try {
			new XMLConfigFile().setFilename(new File(DIR, "missing.xml").getPath());
			fail();
		} catch (PermissionsException expected) {
		}
	}

	// Logging and reports: rotating files, log types, cleaning, the months and weeks reports

	/**
	 * Log config as XMLConfig.setLogType and setLogFile leave it.
	 */
	private LogConfig logConfig(int type, int limit) {
		LogConfig config = new LogConfig();
		config.type = type;
		config.settings.namePattern = dir.getPath() + "/log%g.xml";
		config.settings.sizeLimit = limit;
		config.settings.fileCount = 20;
		return config;
	}

	private String readText(File file) throws Exception {
		Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
		StringBuffer text = new StringBuffer();
		char[] buf = new char[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			text.append(buf, 0, len);
		}
		in.close();
		return text.toString();
	}

	private void writeText(File file, String text) throws Exception {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		out.write(text);
		out.close();
	}

	/** Text of all log files of the pattern, in the order of their numbers. */
	private String readLogs(TreeSet numbers) throws Exception {
		RotatingFileHandler.findLogFiles(logConfig(1, 0).settings.namePattern, numbers);
		StringBuffer all = new StringBuffer();
		for (Iterator it = numbers.iterator(); it.hasNext();) {
			all.append(readText(new File(dir, "log" + it.next() + ".xml")));
		}
		return all.toString();
	}

	private static int occurrences(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i != -1; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	/**
	 * Small files rotate to the next number, and restarts continue the numbering: no record is
	 * lost or overwritten, and each names its class and method.
	 */
	public void testRotatingFiles() throws Exception {
		Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngine");
		for (int restart = 0; restart < 4; restart++) {
			log = new LogUtil(logConfig(1, 300));
			log.installHandler();
			for (int i = 0; i < 3; i++) {
				LogUtil.log(logger, Level.FINE, "rec-" + restart + "-" + i);
			}
			log.closeHandler();
		}
		TreeSet numbers = new TreeSet();
		String all = readLogs(numbers);

		assertTrue(numbers.size() > 4);
		assertEquals(numbers.size() - 1, ((Integer) numbers.last()).intValue());
		assertEquals(12, occurrences(all, "<record>"));
		for (int restart = 0; restart < 4; restart++) {
			for (int i = 0; i < 3; i++) {
				assertEquals(1, occurrences(all, "rec-" + restart + "-" + i + "]]>"));
			}
		}
		assertEquals(12, occurrences(all, "<class>lv.me.jse.util.tests.TestFunctions</class>"));
		assertEquals(12, occurrences(all, "<method>testRotatingFiles</method>"));
		// Every file but the current one is closed with its footer when the next number starts.
		assertEquals(numbers.size() - 1, occurrences(all, "</log>"));
	}

	/**
	 * systemout logs to the console only, none to nothing, and default leaves the logger as it is.
	 */
	public void testLogTypes() throws Exception {
		log = new LogUtil(logConfig(3, 1000));
		log.installHandler();
		assertEquals(1, ROOT.getHandlers().length);
		assertTrue(ROOT.getHandlers()[0] instanceof ConsoleHandler);
		assertFalse(ROOT.getUseParentHandlers());
		log.closeHandler();

		log = new LogUtil(logConfig(2, 1000));
		log.installHandler();
		assertEquals(0, ROOT.getHandlers().length);
		assertFalse(ROOT.getUseParentHandlers());
		log.closeHandler();

		ROOT.setUseParentHandlers(true);
		log = new LogUtil(logConfig(4, 1000));
		log.installHandler();
		assertEquals(0, ROOT.getHandlers().length);
		assertTrue(ROOT.getUseParentHandlers());
		assertEquals(0, dir.list().length);
	}

	/**
	 * Cleaning deletes the log files of the pattern, and nothing else, and logging goes on in a new
	 * first file.
	 */
	public void testCleanLogs() throws Exception {
		File[] others = {new File(dir, "changelog1.xml"), new File(dir, "log1.xml.bak"),
			new File(dir, "logX.xml"), new File(dir, "log1Axml")};
		for (int i = 0; i < others.length; i++) {
			writeText(others[i], "keep");
		}
		Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngine");
		log = new LogUtil(logConfig(1, 300));
		log.installHandler();
		for (int i = 0; i < 5; i++) {
			LogUtil.log(logger, Level.FINE, "old-" + i);
		}

		log.reset();
		LogUtil.log(logger, Level.FINE, "new-0");

		TreeSet numbers = new TreeSet();
		String all = readLogs(numbers);
		assertEquals("[0]", numbers.toString());
		assertEquals(-1, all.indexOf("old-"));
		assertEquals(1, occurrences(all, "new-0]]>"));
		for (int i = 0; i < others.length; i++) {
			assertEquals("keep", readText(others[i]));
		}
	}

	/**
	 * Reports count the logged searches per normalized query, in the months and the weeks report.
	 * The current log file has no closing tag yet and still gives its records; a broken file is
	 * reported on lv.me.jse.Reporter and skipped.
	 */
	public void testReports() throws Exception {
		config.setLogFile(logConfig(1, 0).settings.namePattern, 100000, 20);
		config.setLogType(1);
		start();
		String[] queries = {"Auth1 ", "auth1", "a&b <c>", "auth1", "zeta", " ", "x[y[1]]>0"};
		for (int i = 0; i < queries.length; i++) {
			engine.search(queries[i], "en", 0);
		}

		Logger reporter = Logger.getLogger("lv.me.jse.Reporter");
		final Vector errors = new Vector();
		Handler recorder = new Handler() {
			public void publish(LogRecord r) {
				errors.addElement(r.getThrown().getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		ParseErrorHandler expected = new ParseErrorHandler();
		reporter.addHandler(recorder);
		reporter.addHandler(expected);
		try {
			engine.generateReports(dir);
			assertEquals(1, errors.size());
			assertTrue(expected.onlyExpectedErrors);

			String[] reports = {"months.html", "weeks.html"};
			for (int i = 0; i < reports.length; i++) {
				String html = readText(new File(dir, reports[i]));
				assertEquals(1, occurrences(html, "<tr><td>auth1</td><td>3</td></tr>"));
				assertEquals(1, occurrences(html, "<tr><td>a&amp;b &lt;c&gt;</td><td>1</td></tr>"));
				assertEquals(1, occurrences(html, "<tr><td>zeta</td><td>1</td></tr>"));
				// "]]>" splits the logged message in two CDATA sections, read back as one text.
				assertEquals(1, occurrences(html, "<tr><td>x[y[1]]&gt;0</td><td>1</td></tr>"));
				assertEquals(1, occurrences(html, "Total: 6<"));
			}

			writeText(new File(dir, "log7.xml"), "<log><record><time>1</time></log>");
			engine.generateReports(dir);
			assertEquals(3, errors.size());
			assertFalse(expected.onlyExpectedErrors);
			assertEquals(1, occurrences(readText(new File(dir, "weeks.html")), "<tr><td>auth1</td><td>3</td></tr>"));

			// A file of records in the JDK's XML log format (whose DTD is not at hand, so left out)
			// is read without an error; its records have no time and are left out.
			writeText(new File(dir, "log8.xml"), "<log>" + new XMLFormatter().format(new LogRecord(Level.INFO, "other")) + "</log>");
			engine.generateReports(dir);
			assertEquals(5, errors.size());
		} finally {
			reporter.removeHandler(recorder);
			reporter.removeHandler(expected);
		}

		// A record with no throwable, or with one that has no message, clears the flag too.
		Throwable[] thrown = {null, new Exception()};
		for (int i = 0; i < thrown.length; i++) {
			LogRecord record = new LogRecord(Level.WARNING, "other");
			record.setThrown(thrown[i]);
			expected = new ParseErrorHandler();
			expected.publish(record);
			assertFalse(expected.onlyExpectedErrors);
		}
	}

	// Storage: indexing, same content, delete, optimize, clean and restart, hot swap; file and JDBC

	private XMLConfig files() throws Exception {
		XMLConfig conf = new XMLConfig("jse.xml");
		conf.setFileStorage("target/teststorage/" + getName());
		return conf;
	}

	private XMLConfig jdbc() throws Exception {
		XMLConfig conf = new XMLConfig("jse.xml");
		conf.setJDBCStorage("jdbc:mysql://localhost/test", "root", "", "com.mysql.jdbc.Driver");
		return conf;
	}

	/** An engine on the configuration, emptied. */
	private SearchEngine empty(XMLConfig conf) throws Exception {
		SearchEngine se = new SearchEngine(conf);
		se.clean();
		return se;
	}

	private void add(SearchEngine se, String url, String title, String body) throws Exception {
		se.add(url, se.createDocument(url, title, "", body, "default", 45, 1234L));
	}

	private long id(SearchEngine se, String word) throws Exception {
		return se.tableFactory.getDictionary().getId(word.getBytes("UTF-8"));
	}

	/** The documents in the postings of a word, each followed by its score. */
	private Vector postings(SearchEngine se, String word) throws Exception {
		Vector found = new Vector();
		BlockCursor cursor = new BlockCursor(se.tableFactory.getRanker().store, id(se, word));
		while (cursor.hasMore()) {
			Posting posting = (Posting) cursor.nextEntry();
			found.add(new Integer(posting.docId));
			found.add(new Integer(posting.score));
		}
		return found;
	}

	private Vector docs(SearchEngine se, String word) throws Exception {
		Vector found = postings(se, word);
		Vector docs = new Vector();
		for (int i = 0; i < found.size(); i += 2) {
			docs.add(found.get(i));
		}
		return docs;
	}

	private Vector list(int a) {
		Vector v = new Vector();
		v.add(new Integer(a));
		return v;
	}

	private Vector list(int a, int b) {
		Vector v = list(a);
		v.add(new Integer(b));
		return v;
	}

	private void checkIndex(XMLConfig conf) throws Exception {
		conf.setUseSubstrings(true);
		conf.setSubstringsMin(4);
		conf.addRankingByMask(".*b\\.html", 3);
		XMLGroup fruit = new XMLGroup("fruit", "Fruit");
		fruit.addMask(".*a\\.html");
		conf.addGroup(fruit);
		SearchEngine se = empty(conf);
		add(se, A, "Alpha", "apple banana cherry");
		add(se, B, "Beta", "banana date");
		se.index();

		TableFactory storage = se.tableFactory;
		assertEquals(2, storage.getCache().size());
		DocumentRecord doc = storage.getCache().get(0, "UTF-8");
		assertEquals(A, doc.decode("UTF-8"));
		assertEquals(1234L, doc.date);
		assertEquals("alpha", doc.getEntry(doc.getZero(), "UTF-8").decodeKey("UTF-8"));
		assertEquals("param:fruit", doc.getEntry(doc.getCount(), "UTF-8").decodeKey("UTF-8"));
		assertEquals("apple", doc.getEntry(doc.getTotal(), "UTF-8").decodeKey("UTF-8"));

		// Words and their substrings down to the minimum have ids; the URL mask ranks b.html higher.
		assertTrue(id(se, "param:fruit") >= 0);
		assertTrue(id(se, "bana*") >= 0);
		assertEquals(-1, id(se, "ban*"));
		assertEquals(-1, id(se, "zebra"));
		Vector banana = postings(se, "banana");
		assertEquals(4, banana.size());
		assertEquals(0, ((Integer) banana.get(0)).intValue());
		assertEquals(1, ((Integer) banana.get(2)).intValue());
		assertTrue(((Integer) banana.get(1)).intValue() > 0);
		assertTrue(((Integer) banana.get(3)).intValue() > ((Integer) banana.get(1)).intValue());
		assertEquals(list(0, 1), docs(se, "bana*"));

		// The phrase pair "apple banana" of a.html.
		byte[] pair = new byte[6];
		ByteCodec.writeInt(pair, 3, 0, (int) id(se, "apple"));
		ByteCodec.writeInt(pair, 3, 3, (int) id(se, "banana"));
		BlockCursor pairs = new BlockCursor(storage.getStore().backend, PhrasePairs.compute(pair));
		boolean found = false;
		while (pairs.hasMore()) {
			PackedRecord record = (PackedRecord) pairs.nextEntry();
			found |= record.firstWord == id(se, "apple") && record.secondWord == id(se, "banana") && record.docId == 0;
		}
		assertTrue(found);
		se.stop();
	}

	public void testIndexFile() throws Exception {
		checkIndex(files());
		// A range in the middle of an array hashes as those bytes alone.
		assertEquals(MultiplicativeHash.hash("abc".getBytes("UTF-8"), 1000),
			MultiplicativeHash.hashRange("xxabcyy".getBytes("UTF-8"), 1000, 2, 3));
	}

	public void testIndexJdbc() throws Exception {
		checkIndex(jdbc());
	}

	private void checkSameContent(XMLConfig conf) throws Exception {
		SearchEngine se = empty(conf);
		add(se, A, "Same", "same document");
		add(se, C, "Same", "same document");
		se.index();
		assertEquals(1, se.tableFactory.getCache().size());
		assertEquals(list(0), docs(se, "document"));
		// Either URL removes the one document.
		se.delete(new String[] {C});
		assertEquals(new Vector(), docs(se, "document"));
		se.stop();
	}

	public void testSameContentJdbc() throws Exception {
		checkSameContent(jdbc());
	}

	private void checkDelete(XMLConfig conf) throws Exception {
		SearchEngine se = empty(conf);
		add(se, A, "Alpha", "apple banana");
		add(se, B, "Beta", "banana date");
		se.index();
		se.delete(new String[] {A, "http://localhost/storage/unknown.html"});
		assertEquals(new Vector(), docs(se, "apple"));
		assertEquals(list(1), docs(se, "banana"));
		assertNull(se.tableFactory.getCache().get(0, "UTF-8"));

		// Replace: stored again under a new id and indexed once more, with no posting twice.
		add(se, A, "Alpha", "apple banana");
		se.index();
		se.index();
		assertEquals(list(2), docs(se, "apple"));
		assertEquals(list(1, 2), docs(se, "banana"));
		se.stop();
	}

	public void testDeleteFile() throws Exception {
		checkDelete(files());
	}

	public void testDeleteJdbc() throws Exception {
		checkDelete(jdbc());
	}

	private void checkOptimize(XMLConfig conf) throws Exception {
		SearchEngine se = empty(conf);
		for (int i = 0; i < 25; i++) {
			add(se, "http://localhost/storage/" + i + ".html", "Page", "common word" + i);
		}
		se.index();
		String[] gone = new String[24];
		for (int i = 0; i < 24; i++) {
			gone[i] = "http://localhost/storage/" + i + ".html";
		}
		se.delete(gone);
		se.optimize();
		assertEquals(list(24), docs(se, "common"));
		assertEquals(new Vector(), docs(se, "word3"));

		// The compacted chains take new postings.
		add(se, A, "Alpha", "common apple");
		se.index();
		assertEquals(list(24, 25), docs(se, "common"));
		se.stop();
	}

	public void testOptimizeFile() throws Exception {
		checkOptimize(files());
	}

	public void testOptimizeJdbc() throws Exception {
		checkOptimize(jdbc());
	}

	private void checkCleanAndRestart(XMLConfig conf) throws Exception {
		SearchEngine se = empty(conf);
		add(se, A, "Alpha", "apple banana");
		se.index();
		se.stop();

		se = new SearchEngine(conf);
		assertEquals(list(0), docs(se, "apple"));
		assertEquals(A, se.tableFactory.getCache().get(0, "UTF-8").decode("UTF-8"));
		se.clean();
		assertEquals(0, se.tableFactory.getCache().size());
		assertEquals(-1, id(se, "apple"));
		se.stop();
	}

	public void testCleanAndRestartFile() throws Exception {
		checkCleanAndRestart(files());
	}

	public void testCleanAndRestartJdbc() throws Exception {
		checkCleanAndRestart(jdbc());
	}

	/** Needs the fixture pages on http://localhost:8080/junit/. */
	private void checkHotSwap(XMLConfig conf) throws Exception {
		SearchEngine se = empty(conf);
		add(se, A, "Alpha", "apple banana");
		se.index();
		se.hotUpdate(new String[] {"http://localhost:8080/junit/testSubstrings.html"});
		assertEquals(-1, id(se, "apple"));
		assertEquals(list(0), docs(se, "foo1"));
		assertEquals("http://localhost:8080/junit/testSubstrings.html",
			se.tableFactory.getCache().get(0, "UTF-8").decode("UTF-8"));
		se.stop();
	}

	public void testHotSwapJdbc() throws Exception {
		checkHotSwap(jdbc());
	}

	public void testUnwritableStorage() throws Exception {
		File notAFolder = new File("target/teststorage-file");
		notAFolder.getParentFile().mkdirs();
		notAFolder.createNewFile();
		XMLConfig conf = new XMLConfig("jse.xml");
		conf.setFileStorage(notAFolder.getPath());
		try {
			new SearchEngine(conf);
			fail();
		} catch (PermissionsException e) {
		}

		// A store file that can't be moved says so; a moved one is deleted at its new place.
		RecordFile moving = new RecordFile(new File(dir, "moving"), 1);
		try {
			moving.insert(new StoreLocation(new File(dir, "missing").getPath(), "moved"));
			fail();
		} catch (BlockException e) {
		}
		moving = new RecordFile(new File(dir, "moving"), 1);
		moving.insert(new StoreLocation(dir.getPath(), "moved"));
		moving.delete();
		assertFalse(new File(dir, "moved").exists());
	}

	// Search: words, phrases, exclusion, result pages, requests, the saved page, quotes

	/** Starts an empty engine on the configuration. */
	private void start() throws Exception {
		engine = new SearchEngine(config);
		engine.clean();
	}

	/** Stores an HTML document with the given title and body text. */
	private void add(String url, String title, String body) throws Exception {
		AbstractDocument doc = engine.createDocument(url, title, "", body, "default", 45, 0L);
		engine.add(url, doc);
	}

	private int hits(String query) throws Exception {
		return engine.search(query, "en", 0).getLength();
	}

	/**
	 * All words must match; an unknown word matches nothing; words past max-query are left out.
	 */
	public void testWords() throws Exception {
		start();
		add("http://h/a.html", "A", "java search engine programming");
		add("http://h/b.html", "B", "java coffee");
		engine.index();
		assertEquals(2, hits("java"));
		assertEquals(1, hits("java engine"));
		assertEquals(0, hits("java engine zzzunknown"));
		config.program.output.maxQuery = 2;
		assertEquals(1, hits("java engine zzzunknown"));
	}

	/**
	 * A phrase matches adjacent words in order, whatever the spaces inside the quotes; the words
	 * after a phrase stay separate words.
	 */
	public void testPhrase() throws Exception {
		start();
		add("http://h/a.html", "A", "a1 a2 a3 a4");
		add("http://h/b.html", "B", "a1 a2 a3 a5 a4");
		engine.index();
		assertEquals(2, hits("\"a1 a2 a3\""));
		assertEquals(2, hits("\" a1  a2 a3  \""));
		assertEquals(1, hits("\"a1 a2 a3 a4\""));
		assertEquals(0, hits("\"a2 a1\""));
		assertEquals(2, hits("\"a1 a2 \" a4"));
		assertEquals(1, hits("\"a3 a4\" a1"));
	}

	/**
	 * -word leaves out the documents with the word; a lone exclusion matches every document that
	 * is stored.
	 */
	public void testExclusion() throws Exception {
		start();
		add("http://h/a.html", "A", "java search engine");
		add("http://h/b.html", "B", "java coffee");
		add("http://h/c.html", "C", "tea");
		engine.index();
		assertEquals(3, hits("-zzznonsense"));
		assertEquals(1, hits("-java"));
		assertEquals(1, hits("java -coffee"));
		assertEquals(0, hits("-\"java coffee\" coffee"));
		engine.delete(new String[] {"http://h/c.html"});
		assertEquals(2, hits("-zzznonsense"));
	}

	/**
	 * A page holds the items from the offset on, with the (mapped) URL as title when the document
	 * has none and the query words marked in the quotes; an offset past the last hit gives an
	 * empty page. Long titles are cut to the configured size.
	 */
	public void testResultPage() throws Exception {
		config.setUseReplacement(true);
		config.addUrlReplacement("http://h", "http://www.example");
		start();
		for (int i = 0; i < 5; i++) {
			add("http://h/" + i + ".html", "", "some words before java and after " + i);
		}
		engine.index();
		ResultPage page = engine.search("java", "en", 2, 2);
		assertEquals(5, page.getLength());
		assertEquals(2, page.count);
		ResultItem item = page.getResultItem(0);
		assertTrue(item.getURL().startsWith("http://www.example/"));
		assertEquals(item.getURL(), item.getTitle());
		assertTrue(page.getQuotes(0).startsWith("some words before java and after"));
		ResultWords bold = (ResultWords)((ResultQuote)item.getQuotes().nextElement()).words.get(1);
		assertTrue(bold.isBold());
		assertEquals("java", bold.getText().trim());
		assertTrue(page.getRooler().numberLinks[1].current);
		assertEquals(0, engine.search("java", "en", 10).count);
		config.setUseReplacement(false);
		assertTrue(engine.search("java", "en", 0).getResultItem(0).getURL().startsWith("http://h/"));

		// jse.xml keeps titles to 100 symbols, cut after a whole word.
		String title = "";
		for (int i = 0; i < 30; i++) {
			title += "title" + i + " ";
		}
		add("http://h/t.html", title, "other");
		engine.index();
		String cut = engine.search("other", "en", 0).getResultItem(0).getTitle();
		assertTrue(cut.length() <= 100 && cut.length() > 90);
		assertTrue(title.startsWith(cut + " "));
	}

	/**
	 * A percent-encoded query in the language's charset is decoded with it; offset and size are
	 * read, and the links of the page carry every parameter but the offset.
	 */
	public void testQueryBuilder() throws Exception {
		XMLConfig config = new XMLConfig();
		XMLLanguage en = new XMLLanguage("en", "UTF-8");
		XMLLanguage ru = new XMLLanguage("russian", "windows-1251");
		config.program.indexing.languages.addLanguageAsDefault(en, "en");
		config.addLanguage(ru);

		// "пятницу лидер" in windows-1251
		RequestQuery rq = new QueryBuilder(
				"q=%EF%FF%F2%ED%E8%F6%F3+%EB%E8%E4%E5%F0&lang=russian&offset=20&size=5", config).build();
		assertEquals("\u043f\u044f\u0442\u043d\u0438\u0446\u0443 \u043b\u0438\u0434\u0435\u0440",
				rq.getFullQuery());
		assertSame(ru, rq.getLanguage());
		assertEquals(20, rq.getOffset());
		assertEquals(5, rq.getLength());
		assertEquals("q=%EF%FF%F2%ED%E8%F6%F3+%EB%E8%E4%E5%F0&lang=russian&size=5", rq.getPlain());

		// No query string: empty query, default language, offset 0 and the configured page size.
		rq = new QueryBuilder(null, config).build();
		assertEquals("", rq.getFullQuery());
		assertSame(en, rq.getLanguage());
		assertEquals(0, rq.getOffset());
		assertEquals(config.getPageSize(), rq.getLength());
	}

	/**
	 * The pagination bar of a saved result page reads back the same. With XSLT on the page comes
	 * out as HTML with the title links, the marked words and the page links.
	 */
	public void testResultPageSave() throws Exception {
		start();
		for (int i = 0; i < 3; i++) {
			add("http://h/" + i + ".html", "Page " + i, "the java engine");
		}
		engine.index();
		ResultPage page = engine.search("java", "en", 1, 1);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		page.save(out, null);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(out.toByteArray())).getDocumentElement();
		assertTrue(new Rooler(root).isSameAs(page.getRooler()));

		config.setUseXSLT(true);
		out = new ByteArrayOutputStream();
		page.save(out, config.program.server.settings);
		String html = out.toString("UTF-8");
		String url = page.getResultItem(0).getURL();
		assertTrue(html, html.indexOf("<a href=\"" + url + "\">Page " + url.charAt(9) + "</a>") > -1);
		assertTrue(html, html.indexOf("<b>java</b>") > -1);
		assertTrue(html, html.indexOf("offset=2") > -1);
	}

	/**
	 * Every quote window holds its matched word, also when there are more matches than quote
	 * words.
	 */
	public void testQuoteWindows() {
		TreeSet positions = new TreeSet();
		positions.add(new Integer(20));
		positions.add(new Integer(40));
		Vector spans = Searcher.splitRanges(positions, 100, 0, 1);
		assertEquals(2, spans.size());
		assertTrue(((Span)spans.get(0)).start <= 20 && 20 < ((Span)spans.get(0)).end);
		assertTrue(((Span)spans.get(1)).start <= 40 && 40 < ((Span)spans.get(1)).end);
	}

	// Crawling: add, links through a handler, redirects, stopDownload, the web admin's workers

	/** Number of stored and indexed documents: a lone exclusion matches every document. */
	private int count() throws Exception {
		return engine.search("-asdfasdfasdf", "en", 0).getLength();
	}

	private DownloadingPageBean newBean() throws Exception {
		DownloadingPageBean bean = new DownloadingPageBean();
		File log = File.createTempFile("jse", ".html");
		log.deleteOnExit();
		bean.setLogFile(log);
		handler = bean;
		return bean;
	}

	/** Counts the status lines of the bean in the given colour. */
	private static int lines(DownloadingPageBean bean, String color) {
		int n = 0;
		for (Enumeration e = bean.getDownloadingLog(); e.hasMoreElements();) {
			if (((String) e.nextElement()).indexOf(color) > -1) {
				n++;
			}
		}
		return n;
	}

	/**
	 * add stores only the given page, not the pages it links to; a 404 and a wrong type store
	 * nothing. Each gives a status line: green when stored, red for an error, with the URL
	 * escaped as HTML text. Every response is closed, so pages that answer 404 leave no
	 * connection open.
	 */
	public void testCrawlAdd() throws Exception {
		DownloadingPageBean bean = newBean();
		engine.addURL(new String[] {BASE + "testIncludeExclude1.html", BASE + "nothing.html?a=1&b=2",
			BASE + "testWrongType.gif"});
		engine.index();
		assertEquals(1, count());
		assertEquals(0, hits("file2"));
		assertEquals(1, lines(bean, "#00ff00"));
		assertEquals(2, lines(bean, "#ff0000"));
		assertEquals(1, lines(bean, "nothing.html?a=1&amp;b=2"));

		com.sun.management.UnixOperatingSystemMXBean os = (com.sun.management.UnixOperatingSystemMXBean)
			java.lang.management.ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		String[] missing = new String[10];
		for (int i = 0; i < missing.length; i++) {
			missing[i] = BASE + "nothing" + i + ".html";
		}
		engine.addURL(missing);
		assertTrue(os.getOpenFileDescriptorCount() < open + 5);
	}

	/**
	 * A javascript: link is followed through the configured link handler; a link back to the
	 * start page does not store it twice.
	 */
	public void testCrawlScriptLink() throws Exception {
		engine.crawlURL(new String[] {BASE + "testJavascript.html"});
		engine.index();
		assertEquals(2, count());
		assertEquals(1, hits("script2"));
	}

	/**
	 * A relative Location is followed; the page keeps the requested URL, and its links resolve
	 * against the URL after the redirect. A page that redirects to itself ends as an error.
	 */
	public void testCrawlRedirect() throws Exception {
		engine.crawlURL(new String[] {BASE + "testRedirect.jsp"});
		engine.index();
		assertEquals(2, count());
		assertEquals(BASE + "testRedirect.jsp",
			engine.search("redirected1", "en", 0).getResultItem(0).getURL());
		assertEquals(1, hits("redirected2"));

		DownloadingPageBean bean = newBean();
		engine.crawlURL(new String[] {BASE + "testRedirectLoop.jsp"});
		assertEquals(1, lines(bean, "#ff0000"));
	}

	/**
	 * stopDownload during a crawl ends it after the current page; the next crawl runs again, and a
	 * link added then is the next one the queue hands out.
	 */
	public void testCrawlStop() throws Exception {
		handler = new Handler() {
			public void publish(LogRecord record) {
				Object[] params = record.getParameters();
				if (params != null && params[0] instanceof CorrectStatus) {
					engine.stopDownload();
				}
			}

			public void flush() {
			}

			public void close() {
			}
		};
		statusLogger.addHandler(handler);
		engine.crawlURL(new String[] {BASE + "testIncludeExclude1.html"});
		statusLogger.removeHandler(handler);
		engine.crawlURL(new String[] {BASE + "testJavascript2.html"});
		engine.index();
		assertEquals(2, count());
		assertEquals(0, hits("file2"));

		engine.addLink(BASE + "testSeq.html");
		assertEquals(BASE + "testSeq.html", ((Link) engine.getLinkEnumeration().nextElement()).url);
	}

	/**
	 * A background job of the web admin marks the bean done also when the job fails; closing the
	 * bean takes it off the downloader's logger.
	 */
	public void testCrawlWorkers() throws Exception {
		DownloadingPageBean bean = newBean();
		new UrlCrawlThread(engine, null, bean).join();
		assertTrue(bean.isDone());
		int handlers = statusLogger.getHandlers().length;
		bean.close();
		assertEquals(handlers - 1, statusLogger.getHandlers().length);
	}
}
