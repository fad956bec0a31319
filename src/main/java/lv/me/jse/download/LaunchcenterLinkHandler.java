package lv.me.jse.download;

/**
 * This class tries to find simple links in HTML document that were used by 
 * Launchcenter software.
 */
public class LaunchcenterLinkHandler extends JavascriptLinkHandler {
    /**
     * Only the marker differs; corresponds still requires the "javascript" prefix.
     */
    public LaunchcenterLinkHandler() {
        super("launchCenter('");
    }
}
