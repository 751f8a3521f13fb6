/*
 * Base for list dialogs of priced requests: a plain ListView over names, which MyPsListHandler
 * fills when the request started in refreshUI answers.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

import entity.PricePsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的求P / 我P的图 两个列表对话框的共同部分：一行一条求P，refreshUI 时重新加载
 */
@Deprecated
public abstract class MyPsListDialog extends BaseDialog {
	private final ListView listView;
	final List<String> names = new ArrayList<String>();
	final ArrayAdapter<String> adapter;
	/**
	 * One handler per dialog, passed to the request. A Handler built with no arguments binds to
	 * the Looper of the thread that constructs the dialog.
	 */
	final Handler handler = new MyPsListHandler(this);

	MyPsListDialog(Context context) {
		super(context, R.style.CenterDialog);
		// names backs the adapter directly, so subclasses add rows to it and the handler calls
		// notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
		listView = new ListView(context);
		listView.setAdapter(adapter);
		setContentView(listView);
		getWindow().setLayout(AppConfig.mScreenWidth * 3 / 4, AppConfig.mScreenHeight / 2);
	}

	public void setOnItemClicklistener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public abstract void refreshUI();

	/** Page 1 of the list arrived (1185). */
	abstract void onLoaded(List<PricePsEntity> list);
}
