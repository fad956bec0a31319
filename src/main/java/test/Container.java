package test;

import java.io.IOException;
import java.util.Iterator;

/**
 * A compound file entry that holds other entries.
 */
public interface Container {

	public Iterator getChildren();

	public void addChild(CompoundEntry property) throws IOException;
}
