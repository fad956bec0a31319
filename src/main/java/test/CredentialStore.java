package test;

import java.util.Vector;

/**
 * User names and passwords of the HttpClient, by realm and host; a null realm or host stands
 * for any.
 */
public class CredentialStore {

	private final Vector entries = new Vector();

	public synchronized void put(String realm, String host, NamePair credentials) {
		entries.add(new Object[] {realm, host, credentials});
	}

	/**
	 * The first credentials stored for this realm and host, or null.
	 */
	public synchronized NamePair get(String realm, String host) {
		for (int i = 0; i < entries.size(); i++) {
			Object[] e = (Object[]) entries.elementAt(i);
			if ((e[0] == null || e[0].equals(realm)) && (e[1] == null || e[1].equals(host))) {
				return (NamePair) e[2];
			}
		}
		return null;
	}
}
