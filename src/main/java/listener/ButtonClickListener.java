/*
 * Two no-argument callbacks, one for each dialog button.
 */
package listener;

/** 对话框两个按钮的回调 */
public interface ButtonClickListener {
	void firstBtnClicked();

	void secondBtnClicked();
}
