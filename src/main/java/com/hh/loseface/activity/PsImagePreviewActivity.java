/*
 * Pages through one original image and the works made from it, identified by joinId, and shows
 * each page's discussion count and praise state. At start it requests the first page of works and
 * shows a progress dialog. Page changes and load-more requests go to listeners built with this
 * activity, while onClick reads psSrcEntity and psProductList at currentPosition. Praising updates
 * the local entity and the icon at once and then sends the request. The discuss button opens
 * PsProductActivity at the same position and closes this screen.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.view.MyPsViewPager;
import com.hh.loseface.widget.ProgressDialog;
import com.rongc.shxj.R;

import entity.PsProductEntity;
import entity.PsSrcEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;
import app.common.AppConstants;

public class PsImagePreviewActivity extends BaseActivity implements OnClickListener {
	MyPsViewPager pager;
	List<String> urlList = new ArrayList<String>();
	int currentPosition = 0;
	// 原图，位于第0页
	PsSrcEntity psSrcEntity;
	// P图作品，从第1页起
	List<PsProductEntity> psProductList;
	private static final int DEFAULT_STATE_PAGE = 1;
	String joinId;
	TextView tv_discuss_count, tv_num;
	private View praise_layout, discuss_layout;
	ProgressDialog progressDialog;
	private ImageView iv_praise;
	/**
	 * Page count given by the caller; it is 0 when the extra is missing.
	 */
	int totlePage = 0;

	private Handler handler = new PsImagePreviewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ps_image_preview);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);

		joinId = getIntent().getStringExtra("joinId");
		totlePage = getIntent().getIntExtra("totlePage", 0);
		pager = (MyPsViewPager) findViewById(R.id.pager);
		tv_discuss_count = (TextView) findViewById(R.id.tv_discuss_count);
		tv_num = (TextView) findViewById(R.id.tv_num);
		praise_layout = findViewById(R.id.praise_layout);
		discuss_layout = findViewById(R.id.discuss_layout);
		iv_praise = (ImageView) findViewById(R.id.iv_praise);
		praise_layout.setOnClickListener(this);
		discuss_layout.setOnClickListener(this);

		RequestManager.requestPsList(handler, joinId, DEFAULT_STATE_PAGE);
		progressDialog = new ProgressDialog(this, true);
		pager.setOnPageChangeListener(new PsImagePreviewPageChangeListener(this));

		pager.setOnLoadMoreListener(new PsImagePreviewLoadMoreListener(this));
	}

	/**
	 * Refreshes the bottom bar from a page's tag: the discussion count, plus a red praise icon
	 * when hasZ() is true. A tag of any other type leaves the bar unchanged.
	 */
	final void initDetail(Object tag) {
		if (tag instanceof PsSrcEntity) {
			tv_discuss_count.setText(String.valueOf(((PsSrcEntity) tag).discussCount));
			if (((PsSrcEntity) tag).hasZ()) {
				iv_praise.setImageResource(R.drawable.praise_detail_click_red);
			} else {
				iv_praise.setImageResource(R.drawable.praise_ps_detail_btn);
			}
		} else if (tag instanceof PsProductEntity) {
			tv_discuss_count.setText(String.valueOf(((PsProductEntity) tag).discussCount));
			if (((PsProductEntity) tag).hasZ()) {
				iv_praise.setImageResource(R.drawable.praise_detail_click_red);
			} else {
				iv_praise.setImageResource(R.drawable.praise_ps_detail_btn);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.praise_layout:
			// Page 0 is the original. Page n is psProductList entry n - 1, e.g. page 3 maps to
			// index 2.
			if (currentPosition == 0) {
				// An item already praised is skipped, so a second tap neither raises praiseCount
				// nor sends another request. The local count and flag change before the server
				// replies.
				if (!psSrcEntity.hasZ()) {
					psSrcEntity.praiseCount++;
					psSrcEntity.isZ= "1";
					RequestManager.requestPraiseProduct(handler, psSrcEntity.productId, AppConstants.PraiseAction.praise);
					iv_praise.setImageResource(R.drawable.praise_detail_click_red);
				}
			} else {
				if (!psProductList.get(currentPosition - 1).hasZ()) {
					psProductList.get(currentPosition - 1).praiseCount++;
					psProductList.get(currentPosition - 1).isZ = "1";
					RequestManager.requestPraiseProduct(handler, psProductList.get(currentPosition - 1).productId, AppConstants.PraiseAction.praise);
					iv_praise.setImageResource(R.drawable.praise_detail_click_red);
				}
			}
			break;

		case R.id.discuss_layout:
			intent = new Intent(this, PsProductActivity.class);
			intent.putExtra("joinId", joinId);
			intent.putExtra("position", currentPosition);
			startActivity(intent);
			// finish() removes this preview, so leaving PsProductActivity returns to the screen
			// before it.
			finish();
			break;
		}
	}

}
