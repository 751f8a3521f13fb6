/*
 * Single callback that delivers the selected value as a string.
 */
package listener;

public interface ItemSelectedListener {
	void onselected(String value);
}
