/*
 * Lets a user request an SMS code for a phone number and then send the number and code to recover
 * the password. Pressing send checks the number, starts SendCodeCountdown on the button and
 * requests a code with codeType "2". Only after that is the finish button enabled. Finish checks
 * both fields again and calls requestGetPwd, and only while canSpecialClick is true. Both requests
 * report to the shared FindPwdHandler, and the SMS listener registered in onCreate is removed in
 * onDestroy.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import app.common.SmsReceiverManager;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

public class FindPwdActivity extends BaseActivity implements OnClickListener {
	private SmsReceiverManager msgReceiver;
    private EditText edit_phone;
    Button btn_get_code;
    private Button btn_finish;
    EditText edit_code;
    
    private String phoneNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the registration layout, so every id looked up below must exist in
		// activity_regist.
		this.setContentView(R.layout.activity_regist);
        initTitleBar(R.string.findpwd, R.drawable.back_btn, 0, 0, 0);
        
        // LoginActivity passes its current phone text under "userPhone"; when the extra is absent
        // the field stays empty.
        phoneNum = getIntent().getStringExtra("userPhone"); 
        
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        
        btn_get_code.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        // Finish stays grey and disabled until a code has been requested in onClick.
        btn_finish.setEnabled(false);
        btn_finish.setBackgroundResource(R.drawable.pink_btn_grey);
        if (phoneNum != null) {
			edit_phone.setText(phoneNum);
		}
    	
        msgReceiver = new SmsReceiverManager();
        msgReceiver.setOnMsgReceiverListener(this, new FindPwdCodeReceiver(this));
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.btn_get_code:

				phone = edit_phone.getText().toString();
				code = edit_code.getText().toString();
				// The phone is read fresh on each click and checked with StringUtil.isCellphone
				// before anything is sent; an invalid number only shows a toast and leaves both
				// buttons as they were.
				if (!StringUtil.isCellphone(phone)) {
					ToastUtil.showShort("请输入正确的手机号码");
					return;
				}
				
				// The send button is disabled for the countdown, which starts 200 ms later. The
				// request is sent with codeType ("2" here, "1" from RegistActivity).
				pressSend = true;
				btn_get_code.setEnabled(false);
				btn_get_code.setBackgroundResource(R.drawable.rose_btn_normal_grey);
				btn_get_code.postDelayed(new SendCodeCountdown(this), 200);
				RequestManager.getCode(handler, phone, codeType);
				
				btn_finish.setEnabled(true);
				btn_finish.setBackgroundResource(R.drawable.rose_btn);
			break;
		 case R.id.btn_finish:
				
				phone = edit_phone.getText().toString();
				code = edit_code.getText().toString();
				if (!StringUtil.isCellphone(phone)) {
					ToastUtil.showShort("请输入正确的手机号码");
					return;
				}
				if (StringUtil.isEmpty(code)) {
					ToastUtil.showShort("请输入验证码");
					return;
				}
				// The flag is cleared before sending, so further taps send nothing until it is set
				// true again.
				if (canSpecialClick) {
					canSpecialClick = false;
					RequestManager.requestGetPwd(handler, phone, code);
				}
				break;
		}
	}
	 Boolean pressSend = false;
	 int SEND_MESSAGE_DELAY = 60;
	 String phone, code;
	 String codeType = "2";
	private Handler handler = new FindPwdHandler(this);
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the SMS listener that onCreate attached to this activity.
		msgReceiver.removeReceiver();
	}
	
}
