/*
 * Two-level career picker. requestSysIndustryInfo with an empty id loads the industry types.
 * Tapping a type requests again with that type's id and highlights the row. CareerListHandler
 * fills careerTypeList and careerList, and the two adapters are built on those same list objects.
 * Tapping a career writes its name to AccountSetActivity's shared entity and closes the screen,
 * and that screen's onResume sends the change.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import entity.CareerEntity;
import request.RequestManager;
import com.hh.loseface.adapter.CareerAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

public class CareerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView career_type_listview, career_listview;

	CareerAdapter careerTypeAdapter;
	CareerAdapter careerAdapter;

	boolean isCareerType = true;

	/**
	 * The adapters hold these same list instances, so the handler has to change these lists rather
	 * than swap in new ones.
	 */
	List<CareerEntity> careerTypeList = new ArrayList<CareerEntity>();
	List<CareerEntity> careerList = new ArrayList<CareerEntity>();

	Handler handler = new CareerListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_career);
		initTitleBar(R.string.career, R.drawable.back_btn, 0, 0, 0);
		career_type_listview = (ListView) findViewById(R.id.career_type_listview);
		career_listview = (ListView) findViewById(R.id.career_listview);

		RequestManager.requestSysIndustryInfo(handler, "");

		careerTypeAdapter = new CareerAdapter(this, careerTypeList);
		careerAdapter = new CareerAdapter(this, careerList);

		career_type_listview.setAdapter(careerTypeAdapter);
		career_listview.setAdapter(careerAdapter);

		career_type_listview.setOnItemClickListener(this);
		career_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
		switch (listView.getId()) {
		case R.id.career_type_listview:
			// position indexes careerTypeList, which is the list that adapter shows.
			CareerEntity careerEntity = careerTypeList.get(position);
			RequestManager.requestSysIndustryInfo(handler, careerEntity.id);
			careerTypeAdapter.setSelect(position);
			break;
		case R.id.career_listview:
			// Needs AccountSetActivity alive, since its onDestroy sets the shared entity to null.
			AccountSetActivity.userAccountEntity.career = careerList.get(position).name;
			finish();
			break;
		default:
			break;
		}
	}

}
