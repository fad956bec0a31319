package test;

/**
 * An event given to a EventHandler.
 */
public class Event {
}
