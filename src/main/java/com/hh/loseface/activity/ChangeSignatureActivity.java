/*
 * Lets the user enter a new profile signature: the current one is shown as the input hint, and
 * pressing finish either stores the text in AccountSetActivity's entity and closes, or sends a
 * user update through RequestManager with ChangeSignatureHandler as the reply target.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import entity.UserAccountEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;
import com.rongc.shxj.R;

/**
 * 修改介绍
 * 
 */
public class ChangeSignatureActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_finish;
	private EditText edit_introduce;
	private String signature;
	UserAccountEntity userAccountEntity;

	/**
	 * Reply target for requestUpdateUser; it is created with this activity so it can reach it when
	 * the server answers.
	 */
	private Handler handler = new ChangeSignatureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_introduce);
		initTitleBar(R.string.edit_introduce, R.drawable.back_btn, 0, 0, 0);
		edit_introduce = (EditText) findViewById(R.id.edit_introduce);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);
		// The hint reads a nested field of AppConfig.userMsgEntity; any exception here leaves the
		// hint empty and does not stop the screen from opening.
		try {
			edit_introduce.setHint(AppConfig.userMsgEntity.signature);
			
		}catch (Exception e){
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			signature = edit_introduce.getText().toString();
			// Blank input only shows a toast and keeps the screen open, so an empty signature is
			// never stored or sent.
			if (StringUtil.isEmpty(signature)) {
				ToastUtil.showShort("请输入内容");
			} else {
				// First path writes into AccountSetActivity's entity and closes without a request.
				// If that throws, the catch sends the update directly using a copy of
				// AppConfig.userMsgEntity, which replaces it once the server confirms (1045).
				try {
					AccountSetActivity.userAccountEntity.signature = signature;
					closeKeyboard(edit_introduce);
					finish();
				}catch(Exception e){
					// Round-tripping through Gson gives a separate UserAccountEntity, so changing
					// its signature leaves AppConfig.userMsgEntity as it is until the reply.
					userAccountEntity = new Gson().fromJson(new Gson().toJson(AppConfig.userMsgEntity), UserAccountEntity.class);
					userAccountEntity.signature = signature;
					RequestManager.requestUpdateUser(handler, userAccountEntity, false);
				}
			}
			break;

		default:
			break;
		}
	}
}
