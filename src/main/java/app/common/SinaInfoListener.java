/*
 * Turns the Sina profile from Umeng into a type 3 ThirdLoginEntity when the status is 200 and a
 * map is present. It stores the uid as the third key and posts the entity to the handler as 1035;
 * any other result posts 1036.
 */
package app.common;

import android.os.Handler;

import entity.ThirdLoginEntity;
import util.MessageSender;

import com.hh.loseface.AppConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class SinaInfoListener implements SocializeListeners.UMDataListener {
    final SinaAuthListener authListener;
	private final Handler handler;

    SinaInfoListener(SinaAuthListener sinaAuthListener, Handler handler) {
        this.authListener = sinaAuthListener;
		this.handler = handler;
    }
    @Override
    public void onStart() {
        
    }

    @Override
    public void onComplete(int arg0, Map<String, Object> arg1) {
        if (arg0 == 200 && arg1 != null) {
            // String.valueOf accepts any uid type; a missing uid becomes the text "null".
            String uid = String.valueOf(arg1.get("uid"));// 用户id

            String tempGender = String.valueOf(arg1.get("gender"));
            String sex;
            // Only a gender of exactly "1" is kept. For example, "2", "0" or a missing value,
            // which arrives as "null", all become "0".
            if ("1".equals(tempGender)) {
                sex = tempGender;
            } else {
                sex = "0";
            }
            String name = (String) arg1.get("screen_name"); // 昵称
            String img = (String) arg1.get("profile_image_url"); // 头像

            ThirdLoginEntity thirdLogin = new ThirdLoginEntity();
            thirdLogin.type = String.valueOf(3);
            thirdLogin.key = uid;
            thirdLogin.sex = sex;
            thirdLogin.nickName = name;
            thirdLogin.headImageUrl = img;
            // Client id, OS version and channel are filled the same way as for the other
            // third-party logins.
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
