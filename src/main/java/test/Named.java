/*
 * Something with a name that can be enabled or disabled.
 */
package test;

public interface Named {

  public String name();

  public boolean isEnabled();
}
