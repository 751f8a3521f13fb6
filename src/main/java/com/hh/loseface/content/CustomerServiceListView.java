/*
 * Inflates the customer service layout into itself in either constructor and attaches it as a
 * child. No data or listeners are set here.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.util.AttributeSet;

import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

/**
 * @description 客服列表
 */
public class CustomerServiceListView extends BaseView {

	public CustomerServiceListView(Context context) {
		super(context);
		mLayoutInflater.inflate(R.layout.view_customer_service, this, true);
	}

	public CustomerServiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_customer_service, this, true);
	}

}
