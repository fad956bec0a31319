/*
 * Feeds file system paths into a LinkStore and turns each link the store yields into an indexed
 * document. downloadLinks adds one path at a time and processes at most one link for each.
 * downloadFiles walks directory trees breadth-first, adding every regular file and draining the
 * store after each directory. downloadFile looks up the file type by name, reads the file into a
 * document and adds it to the store. Its failures are logged and not rethrown, so one bad file
 * does not stop a batch. The store serves as both the link sink and the Enumeration that is
 * consumed.
 */
package test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lv.me.jse.download.AbstractDocument;
import lv.me.jse.download.Link;
import lv.me.jse.util.CorrectStatus;
import lv.me.jse.util.MimeTypeErrorStatus;
import lv.me.jse.util.config.XMLLanguage;

/**
 * Loads files from the file system into the link store
 */
public class FileLoader {
    public static Logger LOG = Logger.getLogger("lv.me.jse.download.Downloader");
    public LinkStore store=null;

    public FileLoader(LinkStore store) {
        this.store=store;
    }


    /**
     * Downloads batch of URLs
     */
    public void downloadLinks(String[] urls, DocumentTypes checker, LanguageConfig lconfig) throws Exception {
        for (int k=0;k<urls.length;k++) {
            downloadLink(urls[k],checker,lconfig);
        }
    }

    /**
     * Scans batch of directories
     */
    public void downloadFiles(String[] files, DocumentTypes checker, LanguageConfig lconfig) throws Exception {
        for (int k=0;k<files.length;k++) {
            scanDirectory(files[k],checker,lconfig);
        }
    }
    
    /* -------------------------- Implementation  --------------------------  */
    
    /**
     * Downloads single URL
     */
    public void downloadLink(String url, DocumentTypes checker, LanguageConfig lconfig) throws Exception {
        store.addLink(url);
        // The store itself is enumerated, and only the first element it yields is downloaded.
        Enumeration k = store;
        if (k.hasMoreElements()) {
            downloadFile((Link)k.nextElement(),checker,lconfig);
        }
    }

    /**
     * Processes single file system directory
     */
    public void scanDirectory(String fn, DocumentTypes checker, LanguageConfig lconfig) throws Exception {
        // Queue of directories still to list; removing from the front gives breadth-first order.
        Vector todo = new Vector();
        todo.add(new File(fn));
        while (todo.size()>0) {
            // Fetches directory contents
            File file = (File) todo.remove(0);
            // File.listFiles returns null if the path is not a listable directory, and such a path
            // adds nothing.
            File[] content = file.listFiles();
            for (int k=0;content!=null && k<content.length;k++) {
                if (content[k].isDirectory()) {
                    todo.add(content[k]);
                } else if (content[k].isFile()) {
                    store.addLink(content[k].getAbsolutePath());
                }
            }
            // The store is drained after each directory, so files are loaded as each directory is
            // listed rather than after the whole walk.
            Enumeration k = store;
            while (k.hasMoreElements()) {
                downloadFile((Link)k.nextElement(),checker,lconfig);
            }
        }
    }

    /**
     * Downloads a file from file system to index
     */
    private void downloadFile(Link link, DocumentTypes checker, LanguageConfig lconfig) throws Exception {
        String  url = link.getURL();
        AbstractDocument doc=null;
        try {
            File file = new File(url);
            // The whole lowercased file name is passed, with an empty second argument.
            String name = file.getName().toLowerCase();
            int category = checker.findType(name,"");
            // A negative category means the name matched no known type, and the file is rejected.
            if (category>-1) {
                XMLLanguage lang = lconfig.findLanguage(url);
                long lastModified = file.lastModified();
                doc = store.createDocument(link.getURL(),new FileInputStream(file),category,lastModified,lang);
                store.add(link,doc,null,null,false);
                LogUtil.log(LOG,Level.INFO,"Loaded "+url,
                        new CorrectStatus(url, doc.getParameters(), category));
            } else {
                String msg = "Error downloading "+url;
                LogUtil.log(LOG,Level.WARNING, msg,
                        new MimeTypeErrorStatus(url, ""));
                // This exception is caught just below, so an unknown type produces two warnings
                // and does not propagate.
                throw new Exception("File type error "+url);
            }

        } catch (Exception ex) {
            // Any failure is logged here and swallowed, so batch callers go on to the next link.
            LogUtil.log(LOG,Level.WARNING,"Error in file \""+url+"\"",ex);
        }
    }
}
