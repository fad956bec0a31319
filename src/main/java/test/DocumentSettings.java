package test;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * The parsing settings handed to the download queue: parsers is the site section whose flags
 * (frames, forms, meta names, alt text, noscript, bodytext, substrings, groups) the parsers use.
 */
public class DocumentSettings implements Serializable {

	public SiteSettings parsers = null;

	public DocumentSettings() {
	}

	public DocumentSettings(Element add) {
	}
}
