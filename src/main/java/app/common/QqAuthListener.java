/*
 * Umeng OAuth callbacks for QQ login. Errors and cancellation show a toast. Success asks the
 * shared social service for the QQ profile and hands the caller's handler to QqInfoListener.
 */
package app.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QqAuthListener implements SocializeListeners.UMAuthListener {
    final LoginManager loginManager;
	private final Activity activity;
	/**
	 * The caller's handler, passed on unchanged to receive the login entity or the 1036 code.
	 */
	private final Handler handler;

    QqAuthListener(LoginManager loginManager, Activity activity, Handler h) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.handler = h;
	}

	@Override
    public void onStart(SHARE_MEDIA arg0) {

    }
    @Override
    public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
        Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
        
        // Moves on to the profile step; the auth bundle itself is not read here.
        LoginManager.mController.getPlatformInfo(activity, SHARE_MEDIA.QQ, new QqInfoListener(this,handler));
    }
    @Override
    public void onCancel(SHARE_MEDIA arg0) {
        Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
