/*
 * Turns login message codes posted to LoginManager's handler into setLogin calls, or into a
 * third-party login request.
 */
package app.common;

import android.os.Handler;
import android.os.Message;

import entity.ThirdLoginEntity;
import entity.UserAccountEntity;
import request.RequestManager;

class LoginHandler extends Handler  {
    final LoginManager loginManager;

    LoginHandler(LoginManager loginManager) {
        this.loginManager = loginManager;
        
    }

    private UserAccountEntity userEntity;

    @Override
    public void handleMessage(Message msg) {
    	
		switch (msg.what) {

		// Success codes 1031 and 1037 keep the saved login type. Failure codes 1032 and 1038 store
		// -1, so later automatic logins are skipped.
		case 1031:// 账号登录成功

			userEntity = (UserAccountEntity) msg.obj;
			loginManager.setLogin(true, userEntity,AppPrefs.getloginType());
			break;
		case 1032:// 账号登录失败
			loginManager.setLogin(false,new UserAccountEntity(), -1);
			break;

		case 1035:// 已获取第三方用户信息，发起第三方登录请求
			
			ThirdLoginEntity thirdLogin = (ThirdLoginEntity) msg.obj;
			// Uses the manager's own handler as the reply target, not the handler that delivered
			// 1035.
			RequestManager.requestThirdLogin(loginManager.handler, thirdLogin);

			break;
		case 1037:// 第三方登录成功
			userEntity = (UserAccountEntity) msg.obj;
			
			loginManager.setLogin(true, userEntity,AppPrefs.getloginType());
			break;
		case 1038:// 第三方登录失败
			loginManager.setLogin(false,new UserAccountEntity(), -1);
			break;
		}
    }

}
