/*
 * Successful download outcome that also records a document type code and the groups the page fell
 * into; toString prints both and isError is always false.
 */
package lv.me.jse.util;

import java.util.Enumeration;
import java.util.Vector;

import lv.me.jse.util.config.XMLGroup;

public class CorrectStatus extends PageDownloadStatus {

    /**
     * A Vector of XMLGroup; toString casts each element to that type.
     */
    public Vector groups = null;
    public int type = -1;

    public CorrectStatus(String url, Vector groups, int type) {
        super(url);
        this.type = type;
        this.groups = groups;
    }

    @Override
    public String toString() {
        String ext = "";
        // Only codes 44, 45 and 46 have a label; any other type prints an empty one.
        if (type == 44) {
            ext = "PDF";
        } else if (type == 45) {
            ext = "HTML";
        } else if (type == 46) {
            ext = "TEXT";
        }

        String str = null;
        // Labels are joined as " - A, B"; with no groups nothing follows the type. groups must not
        // be null.
        for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
            String s = ((XMLGroup) e.nextElement()).label;
            if (str == null) {
                str = " - " + s;
            } else {
                str += ", " + s;
            }
        }
        if (str == null) {
            str = "";
        }

        // For groups A and B with type 44 this gives "url"  -  PDF  - A, B.
        return "\"" + url + "\"  -  " + ext + " " + str + "";
    }

    @Override
    public boolean isError() {
        return false;
    }

    public int getDocumentType() {
        return type;
    }

    public Enumeration getGroupNames() {
        return groups.elements();
    }
}
