/*
 * Ties the configuration to crawling, indexing and searching. start builds a table factory from
 * the storage settings, a DownloadQueue over it and a Searcher, and installs the log handler; stop
 * closes the tables and the handler. Download operations wrap a Downloader or FileLoader around
 * the shared queue, editing operations run an IndexEditor on the table factory, and searches go to
 * the Searcher. hotUpdate crawls into a separate storage context, then stops, installs that
 * context and starts again.
 */
package lv.me.jse.facade;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.search.RequestQuery;
import lv.me.jse.search.ResultPage;
import lv.me.jse.util.config.XMLConfig;
import lv.me.jse.util.config.XMLLanguage;

import test.DownloadQueue;
import test.Downloader;
import test.FileLoader;
import test.IndexEditor;
import test.LogUtil;
import test.TableFactory;
import test.Searcher;
import test.Stopwatch;
import test.StorageContext;
import test.TransformerProvider;

/**
 * This class contains Facade pattern to remote interface EJB object.
 */
public final class SearchEngine implements SearchEngineInterface {
    private final XMLConfig config;

    private Searcher search = null;
    
    private final LogUtil log;

    public TableFactory tableFactory = null;
    
    /**
     * Shared by all download operations and returned as is by getLinkEnumeration; every start
     * rebuilds it.
     */
    private DownloadQueue download = null;

    private static final Logger logger = Logger.getLogger("lv.me.jse.facade.SearchEngine");
        
    /**
     * stopwatch times each operation and is logged at FINE; in hotUpdate it covers only the setup,
     * while updateWatch covers the crawl, install and restart.
     */
    private final Stopwatch stopwatch = new Stopwatch();
    private final Stopwatch updateWatch = new Stopwatch();

    public SearchEngine(InputStream in) throws Exception {
        this(new XMLConfig(in));
    }

    /**
     * log must exist before start, which installs its handler; once the constructor returns,
     * tables, queue and searcher are open.
     */
    public SearchEngine(XMLConfig config) throws Exception {
        this.config = config;
        log = new LogUtil(this.config.program.logging);
        
        start();
    }

    public void cleanLogs() throws Exception {
        log.reset();
    }
    
    public void generateReports(File outputDirectory) throws Exception {
        log.exportTo(outputDirectory);
    }

    public XMLConfig getXMLConfig() {
        return config;
    }

    public void stopDownload() {
        download.stop();
    }

