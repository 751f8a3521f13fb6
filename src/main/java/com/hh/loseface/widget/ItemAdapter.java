/*
 * Builds one centered TextView per entry of the popup's itemList. Each row is one tenth of the
 * screen width tall and as wide as the popup. Each row gets an ItemClickListener that carries its
 * position. Row count, texts and sizes are all read from the owning SelectPopupWindow, so init
 * must have filled it first.
 */
package com.hh.loseface.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hh.loseface.AppConfig;

class ItemAdapter extends BaseAdapter {
    final SelectPopupWindow popupWindow;

    ItemAdapter(SelectPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return popupWindow.itemList.size();
    }

    /**
     * getItem and getItemId return placeholders, so a row is identified only by its position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is made for every row, and convertView is not reused.
        TextView textView = new TextView(popupWindow.mContext);
        textView.setText(popupWindow.itemList.get(position));
        textView.setHeight(AppConfig.mScreenWidth / 10);
        textView.setWidth(popupWindow.width);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new ItemClickListener(this, textView, position));
        return textView;
    }
}
