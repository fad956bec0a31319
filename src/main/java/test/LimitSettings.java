package test;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A section of the site settings that no setting fills yet.
 */
public class LimitSettings implements Serializable {

	public LimitSettings() {
	}

	public LimitSettings(Element add) {
	}
}
