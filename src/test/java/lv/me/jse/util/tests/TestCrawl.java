package lv.me.jse.util.tests;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import junit.framework.TestCase;
import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;
import lv.me.jse.facade.SearchEngineJavaBean;
import lv.me.jse.util.CorrectStatus;
import lv.me.jse.util.config.XMLConfig;

import test.UrlAddThread;
import test.UrlCrawlThread;

/**
 * Crawling jobs through SearchEngine, against the fixture site on http://localhost:8080/junit/
 * and files made here: add, crawl, addfile, crawlfolder, replace, stopDownload, the status lines
 * of the web admin and its worker threads.
 */
public class TestCrawl extends TestCase {

	private static final String BASE = "http://localhost:8080/junit/";

	/** The logger the downloaders write their statuses to. */
	private static final Logger statusLogger = Logger.getLogger("lv.me.jse.download.Downloader");

	private SearchEngine engine;

	private Handler handler = null;

	protected void setUp() throws Exception {
		engine = new SearchEngine(new XMLConfig("jse.xml"));
		engine.clean();
	}

	protected void tearDown() throws Exception {
		statusLogger.removeHandler(handler);
		engine.stop();
	}

	/** Number of stored and indexed documents: a lone exclusion matches every document. */
	private int count() throws Exception {
		return engine.search("-asdfasdfasdf", "en", 0).getLength();
	}

	private int hits(String query) throws Exception {
		return engine.search(query, "en", 0).getLength();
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
	 * nothing. Each gives a status line: green when stored, red for an error.
	 */
	public void testAdd() throws Exception {
		DownloadingPageBean bean = newBean();
		engine.addURL(new String[] {BASE + "testIncludeExclude1.html", BASE + "nothing.html",
			BASE + "testWrongType.gif"});
		engine.index();
		assertEquals(1, count());
		assertEquals(0, hits("file2"));
		assertEquals(1, lines(bean, "#00ff00"));
		assertEquals(2, lines(bean, "#ff0000"));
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
	 * against the URL after the redirect.
	 */
	public void testCrawlRedirect() throws Exception {
		engine.crawlURL(new String[] {BASE + "testRedirect.jsp"});
		engine.index();
		assertEquals(2, count());
		assertEquals(BASE + "testRedirect.jsp",
			engine.search("redirected1", "en", 0).getResultItem(0).getURL());
		assertEquals(1, hits("redirected2"));
	}

	/**
	 * crawlfolder stores every file of a known type in the folder and below it; addfile stores
	 * the given file.
	 */
	public void testFiles() throws Exception {
		File dir = File.createTempFile("jse", "");
		dir.delete();
		File sub = new File(dir, "sub");
		sub.mkdirs();
		write(new File(dir, "a.html"), "<html><body>filepage1</body></html>");
		write(new File(dir, "b.txt"), "filetext1");
		write(new File(dir, "c.gif"), "GIF89a");
		write(new File(sub, "d.html"), "<html><body>filepage2</body></html>");
		engine.crawlFolder(new String[] {dir.getPath()});
		engine.index();
		assertEquals(3, count());
		assertEquals(1, hits("filepage2"));
		assertEquals(1, hits("filetext1"));

		engine.clean();
		engine.addFile(new String[] {new File(sub, "d.html").getPath()});
		engine.index();
		assertEquals(1, count());
		assertEquals(1, hits("filepage2"));
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		file.deleteOnExit();
		file.getParentFile().deleteOnExit();
	}

	/**
	 * replace removes the page and stores it again: it is found once.
	 */
	public void testReplace() throws Exception {
		engine.addURL(new String[] {BASE + "testIncludeExclude2.html"});
		engine.index();
		engine.replace(new String[] {BASE + "testIncludeExclude2.html"});
		engine.index();
		assertEquals(1, count());
		assertEquals(1, hits("file2"));
	}

	/**
	 * stopDownload during a crawl ends it after the current page; the next crawl runs again.
	 */
	public void testStopDownload() throws Exception {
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
	}

	/**
	 * The background jobs of the web admin mark the bean done, also when the job fails.
	 */
	public void testWorkerThreads() throws Exception {
		DownloadingPageBean bean = newBean();
		new UrlAddThread(engine, new String[] {BASE + "testIncludeExclude2.html"}, bean).join();
		assertTrue(bean.isDone());
		assertEquals(1, hits("file2"));

		bean.reset();
		new UrlCrawlThread(engine, null, bean).join();
		assertTrue(bean.isDone());
	}

	/**
	 * delete and optimize of the web admin write the waiting text until their worker ends.
	 */
	public void testWaitingWriter() throws Exception {
		engine.addURL(new String[] {BASE + "testIncludeExclude2.html", BASE + "testIncludeExclude3.html"});
		engine.index();
		final SearchEngineJavaBean admin = new SearchEngineJavaBean("jse.xml");
		admin.searchEngine = engine;
		final StringWriter out = new StringWriter();
		// A writer that never returns fails the test instead of hanging it.
		Thread page = new Thread() {
			public void run() {
				try {
					admin.delete(BASE + "testIncludeExclude2.html", out, ".");
					admin.optimize(out, ".");
				} catch (Exception e) {
					out.write("failed");
				}
			}
		};
		page.setDaemon(true);
		page.start();
		page.join(60000);
		assertFalse(page.isAlive());
		assertEquals("..", out.toString());
		assertEquals(0, hits("file2"));
		assertEquals(1, hits("file3"));
	}
}
