package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Per-site crawl settings. The no-argument constructor keeps the field defaults; the Element
 * constructor overwrites every field from the first "add" child.
 */
public class SiteSettings implements Serializable {

    public final PageFilter urlSettings;
    public final DocumentSettings documentSettings;
    public final KeywordSettings keywordSettings;
    public final LanguageConfig imageSettings;
    public final FrameSettings frameSettings;
    public final PostForms sessionSettings;
    public final GroupConfig qualitySettings;
    public final RankingConfig timeoutSettings;
    public final LimitSettings limitSettings;
    public final ExclusionSettings exclusionSettings;
    public final LinkHandlers linkHandlers;
    public final ProxySettings proxySettings;

    public boolean parseFrames = false;
    public int sleepTime = 10;
    public boolean useMetaDescription = false;
    public boolean useAltTags = false;
    public boolean noscript = false;
    public String descriptionName = "description";
    public boolean useKeywords = false;
    public String keywordsName = "keywords";

    public SiteSettings() {
        urlSettings = new PageFilter();
        documentSettings = new DocumentSettings();
        qualitySettings = new GroupConfig();
        keywordSettings = new KeywordSettings();
        frameSettings = new FrameSettings();
        sessionSettings = new PostForms();
        imageSettings = new LanguageConfig();
        timeoutSettings = new RankingConfig();
        limitSettings = new LimitSettings();
        exclusionSettings = new ExclusionSettings();
        linkHandlers = new LinkHandlers();
        proxySettings = new ProxySettings(false);
    }

    public SiteSettings(Element topgroup) throws ClassNotFoundException,
            NoSuchMethodException, InstantiationException,
            IllegalAccessException, InvocationTargetException {

        // Only the first "add" element is read. If there is none, item(0) is null and every reader
        // below receives null.
        Element elemsettings = (Element) topgroup.getElementsByTagName("add")
                .item(0);
        this.urlSettings = new PageFilter(elemsettings);
        this.documentSettings = new DocumentSettings(elemsettings);
        this.keywordSettings = new KeywordSettings(elemsettings);
        this.imageSettings = new LanguageConfig(elemsettings);
        this.frameSettings = new FrameSettings(elemsettings);
        this.sessionSettings = new PostForms(elemsettings);
        this.qualitySettings = new GroupConfig(elemsettings);
        this.timeoutSettings = new RankingConfig(elemsettings);
        this.limitSettings = new LimitSettings(elemsettings);
        this.exclusionSettings = new ExclusionSettings(elemsettings);
        this.linkHandlers = new LinkHandlers(elemsettings);
        this.proxySettings = new ProxySettings(elemsettings);
        // These names overwrite the defaults above even when the attribute is absent.
        descriptionName = elemsettings.getAttribute("description-name");
        // A flag is true only for the exact lowercase text "true". Any other value, or a missing
        // attribute, gives false.
        parseFrames = elemsettings.getAttribute("parse-frames").equals("true");
        useMetaDescription = elemsettings.getAttribute("use-meta-description")
                .equals("true");
        useAltTags = elemsettings.getAttribute("use-alt-tags")
                .equals("true");
        // "sleep" must be a decimal integer. A missing or non-numeric value throws
        // NumberFormatException and construction fails.
        sleepTime = Integer.parseInt(
                elemsettings.getAttribute("sleep"));
        keywordsName = elemsettings.getAttribute("keywords-name");
        useKeywords = elemsettings.getAttribute("use-keywords")
                .equals("true");
        noscript = elemsettings.getAttribute("noscript")
                .equals("true");
    }

    public Element buildElement(Document doc, String name) {
        return null;
    }
}
