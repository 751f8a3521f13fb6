/*
 * Reads a new nickname. Empty input shows a toast and keeps the screen open. Other input is
 * written to AccountSetActivity's shared entity and the screen closes, and that screen's onResume
 * sends the change.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

public class ChangeNickActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_nickname;
	private Button btn_finish;

	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_nick);
		initTitleBar(R.string.edit_nickname, R.drawable.back_btn, 0, 0, 0);
		edit_nickname = (EditText) findViewById(R.id.edit_nickname);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			nickname = edit_nickname.getText().toString();
			if (StringUtil.isEmpty(nickname)) {
				ToastUtil.showShort("请输入昵称");
				break;
			}
			// Only the shared entity changes here; nothing is sent until AccountSetActivity
			// resumes. A null entity would throw here.
			AccountSetActivity.userAccountEntity.nickName = nickname;

			closeKeyboard(edit_nickname);
			finish();
			break;
		default:
			break;
		}
	}
}