    public void addURL(String[] baseurls) throws Exception {
        // addURL and replace use downloadFirstOfAll, while crawlURL and hotUpdate use downloadAll
        // with the same settings.
        Downloader downloadprocess = new Downloader(download, config.program.download.sleepTime, config.program.download.sameSite);
        stopwatch.start();
        downloadprocess.downloadFirstOfAll(baseurls, config.program.download.filters, config.program.download.languages, config.program.download.forms);
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public void addFile(String[] files) throws Exception {
        // addFile hands paths to downloadLinks; crawlFolder hands folders to downloadFiles.
        FileLoader downloadprocess = new FileLoader(download);
        stopwatch.start();
        downloadprocess.downloadLinks(files,  config.program.download.filters, config.program.download.languages);
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public void crawlURL(String[] baseurls) throws Exception {
        Downloader downloadprocess = new Downloader(download, config.program.download.sleepTime, config.program.download.sameSite);
        stopwatch.start();
        downloadprocess.downloadAll(baseurls, config.program.download.filters, config.program.download.languages, config.program.download.forms);
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public void crawlFolder(String[] folders) throws Exception {
        FileLoader downloadprocess = new FileLoader(download);
        stopwatch.start();
        downloadprocess.downloadFiles(folders,  config.program.download.filters, config.program.download.languages);
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public AbstractDocument createDocument(String url, String title, String description, String body, String language, int type, long date) throws Exception {
        // The language comes from the download language list, not from config.getLanguage as in
        // search.
        XMLLanguage xmllang = config.program.download.languages.getLanguage(language);
        return download.createDocument(url, title, description, body, language, type, date, xmllang);
    }

    public AbstractDocument createDocument(String url, InputStream stream, int type, long date, XMLLanguage lang) throws Exception {
        return download.createDocument(url, stream, type, date, lang);
    }

    public void add(Link link, AbstractDocument document) throws Exception {
        // The remaining queue arguments are passed as null, null and false.
        download.add(link, document, null, null, false);
    }

    public void add(String url, AbstractDocument document) throws Exception {
        download.add(url, document, null, null, false);
    }

    public Enumeration getLinkEnumeration() {
        return download;
    }
    
    public void addLink(String url) throws Exception {
        download.addLink(url);
    }
    
    public void hotUpdate(String[] baseurls) throws Exception {
        stopwatch.start();
        StorageContext context = tableFactory.openContext();

        // Same settings as the queue in start, but it writes into the new context instead of
        // tableFactory.
        DownloadQueue webrobot = new DownloadQueue(
                config.program.download.threads,
                config.program.download.languages,
                config.program.download.filters,
                config.program.download.timeout,
                config.program.download.userAgent,
                config.program.download.linkHandlers.handlers,
                context,
    
                config.program.download.maxSize,
                config.program.download.charset,
                config.program.download.robots,
                config.program.download.retries,
                config.program.download.proxy,
                config.program.download.mimeTypes,
                config.program.download.parsing.parsers,
                config.program.download.cache,
                config.program.download.statusLog);
        Downloader downloadprocess = new Downloader(webrobot, config.program.download.sleepTime, config.program.download.sameSite);
        stopwatch.stop();
        
        updateWatch.start();
        // Ranking is applied inside try so the context is closed either way; if the crawl fails,
        // the exception propagates before stop and the engine keeps its current tables.
        try {
            downloadprocess.downloadAll(baseurls,  config.program.download.filters, config.program.download.languages, config.program.download.forms);
            context.apply(config.program.download.ranking);
        } finally {
            context.close();
        }
        // The live tables are closed before the context is installed, and start then rebuilds
        // factory, queue and searcher.
        stop();
        
        // Now does swapping of tables
        tableFactory.install(context);

        start();
        updateWatch.stop();
        LogUtil.log(logger, Level.FINE, "" + stopwatch + "/" + updateWatch);
    }

    public void index() throws Exception {
        stopwatch.start();
        // Indexing uses the configured ranking.
        tableFactory.index(config.program.download.ranking);
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public void optimize() throws Exception {
        stopwatch.start();
        IndexEditor indexeditor = new IndexEditor(tableFactory);
        indexeditor.optimize();
        indexeditor.finish();
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public void replace(String[] urls) throws Exception {
        stopwatch.start();
        // Removal is finished before the URLs are fetched again through the shared queue.
        IndexEditor indexeditor = new IndexEditor(tableFactory);
        indexeditor.remove(urls);
        indexeditor.finish();
        
        Downloader downloadprocess = new Downloader(download, config.program.download.sleepTime, config.program.download.sameSite);
        downloadprocess.downloadFirstOfAll(urls,  config.program.download.filters, config.program.download.languages, config.program.download.forms);
        
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public void delete(String[] urls) throws Exception {
        stopwatch.start();
        IndexEditor indexeditor = new IndexEditor(tableFactory);
        indexeditor.remove(urls);
        indexeditor.finish();
        stopwatch.stop();
        LogUtil.log(logger, Level.FINE, ""+stopwatch);
    }

    public ResultPage search(String query, String language, int start, int howmany) throws Exception {
        // The language name is resolved through config.getLanguage; the three-argument form uses
        // the configured page size.
        return search(new RequestQuery(query, config.getLanguage(language), start, howmany));
    }

    public ResultPage search(String query, String language, int start) throws Exception {
        return search(new RequestQuery(query, config.getLanguage(language), start, config.getPageSize()));
    }

    public void search(RequestQuery req, OutputStream out) throws Exception {
        // Results are written to out with the server settings as transformer provider.
        search(req, out, config.program.server.settings);
    }

    private void search(RequestQuery req, OutputStream out, TransformerProvider provider) throws Exception {
        LogUtil.log(logger, Level.INFO, req.getFullQuery());
        search.search(req).save(out, provider);
    }

    public ResultPage search(RequestQuery req) throws Exception {
        // Each query is logged at INFO before it runs.
        LogUtil.log(logger, Level.INFO, req.getFullQuery());
        return search.search(req);
    }

    public void start() throws Exception {
        // The table factory comes first because both the queue and the searcher are built on it.
        tableFactory = config.program.storage.createTableFactory();

        download = new DownloadQueue(
        		config.program.download.threads,
        		config.program.download.languages,
        		config.program.download.filters,
                config.program.download.timeout,
                config.program.download.userAgent,
                config.program.download.linkHandlers.handlers,
                tableFactory,

                config.program.download.maxSize,
                config.program.download.charset,
                config.program.download.robots,
                config.program.download.retries,
                config.program.download.proxy,
                config.program.download.mimeTypes,
                config.program.download.parsing.parsers,
                config.program.download.cache,            
                config.program.download.statusLog);

        search = new Searcher(config, tableFactory);
        
        log.installHandler();
    }

    public void stop() throws Exception {
        tableFactory.close();
        log.closeHandler();
    }

    public void clean() throws Exception {
        // All tables are cleared, then closed along with the log handler, and start opens the
        // engine afresh.
        tableFactory.clear();
        tableFactory.close();
        LogUtil.log(logger, Level.FINE, "");
        log.closeHandler();
        start();
    }
}
