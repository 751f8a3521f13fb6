/*
 * Callback pair for a horizontal swipe, with one method per direction.
 */
package gesture;

/** 左右滑动手势 */
public interface GestureListener {
	void gestureLeft();

	void gestureRight();
}
