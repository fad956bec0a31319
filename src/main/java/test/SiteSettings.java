/*
 * Holds the settings for one site. The Element constructor builds every settings object from the
 * first "add" element and reads the flags from its attributes. buildElement writes an "add"
 * element with those attributes back out. Both constructors point parsing.parsers back at this
 * object.
 */
package test;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SiteSettings implements Serializable {

    /**
     * Every settings object is final and set once by whichever constructor runs.
     */
    public final PageFilter pages;
    public final DocumentSettings parsing;
    public final SubstringSettings substrings;
    public final LanguageConfig languages;
    public final FrameSettings bodytext;
    public final PostForms forms;
    public final GroupConfig groups;
    public final RankingConfig ranking;
    public final LimitSettings limitSettings;
    public final ExclusionSettings exclusionSettings;
    public final LinkHandlers linkHandlers;
    public final ProxySettings proxy;
    public final EntryPages entryPages;
    public final UrlReplacements replacements;
    /** The realms; Downloader reads them as sameSite. */
    public final RealmConfig realms;
    public final RealmConfig sameSite;
    /** The document types; the crawler reads them as filters and mimeTypes. */
    public final DocumentTypes types;
    public final DocumentTypes filters;
    public final DocumentTypes mimeTypes;

    /** Download queue settings, kept at their defaults. */
    public int threads = 1;
    public int timeout = 30000;
    public String userAgent = "jse";
    public int maxSize = 1000000;
    public String charset = "UTF-8";
    public boolean robots = false;
    public int retries = 0;
    public boolean cache = false;
    public boolean statusLog = true;

    /**
     * These are the fields the Element constructor reads and buildElement writes; the no-arg
     * constructor keeps these defaults.
     */
    public boolean parseFrames = false;
    public int sleepTime = 10;
    public boolean useMetaDescription = false;
    public boolean useAltTags = false;
    public boolean noscript = false;
    public String metaDescriptionName = "description";
    public boolean useKeywords = false;
    public String keywordsName = "keywords";

    public SiteSettings() {
        pages = new PageFilter();
        parsing = new DocumentSettings();
        groups = new GroupConfig();
        substrings = new SubstringSettings();
        bodytext = new FrameSettings();
        forms = new PostForms();
        languages = new LanguageConfig();
        ranking = new RankingConfig();
        limitSettings = new LimitSettings();
        exclusionSettings = new ExclusionSettings();
        linkHandlers = new LinkHandlers();
        proxy = new ProxySettings(false);
        entryPages = new EntryPages();
        replacements = new UrlReplacements();
        // realms and sameSite are one shared object, and so are types, filters and mimeTypes, so a
        // change through one name shows through the others.
        realms = sameSite = new RealmConfig();
        types = filters = mimeTypes = new DocumentTypes();
        parsing.parsers = this;
    }

    public SiteSettings(Element topgroup) throws ClassNotFoundException,
            NoSuchMethodException, InstantiationException,
            IllegalAccessException, InvocationTargetException {

        // If there is no "add" element, item(0) is null and the first settings constructor
        // receives null.
        Element elemsettings = (Element) topgroup.getElementsByTagName("add")
                .item(0);
        this.pages = new PageFilter(elemsettings);
        this.parsing = new DocumentSettings(elemsettings);
        this.substrings = new SubstringSettings(elemsettings);
        this.languages = new LanguageConfig(elemsettings);
        this.bodytext = new FrameSettings(elemsettings);
        this.forms = new PostForms(elemsettings);
        this.groups = new GroupConfig(elemsettings);
        this.ranking = new RankingConfig(elemsettings);
        this.limitSettings = new LimitSettings(elemsettings);
        this.exclusionSettings = new ExclusionSettings(elemsettings);
        this.linkHandlers = new LinkHandlers(elemsettings);
        this.proxy = new ProxySettings(elemsettings);
        this.entryPages = new EntryPages(elemsettings);
        this.replacements = new UrlReplacements(elemsettings);
        this.realms = this.sameSite = new RealmConfig(elemsettings);
        this.types = this.filters = this.mimeTypes = new DocumentTypes(elemsettings);
        parsing.parsers = this;
        // DOM getAttribute returns "" for a missing attribute, so a missing flag reads as false.
        metaDescriptionName = elemsettings.getAttribute("description-name");
        // Only the exact lowercase "true" counts; "TRUE" gives false.
        parseFrames = elemsettings.getAttribute("parse-frames").equals("true");
        useMetaDescription = elemsettings.getAttribute("use-meta-description")
                .equals("true");
        useAltTags = elemsettings.getAttribute("use-alt-tags")
                .equals("true");
        // A missing or non-numeric sleep attribute throws NumberFormatException.
        sleepTime = Integer.parseInt(
                elemsettings.getAttribute("sleep"));
        keywordsName = elemsettings.getAttribute("keywords-name");
        useKeywords = elemsettings.getAttribute("use-keywords")
                .equals("true");
        noscript = elemsettings.getAttribute("noscript")
                .equals("true");
    }

    /**
     * The "add" element the Element constructor reads.
     */
    public Element buildElement(Document doc, String offset) {
        Element add = doc.createElement("add");
        // String.valueOf writes "true" or "false" and plain digits, which are exactly the forms
        // the constructor parses back.
        add.setAttribute("sleep", String.valueOf(sleepTime));
        add.setAttribute("parse-frames", String.valueOf(parseFrames));
        add.setAttribute("use-meta-description", String.valueOf(useMetaDescription));
        add.setAttribute("description-name", metaDescriptionName);
        add.setAttribute("use-alt-tags", String.valueOf(useAltTags));
        add.setAttribute("use-keywords", String.valueOf(useKeywords));
        add.setAttribute("keywords-name", keywordsName);
        add.setAttribute("noscript", String.valueOf(noscript));
        add.appendChild(pages.toElement(doc));
        add.appendChild(entryPages.toElement(doc));
        add.appendChild(languages.toElement(doc));
        add.appendChild(forms.toElement(doc));
        add.appendChild(groups.toElement(doc));
        add.appendChild(ranking.toElement(doc));
        add.appendChild(linkHandlers.toElement(doc));
        // Only types and realms receive offset.
        add.appendChild(types.toElement(doc, offset));
        add.appendChild(realms.toElement(doc, offset));
        add.appendChild(replacements.toElement(doc));
        add.appendChild(substrings.toElement(doc));
        add.appendChild(bodytext.toElement(doc));
        add.appendChild(proxy.toElement(doc));
        return add;
    }
}
