/*
 * Single callback that receives the clicked view and its position.
 */
package listener;

import android.view.View;

public interface ItemClickCallback {
	void onItemClick(View v, int position);
}
