package test;

/**
 * ContextBoundView is base class for context bound views
 */
public class ContextBoundView extends BaseView implements Viewable {

  /**
   * Context taken from the option at construction
   */
  private Document context;

  /*
   * Constructs a view
   */
  public ContextBoundView(Option option, Settings settings) {
    super(option, settings);
    // The stored context is the option's listener, not the option that was passed to the
    // superclass.
    this.context = option.getListener();
  }

  /**
   * Gets the current context
   */
  public Document getContext() {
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
