package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.common.DataStore;
import entity.ThemeClassify;
import entity.ThemeEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Template gallery: one tab per classify, its themes in a grid. The stored lists show first and
 * the server's lists replace them (and are stored).
 */
public class ThemeChooseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	/**
	 * The photo to put into the next chosen template. Empty when the template is chosen first;
	 * set by the edit screen's "change template", so the same photo goes into the new one.
	 */
	public static String themePhotofile = "";

	private RadioGroup classify_radioGroup;
	List<ThemeEntity> themeList = new ArrayList<ThemeEntity>();
	private ThemeAdapter adapter;
	int currentClassifyId = -1;
	Handler handler = new ThemeChooseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_choose);
		initTitleBar(R.string.theme_choose, R.drawable.back_btn, 0, 0, 0);
		classify_radioGroup = (RadioGroup) findViewById(R.id.classify_radioGroup);
		classify_radioGroup.setOnCheckedChangeListener(this);
		GridView theme_gridView = (GridView) findViewById(R.id.theme_gridView);
		adapter = new ThemeAdapter(this, themeList);
		theme_gridView.setAdapter(adapter);
		theme_gridView.setOnItemClickListener(this);

		initClassify(DataStore.getThemeClassifyEntities());
		RequestManager.requestThemeClassify(handler);
	}

	/** One tab per classify, its id as the view id; the current classify (else the first) is checked. */
	final void initClassify(List<ThemeClassify> classifyList) {
		if (classifyList == null || classifyList.isEmpty()) {
			return;
		}
		int checkId = classifyList.get(0).id;
		classify_radioGroup.clearCheck();
		classify_radioGroup.removeAllViews();
		for (ThemeClassify classify : classifyList) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setId(classify.id);
			radioButton.setText(classify.name);
			classify_radioGroup.addView(radioButton);
			if (classify.id == currentClassifyId) {
				checkId = classify.id;
			}
		}
		classify_radioGroup.check(checkId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == View.NO_ID) {
			return;
		}
		currentClassifyId = checkedId;
		showThemes(DataStore.getThemeListByCid(checkedId));
		RequestManager.requestThemeList(handler, checkedId);
	}

	final void showThemes(List<ThemeEntity> list) {
		themeList.clear();
		if (list != null) {
			themeList.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeEntity themeEntity = themeList.get(position);
		// The edit screen reads the template from the image loader's disk cache.
		if (!imageLoader.getDiskCache().get(themeEntity.imageUrl).exists()) {
			ToastUtil.showShort("模板加载中，请稍候");
			return;
		}
		Intent intent;
		if (StringUtil.isEmpty(themePhotofile)) {
			intent = new Intent(this, ThemePhotoChoosedActivity.class);
		} else {
			intent = new Intent(this, ThemePhotoEditActivity.class);
			intent.putExtra("album_image_path", themePhotofile);
		}
		intent.putExtra("theme_entity", themeEntity);
		startActivity(intent);
	}
}
