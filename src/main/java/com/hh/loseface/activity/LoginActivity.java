/*
 * Signs a user in with phone and password, or through LoginManager's qqLogin, wxLogin or
 * xlwbLogin. The phone path checks both fields and then calls requestLogin; all paths report to
 * the same LoginHandler, and loginType records which path was started last. The Umeng social
 * service is created in onCreate so that onActivityResult can pass authorization results to the
 * matching SSO handler. sendLoginBroadCase tells receivers of "login.receiver.action" the login
 * state.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import app.common.AppPrefs;
import app.common.LoginManager;
import entity.UserAccountEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class LoginActivity extends BaseActivity implements OnClickListener {
	
    private View tv_getPwd, tv_regist_now, btn_login, iv_wxlogin, iv_qqlogin, 
    iv_xlwblogin;
    private EditText edit_user_phone;
    EditText edit_pwd;
    String userPhone, userPwd;
	UserAccountEntity userEntity;
    /**
     * -1 before any attempt; then 0 for phone, 1 for qqLogin, 2 for wxLogin and 3 for xlwbLogin,
     * set by the click that starts that path.
     */
    int loginType = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		edit_user_phone = (EditText) findViewById(R.id.edit_user_phone);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        
    	iv_qqlogin = findViewById(R.id.iv_qqlogin);
    	iv_wxlogin = findViewById(R.id.iv_wxlogin);
    	iv_xlwblogin = findViewById(R.id.iv_xlwblogin);
    	tv_regist_now = findViewById(R.id.tv_regist_now);
    	btn_login = findViewById(R.id.btn_login);
    	tv_getPwd = findViewById(R.id.tv_getPwd);
    	
    	btn_login.setOnClickListener(this);
    	tv_regist_now.setOnClickListener(this);
    	iv_qqlogin.setOnClickListener(this);
    	iv_wxlogin.setOnClickListener(this);
    	iv_xlwblogin.setOnClickListener(this);
    	tv_getPwd.setOnClickListener(this);
    	// Must exist before any third-party result arrives, because onActivityResult reads its
    	// config.
    	mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    	
		// Prefills the phone number stored in AppPrefs.
		edit_user_phone.setText(AppPrefs.getPhoneNum());
	}
	//登录handler
	Handler handler = new LoginHandler(this);
	
	/**
	 * 根据不同的平台设置不同的SSOHandler
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // When no SSO handler is registered for this request code, the result is not forwarded.
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	    if(ssoHandler != null){ 
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_getPwd:
			intent = new Intent(LoginActivity.this, FindPwdActivity.class);
			// FindPwdActivity reads this extra to prefill its phone field; it is passed even when
			// empty or invalid.
			intent.putExtra("userPhone", edit_user_phone.getText().toString());
			startActivity(intent);
			break;
		case R.id.btn_login:
			userPhone = edit_user_phone.getText().toString();
			userPwd = edit_pwd.getText().toString();
			
			// Checks run before any request; on failure a toast is shown and loginType stays
			// unchanged.
			if (!StringUtil.isCellphone(userPhone)) {
				ToastUtil.showShort("请输入正确的手机号码");
				return;
			}
			if (StringUtil.isEmpty(userPwd)) {
				ToastUtil.showShort("请输入密码");
				return;
			}
			RequestManager.requestLogin(handler, userPhone, userPwd);
			
			// Set only after a request with valid input has been sent.
			loginType = 0;
			break;
		case R.id.tv_regist_now:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.iv_qqlogin:
			// Third-party sign-ins skip field checks; loginType is set right after the handoff.
			LoginManager.getinstance().qqLogin(this, handler);
			loginType = 1;
			break;
		case R.id.iv_wxlogin:
			LoginManager.getinstance().wxLogin(this, handler);
			loginType = 2;
			break;
		case R.id.iv_xlwblogin:
			LoginManager.getinstance().xlwbLogin(this, handler);
			loginType = 3;
			break;
		}
	}
    private UMSocialService mController;
	
	
	final void sendLoginBroadCase(boolean isLogin){
		Intent intent = new Intent();
		// Receivers get isLogin as a boolean under "login_state".
		intent.putExtra("login_state", isLogin);
		intent.setAction("login.receiver.action");
		sendBroadcast(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
