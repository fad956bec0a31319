package test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Entry in the directory.
 *
 */
public class StorageEntry extends CompoundEntry implements Container {
    private List children = new ArrayList();
    /**
     * Holds the name of every entry in children, so a duplicate is found without scanning the
     * list.
     */
    private Set   names   = new HashSet();

    public StorageEntry(String _name) {
        // begin with an empty property
        super();

        setName(_name);

        setChild(0);

        // These values overwrite what the base constructor wrote into the 128-byte buffer.
        setColor((byte) 1);
        setSize(0);

        setFlags((byte) 1);
    }

    /**
     * Construct from stored data.
     *
     * @param index index number
     * @param array byte data
     * @param offset offset into byte data
     */
    public StorageEntry(final int index, final byte[] array,
        final int offset) {
        // The children list starts empty; stored children are not attached by this constructor.
        super(index, array, offset);
    }

    /**
     * is this a directory Property ?
     *
     * @return true, since this is a directory Property
     */
    public boolean isDirectory() {
        return true;
    }

    /**
     * Get an iterator over the children of this Property.
     *
     * @return Iterator of children. May return an empty Iterator,
     *         but will never return null.
     */
    public Iterator getChildren() {
        return children.iterator();
    }

    /**
     * Add a child Property.
     *
     * @param property the new child Property
     *
     * @exception IOException if the new child cannot be added (e.g.,
     * because we already have a property with the same name)
     */
    public void addChild(final CompoundEntry property)
        throws IOException {
        String name = property.getName();

        // Names compare case-sensitively, and the check runs before either collection changes, so
        // a rejected child leaves both untouched.
        if (names.contains(name)) {
            throw new IOException("Duplicate name \"" + name + "\"");
        }
        names.add(name);
        children.add(property);
    }
}
