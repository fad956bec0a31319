/*
 * Download outcome for a page refused because of its MIME type; it reports an error and prints the
 * quoted URL with the type.
 */
package lv.me.jse.util;

public class MimeTypeErrorStatus extends PageDownloadStatus{

	public String mimetype = null;

	public MimeTypeErrorStatus(String url, String mimetype){
		super(url);
		this.mimetype = mimetype;
	}

	public String toString() {
		return "\""+url+"\" "+"Wrong mime-type "+mimetype;
	}

	public boolean isError(){
		return true;
	}
}
