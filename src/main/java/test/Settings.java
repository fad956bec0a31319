package test;

/**
 * The settings a view shows: the model whose items it counts.
 */
public interface Settings {

	public int getCount();
}
