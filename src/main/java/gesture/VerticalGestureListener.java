/*
 * Callback pair for a vertical swipe, with one method per direction.
 */
package gesture;

/** 上下滑动手势 */
public interface VerticalGestureListener {
	void gestureTop();

	void gestureBottom();
}
