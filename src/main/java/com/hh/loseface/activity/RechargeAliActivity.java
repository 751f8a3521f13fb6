/*
 * Takes an Alipay account typed twice and, when both entries match exactly, stores it on
 * WalletPickupActivity.lastAccountEntity and closes. This activity is the TextWatcher for both
 * fields, and the finish button's background changes once both fields hold text.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import util.StringUtil;
import util.ToastUtil;

public class RechargeAliActivity extends BaseActivity implements TextWatcher, OnClickListener {

	private Button btn_finish;
	private EditText edit_pay_count,edit_pay_count2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_ali);
		initTitleBar(R.string.recharge_ali, R.drawable.back_btn, 0, 0, 0);
		edit_pay_count = (EditText) findViewById(R.id.edit_pay_count);
		edit_pay_count2 = (EditText) findViewById(R.id.edit_pay_count2);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);

		edit_pay_count.addTextChangedListener(this);
		edit_pay_count2.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Runs after either field changes. It only ever sets the rose background; clearing a field
		// later leaves that background in place.
		if (!StringUtil.isEmpty(edit_pay_count.getText().toString()) && !StringUtil.isEmpty(edit_pay_count2.getText().toString())) {
			btn_finish.setBackgroundResource(R.drawable.rose_btn);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			String payCountString = edit_pay_count.getText().toString();
			String payCountString2 = edit_pay_count2.getText().toString();
			if (StringUtil.isEmpty(payCountString)) {
				ToastUtil.showShort("请输入正确的支付宝账号");
				return;
			}
			
			if (StringUtil.isEmpty(payCountString2)) {
				ToastUtil.showShort("请确认输入的支付宝账号");
				return;
			}
			
			// The two entries are compared as exact strings, so a trailing space in only one of
			// them counts as a mismatch.
			if (!edit_pay_count.getText().toString().equals(edit_pay_count2.getText().toString())) {
				ToastUtil.showShort("两次输入不一致，请检查");
				return;
			}
			
			// Writes into a static entity owned by WalletPickupActivity, which must already be
			// non-null. The stored value equals the first entry, since the check just passed.
			WalletPickupActivity.lastAccountEntity.aliAccount = edit_pay_count2.getText().toString();
			finish();
			break;
		}

	}
	
	

}
