/*
 * Builds a type 2 ThirdLoginEntity from the WeChat profile when the status is 200 and a map is
 * present, using unionid as the key. It saves that key and posts the entity as 1035; any other
 * result posts 1036.
 */
package app.common;

import android.os.Handler;

import entity.ThirdLoginEntity;
import util.MessageSender;

import com.hh.loseface.AppConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WxInfoListener implements SocializeListeners.UMDataListener {
    final WxAuthListener authListener;
	private final Handler handler;

    WxInfoListener(WxAuthListener wxAuthListener, Handler handler) {
        this.authListener = wxAuthListener;
        this.handler = handler;
    }

    @Override
    public void onStart() {
    }
    @Override
    public void onComplete(int state, Map<String, Object> info) {
        if (state == 200 && info != null) {
            // unionid serves as both the login key and the saved third key, so loginSelf reuses
            // it.
            String uid = (String) info.get("unionid");// 用户id
            String tempGender = String.valueOf(info.get("sex"));
            String sex;
            // Any sex value containing "1" is kept as it is. For example, 1 stays "1", while 2 or
            // a missing value becomes "0".
            if (tempGender.contains("1")) {
                sex = tempGender;
            } else {
                sex = "0";
            }
            String name = (String) info.get("nickname"); // 昵称
            String img = (String) info.get("headimgurl"); // 头像

            ThirdLoginEntity thirdLogin = new ThirdLoginEntity();
            thirdLogin.type = String.valueOf(2);
            thirdLogin.key = uid;
            thirdLogin.sex = sex;
            thirdLogin.nickName = name;
            thirdLogin.headImageUrl = img;
            // Client id, OS version code and channel come from app settings, as for QQ and Sina.
            thirdLogin.clientId = String.valueOf(AppPrefs.getClientId());
            thirdLogin.osVersion = String.valueOf(AppConfig.OSVERSION_CODE);
            thirdLogin.channel = AppConfig.CHANNEL_ID;

            AppPrefs.setThirdKey(uid);
            MessageSender.sendMessage(handler,
                    1035, thirdLogin);
        } else {
            MessageSender.sendMessage(handler,
                    1036);
        }
    }
}
