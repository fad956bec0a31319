package test;

/**
 * ContextBoundView is base class for context bound views
 */
public class ContextBoundView extends BaseView implements Viewable {

  /**
   * Context taken from the entry at construction
   */
  private ViewContext context;

  /*
   * Constructs a view
   */
  public ContextBoundView(StreamEntry entry, Settings settings) {
    super(entry, settings);
    // The stored context is the entry's listener, not the entry that was passed to the
    // superclass.
    this.context = entry.getListener();
  }

  /**
   * Gets the current context
   */
  public ViewContext getContext() {
    return context;
  }

  public int getItemCount() {
    return getModel().getCount();
  }

  /**
   * This view is always enabled.
   */
  public boolean isEnabled() {
    return true;
  }
}
