package test;

public interface Handler2
{

  public abstract void handle(Event evt);
}
