package test;

import java.util.Map;

/**
 * Represents an authentication challenge header.
 */
public abstract class Challenge extends BaseChallenge {
    private Map params = null;

    public Challenge(String line) throws ConfigException {
        super(line);

        // The header's scheme must equal the subclass's scheme, ignoring case; a header for
        // another scheme is rejected before its parameters are parsed.
        if (!ChallengeParser.extractScheme(line).equalsIgnoreCase(getScheme())) {
            throw new ConfigException("Invalid "+getScheme()+" challenge: "+line);
        }
        
        params = ChallengeParser.extractParams(line);
    }

    /**
     * Returns a map with the challenge parameters, where
     * the map keys represent parameter names in lower case.
     *
     * @return map of auth-parameters
     */
    public Map getParams() {
        return params;
    }

    /**
     * Gets the value of the specified authentication parameter.
     *
     * @param name name of the parameter, case-insensitive
     *
     * @return string value of the parameter, or null if not found
     */
    public String getParam(String name) {
        // A null name is rejected here rather than failing later in toLowerCase().
        if (name == null) {
            throw new IllegalArgumentException("Parameter name may not be null");
        }

        // The name is lower-cased to match the map keys, so "Realm" and "realm" find the same
        // value.
        return (String) (params.get(name.toLowerCase()));
    }

    /**
     * Returns the realm that this challenge is for.
     *
     * @return the realm parameter, or null if not present
     * 
     * @see #getRealmValue()
     */
    public String getRealm() {
        return getParam("realm");
    }

    /**
     * Returns realm that this challenge is for.
     *
     * @see #getRealm()
     *
     * @return the realm parameter, or null if not present
     */
    public String getRealmValue()    {
    	return getRealm();
    }
}
