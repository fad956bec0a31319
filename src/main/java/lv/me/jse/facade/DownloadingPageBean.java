/*
 * A logging handler on the downloader's logger that turns each record whose first parameter is a
 * PageDownloadStatus into an HTML line, red for errors and green otherwise. It keeps the line in
 * memory, newest first, and writes it to a log file. setLogFile must run before records arrive,
 * reset truncates the file and clears the lines, setDone closes the stream and close detaches the
 * handler.
 */
package lv.me.jse.facade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import lv.me.jse.util.PageDownloadStatus;

import test.LogUtil;

/**
 * This class is used in web interface to log statuses of Downloader object.
 */
public class DownloadingPageBean extends Handler {
    public boolean isdone = false;
    public File file = null;
    public OutputStream os = null;
    public Vector lines = new Vector();
    
    private static Logger logger = Logger.getLogger("lv.me.jse.facade.DownloadingPageBean");
    private static Logger statuslogger = Logger.getLogger("lv.me.jse.download.Downloader");
    
    /**
     * Every instance adds itself as one more handler on the downloader logger and opens it to all
     * levels; close removes it.
     */
    public DownloadingPageBean() {
        statuslogger.addHandler(this);
        statuslogger.setLevel(Level.ALL);
    }
    
    public void setLogFile(File file) throws Exception {
        this.file = file;
        this.os = new FileOutputStream(this.file);	
    }
    
    public void reset() throws Exception {	    
        os.flush();
        os.close();
        os = new FileOutputStream(this.file);
        lines.removeAllElements();
        isdone = false;
    }
    
    public boolean isDone() {
        return isdone;
    }
    
    public void setDone() throws Exception {	    
        os.close();
        isdone = true;
    }
    
    public Enumeration getDownloadingLog() {
        return lines.elements();
    }

    public void close() {
        statuslogger.removeHandler(this);
    }
    
    public void flush() {}
    
    public void publish(LogRecord logrecord) {
        try {
            Object[] params = logrecord.getParameters();
            // Records without parameters are ignored.
            if(params!=null && params[0] instanceof PageDownloadStatus) {
                PageDownloadStatus status = (PageDownloadStatus)params[0];
                String color = null;
                if (status.isError()) {
                    color = "#ff0000";
                } else {
                    color = "#00ff00";
                }
                // & is escaped first so the entities added for < and > are not escaped again.
                String line = "<font color=\"" + color + "\">" + String.valueOf(status).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</font><br>\r\n";
                // Ограничиваем длину журнала
                if (lines.size() > 200) {
                    // Removing the last, oldest line before inserting at the front keeps the list
                    // at 201 lines at most.
                    lines.remove(lines.size() - 1);
                }
                lines.add(0, line);

                // If os is null or closed the line stays in lines and the failure is logged as a
                // warning; getBytes uses the platform charset.
                os.write(line.getBytes());
                os.flush();
            }
        } catch (Exception e) {
            LogUtil.log(logger, Level.WARNING, "Problems displaying log in web interface", e);
        }
    }
}
