/*
 * Full-width dialog at the bottom of the screen holding a ShareAppView. The constructor shows it,
 * and init(url) supplies the link together with a fixed share text.
 */
package com.hh.loseface.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

/**
 * 底部分享框，分享 init 给的链接。构造即显示。
 */
public class ShareUrlDialog extends BaseDialog {

	private ShareAppView shareAppView;

	public ShareUrlDialog(Activity activity) {
		super(activity, R.style.CenterDialog_transparency);
		View view = mLayoutInflater.inflate(R.layout.dialog_share_url, null);
		shareAppView = (ShareAppView) view.findViewById(R.id.shareAppView);
		setContentView(view);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(AppConfig.mScreenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.dialog_Animation);
		show();
	}

	/**
	 * Can be called after construction, because the panel reads its text and link only when a
	 * share button is tapped.
	 */
	public void init(String url) {
		shareAppView.init("小X秀排行榜", url);
	}
}
