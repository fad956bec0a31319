package test;

/**
 * Two strings taken together, such as a user name and a password.
 */
public interface Pair {

	String getFirst();

	String getSecond();
}
