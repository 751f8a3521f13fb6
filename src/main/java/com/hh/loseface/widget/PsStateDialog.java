/*
 * List dialog with one row per issue, from 1 to totalPages; the caller handles row clicks.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部求P：按期选择，第 position 行是第 position+1 期
 */
@Deprecated
public class PsStateDialog extends BaseDialog {
	private final ListView listView;

	public PsStateDialog(Context context, int totalPages) {
		super(context, R.style.CenterDialog);
		List<String> states = new ArrayList<String>();
		// totalPages 3 gives 第1期, 第2期 and 第3期, and a value of 0 or less gives an empty list.
		for (int i = 1; i <= totalPages; i++) {
			states.add("第" + i + "期");
		}
		listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, states));
		setContentView(listView);
		// The window is three quarters of the screen width and half its height, for example 810 x
		// 960 on a 1080 x 1920 screen.
		getWindow().setLayout(AppConfig.mScreenWidth * 3 / 4, AppConfig.mScreenHeight / 2);
	}

	public void setOnItemClicklistener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
