/*
 * Lets a user send a creation request to the artist whose UserAllInfoEntity arrives in the intent.
 * The artist's top-level types fill one grid, and at start the content types for the first of them
 * are requested through ProductRequireHandler. Clicks on the two grids go to
 * ProductTypeClickListener and ProductContentClickListener, each built with this activity. On
 * submit, onClick checks the request text, then the contact text, then the content selection. It
 * shows a toast for the first check that fails; otherwise it sends a ProductSubmitEntity via
 * requestDrawSubmit.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.adapter.TypeAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import entity.ProductSubmitEntity;
import entity.ProductType;
import entity.UserAllInfoEntity;
import entity.UserOtherInfoEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductRequireActivity extends BaseActivity implements OnClickListener {

	private UserAllInfoEntity userAllInfoEntity;
	private UserOtherInfoEntity userOtherInfoEntity;
	/**
	 * typeList starts null and is taken from the intent entity. contentTypeList starts empty and
	 * is the list the content adapter reads.
	 */
	List<ProductType> typeList, contentTypeList = new ArrayList<ProductType>();
	Map<Integer, List<ProductType>> contentTypeMap = new HashMap<Integer, List<ProductType>>();
	private ImageView iv_expert_portrait;
	private Button btn_submit;
	TypeAdapter typeAdapter, contentTypeAdapter;
	private GridView type_gridView, content_gridView;
	private TextView tv_user, tv_identityInfo, tv_productType;
	private EditText edit_require, edit_contact;
	Handler handler = new ProductRequireHandler(this);
	/**
	 * Index into contentTypeList. It starts at 0, so without a selection the submit uses the first
	 * content type once the list has entries.
	 */
	int contentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_require);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);

		// The extra is a precondition: its typeList and userDetail are read here at once, and
		// initData dereferences userDetail.
		userAllInfoEntity = (UserAllInfoEntity) getIntent().getSerializableExtra("userAllInfoEntity");
		typeList = userAllInfoEntity.typeList;
		userOtherInfoEntity = userAllInfoEntity.userDetail;

		findview();
		initData();
	}

	private void findview() {
		iv_expert_portrait = (ImageView) findViewById(R.id.iv_expert_portrait);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_user = (TextView) findViewById(R.id.tv_user);
		tv_identityInfo = (TextView) findViewById(R.id.tv_identityInfo);
		tv_productType = (TextView) findViewById(R.id.tv_productType);
		edit_require = (EditText) findViewById(R.id.edit_require);
		edit_contact = (EditText) findViewById(R.id.edit_contact);
		type_gridView = (GridView) findViewById(R.id.type_gridView);
		content_gridView = (GridView) findViewById(R.id.content_gridView);
		btn_submit.setOnClickListener(this);
	}

	private void initData() {
		// Each text view is filled only when its value is non-empty; otherwise the layout's own
		// text stays.
		if (!StringUtil.isEmpty(userOtherInfoEntity.nickName)) {
			tv_user.setText(userOtherInfoEntity.nickName);
		}

		if (!StringUtil.isEmpty(userOtherInfoEntity.identityInfo)) {
			tv_identityInfo.setText(userOtherInfoEntity.identityInfo);
		}

		if (!StringUtil.isEmpty(userOtherInfoEntity.productType)) {
			tv_productType.setText("作品范围：" +userOtherInfoEntity.productType);
		}

		imageLoader.displayImage(userOtherInfoEntity.headImageUrl, iv_expert_portrait, getNormalOption());
		typeAdapter = new TypeAdapter(this, typeList);
		type_gridView.setAdapter(typeAdapter);

		contentTypeAdapter = new TypeAdapter(this, contentTypeList);
		content_gridView.setAdapter(contentTypeAdapter);

		typeAdapter.setOnItemClickListener(new ProductTypeClickListener(this));

		contentTypeAdapter.setOnItemClickListener(new ProductContentClickListener(this));

		// Only the first type's content types are fetched at start. A null or empty typeList skips
		// the request, so contentTypeList stays empty and submit stops at the content check.
		if (typeList != null && typeList.size() > 0) {
			RequestManager.requestProductType(handler, String.valueOf(typeList.get(0).id));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String requestString = edit_require.getText().toString();
			String contactString = edit_contact.getText().toString();
			if (StringUtil.isEmpty(requestString)) {
				ToastUtil.showShort("请填写需求，以便创作哦");
				return;
			}
			if (StringUtil.isEmpty(contactString)) {
				ToastUtil.showShort("请填写联系方式，方便联系您");
				return;
			}

			// contentPosition indexes contentTypeList, which is empty until the content types
			// come and stays empty for an artist without types.
			if (contentPosition >= contentTypeList.size()) {
				ToastUtil.showShort("请选择内容类型");
				return;
			}

			ProductSubmitEntity submitEntity = new ProductSubmitEntity();
			// The id is sent as a string, e.g. id 7 becomes "7". drawId carries the artist's
			// userId in the same way.
			submitEntity.type = String.valueOf(contentTypeList.get(contentPosition).id);
			submitEntity.description = requestString;
			submitEntity.contact = contactString;
			submitEntity.drawId = String.valueOf(userOtherInfoEntity.userId);
			RequestManager.requestDrawSubmit(handler, submitEntity);
			break;

		default:
			break;
		}
	}

}
