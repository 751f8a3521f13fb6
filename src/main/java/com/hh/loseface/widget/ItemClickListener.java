/*
 * Forwards a row tap to the popup's item listener, if one is set. It passes the list view, the
 * tapped text view, and the position as both position and id.
 */
package com.hh.loseface.widget;

import android.view.View;
import android.widget.TextView;

class ItemClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    private final TextView textView;
    private final int position;

    ItemClickListener(ItemAdapter adapter, TextView textView, int position) {
        this.adapter = adapter;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.popupWindow.onItemClickListener != null)
            adapter.popupWindow.onItemClickListener.onItemClick(adapter.popupWindow.listVIew, textView, position, position);
    }
}
