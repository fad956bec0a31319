package test;

import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;

public class BackgroundIndexer extends BackgroundTask {
	public SearchEngine engine = null;
	public String[] words = null;
	public DownloadingPageBean page = null;

	public BackgroundIndexer(SearchEngine engine, String[] words, DownloadingPageBean page) {
		this.words = words;
		this.engine = engine;
		this.page = page;
		// The task starts inside the constructor, so every field must be assigned before this
		// call.
		start();
	}

	public void execute() throws Exception {
		engine.replace(this.words);
		engine.index();
		// Reached only if replace and index both return without throwing.
		page.setDone();
	}
}
