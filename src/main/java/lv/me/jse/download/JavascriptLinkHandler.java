/*
 * Extracts a quoted URL from link strings beginning with "javascript", taking the text between the
 * configured opener, by default window.open(', and the next single quote, then resolves it against
 * the page URL.
 */
package lv.me.jse.download;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import test.UrlResolver;

/**
 * This class tries to find simple links in HTML document inside Javascript code. 
 */
public class JavascriptLinkHandler implements LinkHandler {
    private final UrlResolver resolver = new UrlResolver();
    
    private final String urlStart;
    
    private static final String startsWith = "javascript";
    
    public JavascriptLinkHandler(String urlStart) {
        this.urlStart = urlStart;
    }
    
    public JavascriptLinkHandler() {
        this("window.open('");
    }
    
    public String resolve(String link, URL url) throws URISyntaxException, MalformedURLException {
        // Without the opener found is -1 and start is meaningless, but the check below then
        // returns null; "javascript:window.open('a.html')" yields a.html resolved against url.
        int found = link.indexOf(urlStart);
        int start = found+urlStart.length();
        int end = link.indexOf('\'', start);
        if(found>-1 && end>-1) {
            String realLink = link.substring(start, end);
            return resolver.resolve(realLink, url);
        }
        return null;
    }

    public boolean corresponds(String link) {
        if(link.startsWith(startsWith)) {
            return true;
        }
        return false;
    }

}
