/*
 * Callback interface whose single method, handle, receives an Event.
 */
package test;

public interface EventHandler
{

  public abstract void handle(Event evt);
}
