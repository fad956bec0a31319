/*
 * Runs in the background: it crawls the given URLs, indexes the results and then marks the page
 * bean done. The thread starts inside the constructor.
 */
package test;

import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;

public class UrlCrawlThread extends WorkerThread {

    public SearchEngine engine = null;
    public String[] urls = null;
    public DownloadingPageBean page = null;

    public UrlCrawlThread(SearchEngine engine, String[] urls,
                          DownloadingPageBean page) {
        super();
        this.urls = urls;
        this.engine = engine;
        this.page = page;
        // start() comes after the field assignments because doWork reads those fields.
        start();

    }

    /**
     * setDone runs after indexing, and also when crawlURL or index fails.
     */
    public void doWork() throws Exception {
        try {
            engine.crawlURL(urls);
            engine.index();
        } finally {
            page.setDone();
        }
    }

}
