/*
 * Checks the three password fields in order, and the first failure shows its toast and stops.
 * Matching new passwords are sent with the old one through requestChangePwd, and ChangePwdHandler
 * handles the reply. The screen stays open after sending.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_old_pwd, edit_new_pwd, edit_new_pwd2;
	private Button btn_finish;

	/**
	 * Package-private, unlike the other two password strings, so other classes in this package can
	 * read it.
	 */
	String newPwd;

	private String oldPwd, newPwd2;

	private Handler handler = new ChangePwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		initTitleBar(R.string.change_pwd, R.drawable.back_btn, 0, 0, 0);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		edit_old_pwd = (EditText) findViewById(R.id.edit_old_pwd);
		edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
		edit_new_pwd2 = (EditText) findViewById(R.id.edit_new_pwd2);
		btn_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			oldPwd = edit_old_pwd.getText().toString();
			newPwd = edit_new_pwd.getText().toString();
			newPwd2 = edit_new_pwd2.getText().toString();

			// Checked in order: old, new, confirm, then match, so at most one toast appears per
			// tap.
			if (StringUtil.isEmpty(oldPwd)) {
				ToastUtil.showShort("请输入旧密码");
				break;
			}
			if (StringUtil.isEmpty(newPwd)) {
				ToastUtil.showShort("请输入新密码");
				break;
			}
			if (StringUtil.isEmpty(newPwd2)) {
				ToastUtil.showShort("请确认新密码");
				break;
			}
			// For example, "abc1" and "abc2" stop here with a toast and no request.
			if (!newPwd.equals(newPwd2)) {
				ToastUtil.showShort("新密码输入不一致，请检查");
				break;
			}

			RequestManager.requestChangePwd(handler, oldPwd, newPwd);
			break;
		default:
			break;
		}
	}
}
