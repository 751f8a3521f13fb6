/*
 * Lets the user pick labels and sends the chosen set back as an event. Labels chosen earlier come
 * in through the "choosedLabels" string-list extra. The label list is requested with 0 at start
 * and 1 when the refresh text is tapped, and AddLabelHandler receives the reply. The two grids are
 * backed by adapters built on this activity, and AddLabelSearchWatcher follows the search box.
 * Confirm posts choosedLabels through CircleEventPoster and closes the screen.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import event.CircleEventPoster;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签列表
 */
public class AddLabelActivity extends BaseActivity implements View.OnClickListener {

	private GridView choosed_gridView, hot_gridView;

	TextView tv_label_type, tv_refresh_label;
	EditText edit_search_label;

	List<String> tempLabels = new ArrayList<String>();
	List<String> hotLabels = new ArrayList<String>();
	/**
	 * Shared by the grids and the confirm action; it is the exact list that gets posted.
	 */
	List<String> choosedLabels = new ArrayList<String>();
	String searchLabel = "";

	boolean isNewLabel = true;
	Handler handler = new AddLabelHandler(this);
	static final int textSize = 13;

	BaseAdapter choosedAdapter = new ChoosedLabelAdapter(this);
	BaseAdapter hotAdapter = new AddLabelHotLabelAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_label);
		initTitleBar(R.string.add_label, 0, 0, R.string.cancel, R.string.confirm);

		List<String> tempchoosedlist = getIntent().getStringArrayListExtra("choosedLabels");
		// Without the extra the screen starts with no labels chosen.
		if (tempchoosedlist != null) {
			choosedLabels.addAll(tempchoosedlist);
		}

		choosed_gridView = (GridView) findViewById(R.id.choosed_gridView);
		hot_gridView = (GridView) findViewById(R.id.hot_gridView);
		tv_label_type = (TextView) findViewById(R.id.tv_label_type);
		tv_refresh_label = (TextView) findViewById(R.id.tv_refresh_label);
		edit_search_label = (EditText) findViewById(R.id.edit_search_label);
		tv_refresh_label.setOnClickListener(this);

		// 0 asks for the first label list; the refresh in onClick passes 1.
		RequestManager.requestLabelList(handler, 0);

		hot_gridView.setAdapter(hotAdapter);
		choosed_gridView.setAdapter(choosedAdapter);

		edit_search_label.addTextChangedListener(new AddLabelSearchWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh_label:// 获取最新标签
			RequestManager.requestLabelList(handler, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void topRightClick(View v) {
		// Confirm is refused while the search box holds text that has not been chosen yet. For
		// example, typing a new label without tapping it shows a toast. An empty box, or text
		// already in choosedLabels, lets the list be posted.
		if (!StringUtil.isEmpty(edit_search_label.getText().toString()) && !choosedLabels.contains(edit_search_label.getText().toString())) {
			ToastUtil.showShort("亲，请点击选择标签");
		} else {
			closeKeyboard(edit_search_label);
			CircleEventPoster.postLabelChoosedList(choosedLabels);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
