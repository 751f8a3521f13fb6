/*
 * Declares two setters for handing a view its empty-state view.
 */
package ui.pulltorefresh;

import android.view.View;

public interface EmptyViewSetter {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
