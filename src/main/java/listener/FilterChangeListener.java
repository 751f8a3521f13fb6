/*
 * Callbacks for choosing a filter by position, choosing the original, or pressing compare.
 */
package listener;

/** 滤镜选择 */
public interface FilterChangeListener {
	void onItemClick(int position);

	void originalChoosed();

	void conparePressed(boolean isPressed);
}
