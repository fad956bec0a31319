/*
 * Base for download outcomes: it holds the URL, while subclasses supply the message text and
 * whether the outcome is an error.
 */
package lv.me.jse.util;

public abstract class PageDownloadStatus {

	public String url = null;

	public PageDownloadStatus(String url){
		this.url = url;
	}

	public abstract String toString();

	public abstract boolean isError();

	public String getURL(){
		return url;
	}
}
