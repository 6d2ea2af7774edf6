package in.portkey.filter.e;

/**
 * Interface describing lifecycle hooks.
 */
public interface Lifecycle {

  /**
   * Hooks to start and stop; isActive reports whether the object is running.
   */
  public void start();

  public void stop();

  public boolean isActive();
}
