package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import com.rongc.shxj.R;

/**
 * Phone registration. It is the find-password screen (same layout, code request with its resend
 * countdown, code filled in from the SMS) with a password field; finishing registers the account
 * and logs it in.
 */
public class RegistActivity extends FindPwdActivity {
	EditText edit_pwd;
	String password;
	private Handler registHandler = new RegistHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		codeType = "1";
		super.onCreate(savedInstanceState);
		initTitleBar(R.string.regist, R.drawable.back_btn, 0, 0, 0);
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		edit_pwd.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_finish) {
			super.onClick(v);
			return;
		}
		// The account is the phone the code was sent to (finish is enabled only after that).
		code = edit_code.getText().toString();
		password = edit_pwd.getText().toString();
		if (StringUtil.isEmpty(code)) {
			ToastUtil.showShort("请输入验证码");
			return;
		}
		if (StringUtil.isEmpty(password)) {
			ToastUtil.showShort("请输入密码");
			return;
		}
		if (canSpecialClick) {
			canSpecialClick = false;
			RequestManager.requestRegist(registHandler, phone, code, password);
		}
	}
}
