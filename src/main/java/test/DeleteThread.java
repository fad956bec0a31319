package test;

import lv.me.jse.facade.SearchEngine;

/**
 * Deletes pages from the index in the background; WaitingWriter starts it.
 */
public class DeleteThread extends WorkerThread {

	public SearchEngine engine = null;
	public String[] urls = null;

	public DeleteThread(SearchEngine engine, String[] urls) {
		this.engine = engine;
		this.urls = urls;
	}

	public void doWork() throws Exception {
		engine.delete(urls);
	}
}
