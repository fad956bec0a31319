package lv.me.jse.util.tests;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

import junit.framework.TestCase;

import lv.me.jse.facade.XMLConfigFile;
import lv.me.jse.index.table.PermissionsException;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLForm;
import lv.me.jse.util.config.XMLGroup;
import lv.me.jse.util.config.XMLInput;
import lv.me.jse.util.config.XMLLanguage;
import lv.me.jse.util.config.XMLRealm;

import test.ConfigException;
import test.DatabaseConfig;
import test.FileStorage;

/**
 * The configuration jobs: loading jse.xml, the setters reaching what the crawler, indexer and
 * searcher read, document types, page masks, save and load, and the setup editor. They read
 * jse.xml from the working directory and write their files under target/.
 */
public class TestFunctions extends TestCase {

	private static final File DIR = new File("target/config-tests");

	public void setUp() throws Exception {
		DIR.mkdirs();
	}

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
	 * A setter called on XMLConfig changes the object its consumer reads: SearchEngine reads
	 * program.download, the searcher program.search, logging program.logging.
	 */
	public void testSettersReachConsumers() throws Exception {
		XMLConfig c = new XMLConfig("jse.xml");

		c.setParseFrames(true);
		c.setNoscript(true);
		c.setUseAltTags(true);
		c.setUseMetaDescription(true);
		c.setMetaDescriptionName("abstract");
		c.setUseKeywords(true);
		c.setKeywordsName("tags");
		c.setBodytext(true);
		c.setUseSubstrings(true);
		c.setSubstringsMin(1);
		assertTrue(c.program.download.parseFrames && c.program.download.noscript);
		assertTrue(c.program.download.useAltTags && c.program.download.useMetaDescription);
		assertEquals("abstract", c.program.download.metaDescriptionName);
		assertTrue(c.program.download.useKeywords);
		assertEquals("tags", c.program.download.keywordsName);
		assertTrue(c.program.download.bodytext.enabled);
		assertTrue(c.program.download.substrings.enabled);
		assertEquals(1, c.program.download.substrings.min);
		assertSame(c.program.download, c.program.download.parsing.parsers);

		XMLForm form = new XMLForm("http://localhost:8080/junit/testPostFormOut.jsp");
		form.addInput(new XMLInput("param1", "p1"));
		c.setUseForms(true);
		c.addForm(form);
		assertTrue(c.program.download.forms.enabled);
		XMLInput in = (XMLInput) c.program.download.forms.getFormFields(form.action).nextElement();
		assertEquals("p1", in.getValue());

		c.addRealm(new XMLRealm("My Realm", "admin", "admin123"));
		XMLRealm realm = (XMLRealm) c.program.download.sameSite.getRealms().nextElement();
		assertEquals("admin", realm.getUsername());

		XMLGroup group = new XMLGroup("key1", "LABEL1");
		c.addGroup(group);
		assertEquals("LABEL1", c.program.search.resultOptions.getGroupLabel("key1"));

		c.setRankingFirst(0, 1000);
		c.setRankingOther(1, 300);
		c.addRankingByMask("http://localhost:8080/junit/testRanking1.html", 1000);
		assertEquals(0f, c.program.download.ranking.weights.weightBoost, 0f);
		assertEquals(1000f, c.program.download.ranking.weights.positionBoost, 0f);
		assertEquals(300f, c.program.download.ranking.rules.positionBoost, 0f);
		assertEquals(1000, c.program.download.ranking.rank("http://localhost:8080/junit/testRanking1.html"));

		String url = "http://localhost:8080/junit/testBodytext.html";
		c.setUseReplacement(true);
		c.deleteUrlReplacements();
		c.addUrlReplacement("http://localhost:8080/junit", "http://www.searchsite.example");
		assertEquals("http://www.searchsite.example/testBodytext.html", c.program.search.urlMapper.map(url));
		c.setUseReplacement(false);
		assertEquals(url, c.program.search.urlMapper.map(url));

		c.addExcludePage("http://localhost:8080/junit/testIncludeExclude3.*");
		assertTrue(c.program.download.pages.isValid("http://localhost:8080/junit/testIncludeExclude1.html"));
		assertFalse(c.program.download.pages.isValid("http://localhost:8080/junit/testIncludeExclude3.html"));
		assertFalse(c.program.download.pages.isValid("http://elsewhere.example/"));

		c.setLogFile("target/test%g.xml", 10000, 5);
		c.setLogType(1);
		assertEquals(1, c.program.logging.type);
		assertEquals("target/test%g.xml", c.program.logging.settings.namePattern);
		assertEquals(10000, c.program.logging.settings.sizeLimit);
		assertEquals(5, c.program.logging.settings.fileCount);

		c.setJDBCStorage("jdbc:mysql://localhost/test", "root", "", "com.mysql.jdbc.Driver");
		DatabaseConfig db = (DatabaseConfig) c.program.storage.backend;
		assertEquals("com.mysql.jdbc.Driver", db.driver);
		assertEquals("jdbc:mysql://localhost/test", db.url);
		assertEquals("root", db.user);
		assertEquals("", db.password);
		c.setFileStorage("target/other-storage");
		assertEquals("target/other-storage", ((FileStorage) c.program.storage.backend).folder);

		assertEquals(c.program.output.pageSize, c.getPageSize());
		assertTrue(c.getPageSize() >= 3 && c.program.output.maxQuery >= 10);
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
		assertNull(c.getLanguageById("english"));
		assertEquals("russian", c.program.download.languages.findLanguage("http://localhost:8080/junit/testRussian.html").id);
		assertEquals("latvian", c.program.download.languages.findLanguage("http://localhost:8080/junit/testLatvian.html").id);
		assertSame(def, c.program.download.languages.findLanguage("http://localhost:8080/junit/testSubstrings.html"));
		XMLLanguage added = new XMLLanguage("german", "UTF-8");
		c.addLanguage(added);
		assertSame(added, c.getLanguageById("german"));
		int n = 0;
		for (Enumeration e = c.getAllLanguages(); e.hasMoreElements(); e.nextElement()) {
			n++;
		}
		assertEquals(4, n);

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
	 * Document types by name or mime type, in the order pdf, html, text; the code of each.
	 */
	public void testDocumentTypes() throws Exception {
		XMLConfig c = new XMLConfig("jse.xml");
		assertEquals(44, c.getDocumentType("report.pdf", ""));
		assertEquals(45, c.getDocumentType("", "text/html; charset=UTF-8"));
		assertEquals(45, c.getDocumentType("index.htm", ""));
		assertEquals(46, c.getDocumentType("notes.txt", ""));
		assertEquals("text", c.getDocumentTypeObject("", "TEXT/PLAIN").getName());
		assertNull(c.getDocumentTypeObject("", ""));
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
	 * Include and exclude masks: added once, listed, deleted by pattern and all at once.
	 */
	public void testMasks() throws Exception {
		XMLConfig c = new XMLConfig("jse.xml");
		assertEquals(list(c.getIncludedPages()).toString(), "[http://localhost:8080/junit.*]");
		c.addValidPage("test2");
		c.addIncludePage("test3");
		c.addIncludePage("test2");
		c.addExcludePage("x1");
		c.addExcludePage("x1");
		c.addExcludePage("x2");
		assertEquals(list(c.getIncludedPages()).toString(), "[http://localhost:8080/junit.*, test2, test3]");
		assertEquals(list(c.getExcludedPages()).toString(), "[x1, x2]");

		c.deleteValidPages(new String[] {"test2", "nothing"});
		c.deleteExcludePages(new String[] {"x2"});
		assertEquals(list(c.getIncludedPages()).toString(), "[http://localhost:8080/junit.*, test3]");
		assertEquals(list(c.getExcludedPages()).toString(), "[x1]");

		c.deleteIncludePages();
		c.deleteExcludePages();
		assertTrue(list(c.getIncludedPages()).isEmpty());
		assertTrue(list(c.getExcludedPages()).isEmpty());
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
		assertSame(copy.program.download.groups, copy.program.search.resultOptions);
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
		copy.setWritable(false);
		if (!copy.canWrite()) {
			// root can write any file, so this part runs only as another user
			try {
				new XMLConfigFile().setFilename(copy.getPath());
				fail();
			} catch (PermissionsException expected) {
			}
		}
		copy.setWritable(true);
	}
}
