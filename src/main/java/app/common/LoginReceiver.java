/*
 * Waits for the "login.receiver.action" broadcast from the login screen. It passes the login_state
 * extra (false when absent) to the listener, then unregisters the receiver stored on the manager.
 */
package app.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
	
    final LoginManager loginManager;
    private final LoginManager.LoginListener loginListener;
	private final Activity activity ;

    LoginReceiver(LoginManager loginManager, LoginManager.LoginListener loginListener, Activity act) {
        this.loginManager = loginManager;
        this.loginListener = loginListener;
		this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        
    	String action = intent.getAction();
        if (action.equals("login.receiver.action")) {
        	boolean isLoginSuccess = intent.getBooleanExtra("login_state", false);
        	
            // A null listener is allowed; the receiver still unregisters.
            if (loginListener != null) {
            	
				loginListener.onLogin(isLoginSuccess);
			}
            // Unregistering a receiver that is not registered throws, so any error here is
            // ignored.
            try {
                // 注销失败时忽略
				activity.unregisterReceiver(loginManager.broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }
}
