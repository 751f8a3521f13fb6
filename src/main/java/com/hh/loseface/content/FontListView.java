/*
 * Shows the font SDK's hot fonts under a title row. init() must be called once before use: it adds
 * the header, attaches a FontListAdapter and starts the request. That request's callback later
 * calls setFontList, which replaces both the list that getFontList returns and the adapter's data.
 * Until then getFontList returns an empty list.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.adapter.FontListAdapter;
import com.rongc.shxj.R;
import com.torberio.fontsdk.FontCenter;
import com.torberio.fontsdk.bean.Font;

import java.util.ArrayList;
import java.util.List;

/**
 * 云字体列表（字体 SDK 的热门字体）。第 0 行是标题，所以点击位置比字体下标大 1。
 */
public class FontListView extends ListView {
	private FontListAdapter adapter;
	private List<Font> fontList = new ArrayList<Font>();

	public FontListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		TextView header = new TextView(getContext());
		header.setText("热门字体");
		header.setTextColor(getResources().getColor(R.color.black_666666));
		int padding = getResources().getDimensionPixelSize(R.dimen.comm_space_tb);
		header.setPadding(padding, padding, padding, padding);
		// Added before setAdapter, which older Android versions require for header views. Passing
		// false keeps the title row from being selectable.
		addHeaderView(header, null, false);
		// The context must be an Activity, or this cast throws ClassCastException.
		adapter = new FontListAdapter((Activity) getContext());
		setAdapter(adapter);
		FontCenter.getInstance().getFontListManager().getHotFontList(new FontListCallback(this));
	}

	public List<Font> getFontList() {
		return fontList;
	}

	final void setFontList(List<Font> list) {
		fontList = list;
		adapter.setFont(list);
	}
}
