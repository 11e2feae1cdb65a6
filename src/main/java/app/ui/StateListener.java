package app.ui;

/**
 * Told when a watched on/off state changes.
 */
public interface StateListener {
	/**
	 * value carries the state after the change.
	 */
	void notifyChanged(boolean value);
}
