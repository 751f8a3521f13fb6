/*
 * Lets a user with a verified phone choose a new password. The phone and code arrive as intent
 * extras, and the first field must be non-empty and match the second. The request goes to
 * SetPwdHandler, which reads phone and newPwd back from this activity on success.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/**
 * Sets a new password after the phone was verified on FindPwdActivity ("userPhone", "codeMsg").
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_new_pwd, edit_new_pwd2;
	/**
	 * Package-visible so that SetPwdHandler can store phone and newPwd after a success.
	 */
	String phone, code, newPwd;
	private Handler handler = new SetPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		initTitleBar(R.string.set_pwd, R.drawable.back_btn, 0, 0, 0);
		phone = getIntent().getStringExtra("userPhone");
		code = getIntent().getStringExtra("codeMsg");
		edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
		edit_new_pwd2 = (EditText) findViewById(R.id.edit_new_pwd2);
		// Only the finish button is wired up, so onClick treats every click as a submit.
		findViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Kept in the field because SetPwdHandler saves this value once the request succeeds.
		newPwd = edit_new_pwd.getText().toString();
		if (StringUtil.isEmpty(newPwd)) {
			ToastUtil.showShort("请输入新密码");
			return;
		}
		// The comparison is exact, so "abc" and "abc " do not match.
		if (!newPwd.equals(edit_new_pwd2.getText().toString())) {
			ToastUtil.showShort("新密码输入不一致，请检查");
			return;
		}
		RequestManager.requestSetPwd(handler, phone, code, newPwd);
	}
}
