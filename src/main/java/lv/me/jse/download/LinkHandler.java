package lv.me.jse.download;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * This class analyses input link to find alternative links inside that string.
 */
public interface LinkHandler extends Serializable {
    /**
     * Implementations here return null when no embedded link is found.
     */
    public String resolve(String link, URL url) throws URISyntaxException, MalformedURLException;
    
    public boolean corresponds(String link);
}
