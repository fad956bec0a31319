package test;

/** Task that can be executed */
public interface Task {
  /**
   * No checked exceptions are declared, so implementations must handle their own.
   */
  public abstract void execute();
}
