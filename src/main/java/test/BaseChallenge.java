package test;

/**
 * Base of the authentication challenges that a server sends in WWW-Authenticate; each kind
 * names its scheme.
 */
public abstract class BaseChallenge {

	public BaseChallenge(String line) {
		super();
	}

	/**
	 * The scheme of this challenge in lower case, such as "basic".
	 */
	public abstract String getScheme();
}
