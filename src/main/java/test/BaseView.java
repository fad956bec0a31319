package test;

/**
 * Base of the views: the option it shows and the settings that are its model.
 */
public class BaseView {

	private final StreamEntry option;

	private final Settings settings;

	public BaseView(StreamEntry option, Settings settings) {
		this.option = option;
		this.settings = settings;
	}

	public Settings getModel() {
		return settings;
	}
}
