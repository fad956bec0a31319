package test;

/**
 * An empty interface: implementing it only adds a type.
 */
public interface Marker3 {

}
