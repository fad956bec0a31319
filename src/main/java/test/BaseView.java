package test;

/**
 * Base of the views: the option it shows and the settings that are its model.
 */
public class BaseView {

	private final Option option;

	private final Settings settings;

	public BaseView(Option option, Settings settings) {
		this.option = option;
		this.settings = settings;
	}

	public Settings getModel() {
		return settings;
	}
}
