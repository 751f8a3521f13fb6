/*
 * Singleton that drives login and logout. It starts automatic logins from saved preferences, opens
 * the login screen and waits for its broadcast, or starts QQ, WeChat or Sina OAuth through the
 * Umeng social service. Server replies reach LoginHandler, which calls setLogin. setLogin updates
 * the login flag, push registration, session, saved ids and login type, then notifies the
 * listener. Third-party flows chain an auth listener, a profile listener and a 1035 message
 * carrying a ThirdLoginEntity.
 */
package app.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import entity.ThirdLoginEntity;
import entity.UserAccountEntity;
import request.RequestManager;
import session.SessionManager;
import util.StringUtil;

import com.hh.loseface.AppConfig;
import com.hh.loseface.activity.LoginActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 登录管理类
 */
public class LoginManager {

	/**
	 * Set only when the singleton is first created; the auth listeners read it directly.
	 */
	static UMSocialService mController;
	
	BroadcastReceiver broadcastReceiver;

	private static LoginManager loginUtils;// 登录实例
	boolean hasRegistXg;// 是否注册了信鸽推送

	private LoginListener loginListener;// 登录后回调

	// 是否登录
	private boolean isLogin = false;

	/**
	 * Reply target for login requests; LoginHandler maps its messages to setLogin.
	 */
	Handler handler = new LoginHandler(this);

	private LoginManager() {

	}

	public interface LoginListener {
		/**
		 * 登录
		 * 
		 * @param isSuccesse
		 */
		void onLogin(boolean isSuccesse);
	}

	/**
	 * 获取登录实例
	 * 
	 * @return
	 */
	public final static LoginManager getinstance() {

		if (loginUtils == null) {
			loginUtils = new LoginManager();
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		}
		return loginUtils;
	}

	// 自动登录
	public void loginSelf() {
		// A saved login type below 0 means no stored credentials, and 0 means phone and password.
		// Any other value is a third-party type, sent with the saved third key. Nothing is sent
		// when already logged in.
		if (AppPrefs.getloginType() < 0 || isLogin) {// 不存在登录信息，或者已登录
			
		} else {
			if (AppPrefs.getloginType() == 0) {
				if (!StringUtil.isEmpty(AppPrefs.getPhoneNum())
						&& !StringUtil.isEmpty(AppPrefs.getPassword())) {
					RequestManager.requestLogin(handler,
							AppPrefs.getPhoneNum(), AppPrefs.getPassword());
				}
			} else {
				ThirdLoginEntity thirdLogin = new ThirdLoginEntity();
				thirdLogin.type = String.valueOf(AppPrefs.getloginType());
				thirdLogin.key = AppPrefs.getThirdKey();
				RequestManager.requestThirdLogin(handler, thirdLogin);
			}
		}
	}

	/**
	 * 自动登录
	 * 
	 * @param listener
	 */
	public void loginSelf(LoginListener listener) {

		// Stored before the checks, so later setLogin calls reach this listener even when no
		// request is sent here.
		this.loginListener = listener;

		if (AppPrefs.getloginType() < 0 || isLogin) {// 不存在登录信息，或者已登录

		} else {
			if (AppPrefs.getloginType() == 0) {
				if (!StringUtil.isEmpty(AppPrefs.getPhoneNum())
						&& !StringUtil.isEmpty(AppPrefs.getPassword())) {
					
					RequestManager.requestLogin(handler,
							AppPrefs.getPhoneNum(), AppPrefs.getPassword());
					
				}
			} else {
				ThirdLoginEntity thirdLogin = new ThirdLoginEntity();
				thirdLogin.type = String.valueOf(AppPrefs.getloginType());
				thirdLogin.key = AppPrefs.getThirdKey();
				RequestManager.requestThirdLogin(handler, thirdLogin);
			}

		}
	}

	/**
	 * 带ui登录
	 */
	public void loginWithUi(Activity act, LoginListener listener) {
		
		Intent intent = new Intent(act, LoginActivity.class);
		IntentFilter filter = new IntentFilter();
		filter.addAction("login.receiver.action");
		broadcastReceiver = new LoginReceiver(this, listener, act);
		// Registered before LoginActivity starts, so its result broadcast is not missed.
		act.registerReceiver(broadcastReceiver, filter);

		act.startActivity(intent);
	}

	/**
	 * 是否已经登录
	 * 
	 * @return
	 */
	public boolean hasLogin() {

		// Returns true whenever saved login info exists, even before a request has confirmed the
		// session.
		if (!isLogin) {
			if (AppPrefs.getloginType() >= 0) { // 有登录信息
				return true;
			}
		}
		return isLogin;
	}

	public void setLogin(boolean isLogin, UserAccountEntity userMsgEntity,
			int type) {
		// A null entity keeps the previous AppConfig user. The failure path from LoginHandler
		// passes an empty entity, which replaces it.
		if (userMsgEntity != null) {
			AppConfig.userMsgEntity = userMsgEntity;
		}
		if (isLogin) {

			// Push registration, session login and the user info update run only on the first
			// change to logged in. Repeated success calls only refresh the saved ids and notify.
			if (!this.isLogin) {

				this.isLogin = isLogin; // 是否登录
				if (!hasRegistXg) {
					// 注册信鸽推送
					hasRegistXg = true;
					XGPushManager.registerPush(AppConfig.getApplication(),
							userMsgEntity.userId);
				}
				if (userMsgEntity != null
						&& !StringUtil.isEmail(String
								.valueOf(userMsgEntity.userId))) {
					SessionManager
							.getinstance()
							.login(AppConfig.getApplication(),
									userMsgEntity.userId);

					// 更新用户信息
					SessionManager.getinstance().updateUserInfo(userMsgEntity);
				}
			}

			AppPrefs.setUserId(String.valueOf(userMsgEntity.userId));
			AppPrefs.setTokenId(userMsgEntity.tokenId);

			if (loginListener != null) {
				loginListener.onLogin(true);
			}
		} else {
			// Failure clears the flag, push registration, saved ids and session, so a later
			// success registers push again.
			this.isLogin = isLogin; // 是否登录
			hasRegistXg = false;
			XGPushManager.unregisterPush(AppConfig.getApplication());

			AppPrefs.setUserId("");
			AppPrefs.setTokenId("");
			SessionManager.getinstance().logout();

			if (loginListener != null) {
				loginListener.onLogin(false);
			}
		}

		// Runs after either outcome, and the type is saved last. For example, a failure with type
		// -1 makes the next loginSelf do nothing.
		RequestManager.requestGameurl();

		AppPrefs.setLoginType(type);
	}

	public void qqLogin(Activity activity, Handler handler) {

		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// The caller's handler is passed down the listener chain and finally receives 1035 with
		// the built login entity, or 1036.
		qqSsoHandler.addToSocialSDK();
		mController.doOauthVerify(activity, SHARE_MEDIA.QQ, new QqAuthListener(
				this,activity, handler));
	}
	
	public void wxLogin(Activity activity, Handler handler) {

		// 微信
		UMWXHandler wxHandler = new UMWXHandler(activity,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		mController.doOauthVerify(activity, SHARE_MEDIA.WEIXIN,
				new WxAuthListener(this,activity, handler));
	}

	public void xlwbLogin(Activity activity, Handler handler) {

		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.doOauthVerify(activity, SHARE_MEDIA.SINA,
				new SinaAuthListener(this,activity, handler));
	}

}
