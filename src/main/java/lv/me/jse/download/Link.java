/*
 * Pairs a URL with its stored key and numeric id and builds a UrlRecord from them in a given page
 * store.
 */
package lv.me.jse.download;

import java.io.Serializable;

import test.PageStore;
import test.UrlRecord;

public class Link implements Serializable {
    public byte[] key = null;

    public String url = null;
    
    public long id = -1;
    
    public Link(byte[] key, String url, long id) {
        this.id = id;
        this.url = url;
        this.key = key;
    }
    
    public UrlRecord getUrlRecord(PageStore pagestore) {
        // The long id is narrowed to int.
        return new UrlRecord(key, pagestore, (int)id);
    }

    public String getURL() {
        return url;
    }
    
    public void setURL(String url) {
        this.url = url;
    }
}
