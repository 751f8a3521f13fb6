/*
 * A focusable popup holding a white ListView whose rows ItemAdapter builds from itemList. init
 * must be called before showing it, since init fills the list, sets both sizes and attaches the
 * adapter. Row taps reach the listener set through setOnItemClicklistener by way of
 * ItemClickListener.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hh.loseface.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupWindow extends PopupWindow {
    List<String> itemList = new ArrayList<String>();
    private BaseAdapter baseAdapter;
    AdapterView.OnItemClickListener onItemClickListener;
    ListView listVIew;
    int width;
    Context mContext;


    public SelectPopupWindow(Context context) {
        super(context);
        mContext = context;
        baseAdapter = new ItemAdapter(this);

        listVIew = new ListView(mContext);
        setContentView(listVIew);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listVIew.setBackgroundColor(Color.WHITE);
        listVIew.setFocusable(true);
        setFocusable(true);
    }


    /**
     * Items are appended to any already held. The height is one tenth of the screen width per new
     * item, capped at four fifths of the screen height. A 1080 by 1920 screen gives 540 px for 5
     * items, and min(2160, 1536) = 1536 for 20.
     */
    public void init(int width, List<String> itemList) {
        this.itemList.addAll(itemList);

        setWidth(width);
        this.width = width;
        setHeight(Math.min(AppConfig.mScreenWidth / 10 * itemList.size(), AppConfig.mScreenHeight * 4 / 5));
        listVIew.setAdapter(baseAdapter);
    }

    public void setOnItemClicklistener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
