/*
 * Replaces a search engine's URL list with the given URLs and reindexes it on a WorkerThread the
 * constructor starts, then marks the page bean done.
 */
package test;

import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;

public class BackgroundIndexer extends WorkerThread {
	public SearchEngine engine = null;
	public String[] urls = null;
	public DownloadingPageBean page = null;

	public BackgroundIndexer(SearchEngine engine, String[] urls, DownloadingPageBean page) {
		this.urls = urls;
		this.engine = engine;
		this.page = page;
		// Called only after all three fields are set.
		start();
	}

	public void doWork() throws Exception {
		try {
			engine.replace(this.urls);
			engine.index();
		} finally {
			// Also reached when replace or index throws.
			page.setDone();
		}
	}
}
