package test;

import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;

/**
 * Runs a hot update of the search engine in a background thread
 */
public class UpdateThread extends WorkerThread
{

	public SearchEngine engine		= null;
	public String[] urls			= null;
	public DownloadingPageBean page		= null;

	public UpdateThread( SearchEngine p_engine, String[] p_urls,
		DownloadingPageBean p_page )
	{
		this.urls = p_urls;
		this.engine = p_engine;
		this.page = p_page;
		// Starts the thread in the constructor, after every field has been assigned.
		start();
	}

	public void doWork() throws Exception
	{
		try {
			engine.hotUpdate( this.urls );
		} finally {
			// Also reached when hotUpdate throws.
			page.setDone();
		}
	}
}
