/*
 * Share panel that posts the text and link set by init to the platform whose button was tapped,
 * using the Umeng social SDK.
 */
package com.hh.loseface.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rongc.shxj.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享面板：微信、QQ、新浪微博三个入口，把 init 给的文字和链接分享出去，结果由 ShareListener 提示。
 */
public class ShareAppView extends LinearLayout implements View.OnClickListener {

	private String shareContent, shareUrl;

	public ShareAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_share_app, this, true);
		findViewById(R.id.share_wx).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
	}

	/**
	 * Must run before a button is tapped; otherwise a null content and URL are posted.
	 */
	public void init(String content, String url) {
		shareContent = content;
		shareUrl = url;
	}

	public Activity getActivity() {
		// The view's context must be an Activity, or the cast throws ClassCastException.
		return (Activity) getContext();
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA media;
		switch (v.getId()) {
		case R.id.share_wx:
			media = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.share_qq:
			media = SHARE_MEDIA.QQ;
			break;
		// Only the three share buttons carry this listener, so the default case covers the Sina
		// button.
		default:
			media = SHARE_MEDIA.SINA;
			break;
		}
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Content and URL are set on the controller right before each post, so the latest values
		// from init are used.
		controller.setShareContent(shareContent);
		controller.setTargetUrl(shareUrl);
		controller.postShare(getActivity(), media, new ShareListener(this));
	}
}
