/*
 * Turns the QQ profile from Umeng into a third-party login request. On status 200 with a map, it
 * builds a type 1 ThirdLoginEntity from uid, gender, nickname and avatar, saves the uid as the
 * third key, and posts the entity as 1035. Any other result posts 1036.
 */
package app.common;

import android.os.Handler;

import entity.ThirdLoginEntity;
import util.MessageSender;

import com.hh.loseface.AppConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class QqInfoListener implements SocializeListeners.UMDataListener {
    final QqAuthListener authListener;
	private final Handler handler;

    QqInfoListener(QqAuthListener qqAuthListener, Handler handler) {
        this.authListener = qqAuthListener;
		this.handler = handler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            String uid = (String) info.get("uid");// 用户id

            String tempGender = (String) info.get("gender");
            String sex;
            // A gender text containing 男 becomes "1"; anything else becomes "0".
            if (tempGender.contains("男")) {
                sex = "1";
            } else {
                sex = "0";
            }
            String name = (String) info.get("screen_name"); // 昵称
            String img = (String) info.get("profile_image_url"); // 头像

            ThirdLoginEntity thirdLogin = new ThirdLoginEntity();
            thirdLogin.type = String.valueOf(1);
            thirdLogin.key = uid;
            thirdLogin.sex = sex;
            thirdLogin.nickName = name;
            thirdLogin.headImageUrl = img;
            // Client id, OS version code and channel come from app settings.
            thirdLogin.clientId = String.valueOf(AppPrefs.getClientId());
            thirdLogin.osVersion = String.valueOf(AppConfig.OSVERSION_CODE);
            thirdLogin.channel = AppConfig.CHANNEL_ID;

            // Saving the uid lets loginSelf repeat this login later with type 1 and this key.
            AppPrefs.setThirdKey(uid);
            MessageSender.sendMessage(handler,
                    1035, thirdLogin);
        } else {
            MessageSender.sendMessage(handler,
                    1036);
        }
    }
}
