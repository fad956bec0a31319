package test;

/**
 * Marker interface without members.
 */
public interface Marker {

}
