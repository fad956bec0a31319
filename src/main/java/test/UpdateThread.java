package test;

import lv.me.jse.facade.DownloadingPageBean;
import lv.me.jse.facade.SearchEngine;

/**
 * Runs a hot update of the search engine in a background thread
 */
public class UpdateThread extends WorkerThread
{

	public SearchEngine engine		= null;
	public String[] words			= null;
	public DownloadingPageBean label		= null;

	public UpdateThread( SearchEngine p_engine, String[] p_words,
		DownloadingPageBean p_label )
	{
		this.words = p_words;
		this.engine = p_engine;
		this.label = p_label;
		// Starts the thread in the constructor, after every field has been assigned.
		start();
	}

	public void doWork() throws Exception
	{
		try {
			engine.hotUpdate( this.words );
		} finally {
			// Also reached when hotUpdate throws.
			label.setDone();
		}
	}
}
