package lv.me.jse.util.tests;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;

import junit.framework.TestCase;

import lv.me.jse.facade.SearchEngine;
import lv.me.jse.facade.SearchEngineConsole;
import lv.me.jse.facade.SearchEngineEJB;
import lv.me.jse.facade.SearchEngineEJBBean;
import lv.me.jse.facade.SearchEngineEJBHome;

import org.apache.openejb.assembler.classic.Assembler;
import org.apache.openejb.config.ConfigurationFactory;
import org.apache.openejb.jee.EjbJar;
import org.apache.openejb.jee.EnvEntry;
import org.apache.openejb.jee.StatefulBean;
import org.apache.openejb.loader.SystemInstance;

/**
 * The interfaces a user enters by: the web application (search page, admin pages, setup page)
 * through HTTP at http://localhost:8080/jse/, the session bean in embedded OpenEJB, and the
 * console, each command as one start of the program on the storage of jse.xml (target/storage/).
 */
public class TestInterfaces extends TestCase {

	// The web application and the EJB

	/** The web application. */
	public static final String JSE = "http://localhost:8080/jse/";

	/** The fixture pages. */
	public static final String JUNIT = "http://localhost:8080/junit/";

	/** Content type of the last response. */
	private String contentType = null;

	/**
	 * Sends a GET (params null) or a form POST and returns the body decoded with the charset of the
	 * response.
	 */
	private String fetch(String url, String params) throws Exception {
		HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
		if (params != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = c.getOutputStream();
			os.write(params.getBytes("UTF-8"));
			os.close();
		}
		assertEquals(url, 200, c.getResponseCode());
		this.contentType = c.getContentType();
		String charset = "ISO-8859-1";
		int i = this.contentType == null ? -1 : this.contentType.toLowerCase().indexOf("charset=");
		if (i >= 0) {
			charset = this.contentType.substring(i + 8).trim();
		}
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), charset);
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Runs an action of the admin page. */
	private String admin(String params) throws Exception {
		return fetch(JSE + "jsp/admin/admin.jsp", params);
	}

	/** Starts a background job and returns the status page once it says done. */
	private String job(String action) throws Exception {
		admin("action=" + action);
		for (int i = 0; i < 120; i++) {
			String status = fetch(JSE + "jsp/admin/status.jsp", null);
			if (status.indexOf("class=\"state\">done") >= 0) {
				return status;
			}
			Thread.sleep(500);
		}
		fail(action + " did not end");
		return null;
	}

	/** The hit count shown by the result page. */
	private String found(String query) throws Exception {
		String page = fetch(JSE + "search?q=" + enc(query), null);
		int i = page.indexOf("Found: ");
		assertTrue(page, i >= 0);
		return page.substring(i + 7, page.indexOf('<', i));
	}

	/**
	 * Restarts the engine of the web application on the current storage, cleans it and leaves the
	 * given page as the only entry URL. The delete values are URL-encoded, as the page encodes them.
	 */
	private void entry(String url) throws Exception {
		admin("action=restart");
		admin("action=clean");
		admin("action=deleteurl&url=" + enc(enc(JUNIT)));
		admin("action=addurl&url=" + enc(url));
	}

	/**
	 * The search page: the hits with their title links, quotes with the marked words and the
	 * pagination bar; an empty query; a Cyrillic query comes back readable. The tags skip their
	 * body when the request attribute is missing, also when the container reuses the tag.
	 */
	public void testSearchPage() throws Exception {
		entry(JUNIT + "testIncludeExclude1.html");
		admin("action=addurl&url=" + enc(JUNIT + "testRussian.html"));
		job("scan");

		String page = fetch(JSE + "search?q=fileall&size=1", null);
		assertTrue(page, page.indexOf("Found: 3") >= 0);
		assertTrue(page, page.indexOf("<a href=\"" + JUNIT + "testIncludeExclude") >= 0);
		assertTrue(page, page.indexOf("<b>fileall</b>") >= 0);
		assertTrue(page, page.indexOf("offset=1\"") >= 0);

		page = fetch(JSE + "search?q=", null);
		assertTrue(page, page.indexOf("Found: 0") >= 0);

		page = fetch(JSE + "search?q=" + enc("пятницу лидер") + "&lang=russian", null);
		assertTrue(this.contentType, this.contentType.toUpperCase().indexOf("UTF-8") >= 0);
		assertTrue(page, page.indexOf("Found: 1") >= 0);
		assertTrue(page, page.indexOf("<b>пятницу</b>") >= 0);
		assertTrue(page, page.indexOf("Новости") >= 0);

		File jsp = new File("target/jse/tags.jsp");
		write(jsp, "<%@ taglib uri=\"/jse\" prefix=\"jse\" %><% request.setAttribute(\"word\", \"plain\"); %>"
				+ "<jse:foreach name=\"none\" property=\"elements\" element=\"each\">[each]</jse:foreach>"
				+ "<jse:create name=\"word\" property=\"toString\" element=\"made\">[<%= made %>]</jse:create>"
				+ "<jse:create name=\"none\" property=\"toString\" element=\"made\">[<%= made %>]</jse:create>");
		page = fetch(JSE + "tags.jsp", null);
		jsp.delete();
		assertEquals("[plain]", page.trim());
	}

	/**
	 * Each admin job does what the facade job does, checked by a search; the status page shows the
	 * status lines and ends in done.
	 */
	public void testAdminJobs() throws Exception {
		entry(JUNIT + "testIncludeExclude1.html");
		String page = admin("action=addexclude&mask=" + enc(".*nothing.*"));
		assertTrue(page, page.indexOf("value=\"" + enc(JUNIT + "testIncludeExclude1.html") + "\"") >= 0);
		assertTrue(page, page.indexOf("value=\"" + enc(JUNIT + ".*") + "\"") >= 0);
		assertTrue(page, page.indexOf("value=\"" + enc(".*nothing.*") + "\"") >= 0);
		page = admin("action=deleteexclude&mask=" + enc(enc(".*nothing.*")));
		assertTrue(page, page.indexOf(enc(".*nothing.*")) < 0);

		String status = job("add");
		assertTrue(status, status.indexOf("<font color=") >= 0);
		assertEquals("1", found("fileall"));
		job("scan");
		assertEquals("3", found("fileall"));

		page = admin("action=delete&url=" + enc(JUNIT + "testIncludeExclude2.html"));
		assertTrue(page, page.indexOf("Done: delete") >= 0);
		assertEquals("2", found("fileall"));
		job("replace");
		assertEquals("2", found("fileall"));
		job("hotupdate");
		assertEquals("3", found("fileall"));
		page = admin("action=optimize");
		assertTrue(page, page.indexOf("Done: optimize") >= 0);
		assertEquals("3", found("fileall"));

		assertTrue(admin("action=stop").indexOf("Done: stop") >= 0);
		admin("action=reports");
		assertTrue(fetch(JSE + "jsp/admin/months.html", null).indexOf("<td>fileall</td>") >= 0);
		admin("action=clean");
		assertEquals("0", found("fileall"));
	}

	/**
	 * The setup page saves the settings into the application's jse.xml and restarts the engine with
	 * them.
	 */
	public void testSetupPage() throws Exception {
		String setup = JSE + "jsp/admin/setup.jsp";
		String page = fetch(setup, "action=save&folder=" + enc("target/storage/") + "&language=default&masks="
				+ enc("http://localhost:8080/junit.*") + "&urls=" + enc(JUNIT + "testSeq.html"));
		assertTrue(page, page.indexOf("Saved") >= 0);
		assertTrue(admin(null).indexOf("value=\"" + enc(JUNIT + "testSeq.html") + "\"") >= 0);
		fetch(setup, "action=save&folder=" + enc("target/storage/") + "&language=default&masks="
				+ enc("http://localhost:8080/junit.*") + "&urls=" + enc(JUNIT));
		assertTrue(admin(null).indexOf("value=\"" + enc(JUNIT) + "\"") >= 0);
	}

	private static Context context() throws Exception {
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		return new InitialContext(p);
	}

	/**
	 * The session bean in OpenEJB: create, clean, add a fixture page, index, search; the
	 * configuration comes back by value.
	 */
	public void testEJB() throws Exception {
		SearchEngineEJBHome home = (SearchEngineEJBHome)context().lookup("SearchEngineEJBRemoteHome");
		SearchEngineEJB ejb = home.create();
		ejb.clean();
		ejb.addURL(new String[] {JUNIT + "testSubstrings.html"});
		ejb.index();
		assertEquals(1, ejb.search("foo1", "default", 0).getLength());
		assertNotNull(ejb.getXMLConfig().program);
		ejb.remove();
	}

	/**
	 * A configuration resource that doesn't exist makes create() fail with a CreateException that
	 * says so.
	 */
	public void testEJBMissingConfig() throws Exception {
		context();
		EjbJar jar = new EjbJar("missing");
		StatefulBean bean = new StatefulBean("Missing", SearchEngineEJBBean.class);
		bean.setHome(SearchEngineEJBHome.class.getName());
		bean.setRemote(SearchEngineEJB.class.getName());
		bean.getEnvEntry().add(new EnvEntry("engine/configfile", "java.lang.String", "/missing.xml"));
		jar.addEnterpriseBean(bean);
		SystemInstance.get().getComponent(Assembler.class)
				.createApplication(new ConfigurationFactory().configureApplication(jar));
		try {
			((SearchEngineEJBHome)context().lookup("MissingRemoteHome")).create();
			fail();
		} catch (CreateException e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf("configuration file") >= 0);
		}
	}

	// The console: each command started with its arguments, checked by the console's own search

	/** The logger the engine of each console run installs its log handler on. */
	private static final Logger LOG = Logger.getLogger("lv.me.jse");

	/** What the last console run printed on standard error. */
	private String err;

	/**
	 * Runs the console with the arguments, as one start of the program, and returns what it
	 * printed on standard output. The log handler that its engine leaves open is closed, as the
	 * end of the program would close it.
	 */
	private String console(String... args) throws Exception {
		PrintStream out = System.out;
		PrintStream error = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		List before = Arrays.asList(LOG.getHandlers());
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		System.setErr(new PrintStream(errors, true, "UTF-8"));
		try {
			SearchEngineConsole.main(args);
		} finally {
			System.setOut(out);
			System.setErr(error);
		}
		Handler[] handlers = LOG.getHandlers();
		for (int i = 0; i < handlers.length; i++) {
			if (!before.contains(handlers[i])) {
				LOG.removeHandler(handlers[i]);
				handlers[i].close();
			}
		}
		err = errors.toString("UTF-8");
		return printed.toString("UTF-8");
	}

	/** The number of hits on the console's result page for the query. */
	private int hits(String query) throws Exception {
		String page = console("search", query);
		Matcher m = Pattern.compile(" length=\"(\\d+)\"").matcher(page);
		assertTrue(page + err, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The first chunk of the postings of a word in the console's storage; below 1 when it has none. */
	private long chain(String word) throws Exception {
		SearchEngine se = new SearchEngine(getClass().getResourceAsStream("/jse.xml"));
		long id = se.tableFactory.getDictionary().getId(word.getBytes("UTF-8"));
		long first = se.tableFactory.getRanker().store.resolveOffset(id);
		se.stop();
		return first;
	}

	/**
	 * add stores the page alone, and index makes it searchable; crawl follows the links; delete
	 * removes a page, optimize unlinks the postings it emptied, replace fetches the page again;
	 * hotupdate swaps in a fresh crawl; put and an unknown command change nothing, and no
	 * argument prints the exception; clean empties the storage.
	 */
	public void testConsoleCrawl() throws Exception {
		console("clean");
		console("add", JUNIT + "testIncludeExclude1.html");
		assertEquals(0, hits("fileall"));
		console("index");
		assertEquals(1, hits("fileall"));
		console("crawl", JUNIT + "testIncludeExclude1.html");
		console("index");
		assertEquals(3, hits("fileall"));

		console("delete", JUNIT + "testIncludeExclude2.html");
		assertEquals(2, hits("fileall"));
		assertTrue(chain("file2") > 0);
		console("optimize");
		assertTrue(chain("file2") < 1);
		console("replace", JUNIT + "testIncludeExclude2.html");
		console("index");
		assertEquals(3, hits("fileall"));
		assertEquals(1, hits("file2"));

		console("hotupdate", JUNIT + "testSubstrings.html");
		assertEquals(0, hits("fileall"));
		assertEquals(1, hits("foo1"));

		assertEquals("", console("put", JUNIT + "testIncludeExclude1.html") + err);
		assertEquals("", console("nosuchcommand", JUNIT + "testIncludeExclude1.html") + err);
		assertEquals(1, hits("-nosuchword"));
		console();
		assertTrue(err, err.indexOf("ArrayIndexOutOfBoundsException") > -1);

		console("clean");
		assertEquals(0, hits("-nosuchword"));
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * crawlfolder stores every file of a known type in the folder and below it, and a file given
	 * as a folder stops none of the others; addfile stores the given file.
	 */
	public void testConsoleFiles() throws Exception {
		File dir = new File("target/console-files");
		File sub = new File(dir, "sub");
		sub.mkdirs();
		write(new File(dir, "a.html"), "<html><body>filepage1</body></html>");
		write(new File(dir, "b.txt"), "filetext1");
		write(new File(dir, "c.gif"), "GIF89a");
		write(new File(sub, "d.html"), "<html><body>filepage2</body></html>");
		console("clean");
		console("crawlfolder", new File(dir, "b.txt").getPath(), dir.getPath());
		console("index");
		assertEquals(3, hits("-nosuchword"));
		assertEquals(1, hits("filepage2"));
		assertEquals(1, hits("filetext1"));

		console("clean");
		console("addfile", new File(sub, "d.html").getPath());
		console("index");
		assertEquals(1, hits("-nosuchword"));
		assertEquals(1, hits("filepage2"));
	}

	/**
	 * search prints the result page of the query on standard output; log writes the reports of
	 * the logged queries into the current folder.
	 */
	public void testConsoleSearchAndLog() throws Exception {
		console("clean");
		console("add", JUNIT + "testSubstrings.html");
		console("index");
		String page = console("search", "foo1 foo2");
		assertTrue(page, page.startsWith("<?xml") && page.indexOf(" length=\"1\"") > 0);
		assertTrue(page, page.indexOf(" url=\"" + JUNIT + "testSubstrings.html\"") > 0);
		assertTrue(page, page.indexOf("<bold>foo1</bold>") > 0);

		File[] reports = {new File("months.html"), new File("weeks.html")};
		try {
			reports[0].delete();
			reports[1].delete();
			console("log");
			for (int i = 0; i < reports.length; i++) {
				String html = new String(Files.readAllBytes(reports[i].toPath()), "UTF-8");
				assertTrue(html, html.indexOf("<td>foo1 foo2</td>") > -1);
			}
		} finally {
			reports[0].delete();
			reports[1].delete();
		}
	}
}
