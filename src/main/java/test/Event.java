package test;

/**
 * An event given to a Handler2.
 */
public class Event {
}
