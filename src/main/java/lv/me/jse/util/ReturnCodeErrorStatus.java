/*
 * Download outcome for a page whose response code was rejected; isError returns true and toString
 * shows the URL and the code.
 */
package lv.me.jse.util;

public class ReturnCodeErrorStatus extends PageDownloadStatus{
	
	public int code = -1;

	public ReturnCodeErrorStatus(String url, int code){
		super(url);
		this.code = code;
	}
	
	public String toString() {
		return "\""+url+"\" "+"Wrong return code "+code;
	}

	public boolean isError(){
		return true;
	}
}
