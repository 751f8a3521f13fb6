/*
 * Share panel that posts an image file through the Umeng social SDK, with a text and an optional
 * link, and listens for the result itself. onClick records which channel was tapped, fills the
 * controller and posts. onComplete uses that stored channel to tag imageInfo, reports the share
 * and then tells the success listener. init must be called before any button is tapped.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;

import app.common.AppConstants;
import app.common.AppPrefs;
import entity.ImageMessage;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

/**
 * 分享面板：微信好友、朋友圈、QQ、QQ空间、新浪微博。分享成功后记下渠道并统计（requestShare），再通知监听。
 */
public class ShareContentView extends LinearLayout implements View.OnClickListener, SocializeListeners.SnsPostListener {

	public interface OnShareSuccessListener {
		void onShareSuccess();
	}

	private File shareFile;
	private ImageMessage imageInfo;
	private boolean isLinkQrCode;
	/**
	 * Set by each click and read in onComplete, so a result is tagged with the channel of the most
	 * recent tap.
	 */
	private int shareChannel;
	private OnShareSuccessListener shareSuccessListener;

	public ShareContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_share_content, this, true);
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_wxcircle).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
	}

	/** 放在对话框里时至少留出一排图标的高度 */
	public void setHeight() {
		// A third of the screen width, for example 360 px on a 1080 px screen.
		setMinimumHeight(AppConfig.mScreenWidth / 3);
	}

	/** file 为要分享的图片；isLinkQrCode 为 true 时它是二维码，分享时带上应用链接 */
	public void init(File file, ImageMessage imageInfo, boolean isLinkQrCode) {
		this.shareFile = file;
		this.imageInfo = imageInfo;
		this.isLinkQrCode = isLinkQrCode;
	}

	public void setShareSuccessListener(OnShareSuccessListener shareSuccessListener) {
		this.shareSuccessListener = shareSuccessListener;
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA media;
		switch (v.getId()) {
		case R.id.share_weixin:
			media = SHARE_MEDIA.WEIXIN;
			shareChannel = AppConstants.ShareChannel.weixin;
			break;
		case R.id.share_wxcircle:
			media = SHARE_MEDIA.WEIXIN_CIRCLE;
			shareChannel = AppConstants.ShareChannel.wxCircle;
			break;
		case R.id.share_qq:
			media = SHARE_MEDIA.QQ;
			shareChannel = AppConstants.ShareChannel.qq;
			break;
		case R.id.share_qzone:
			media = SHARE_MEDIA.QZONE;
			shareChannel = AppConstants.ShareChannel.qZone;
			break;
		default:
			media = SHARE_MEDIA.SINA;
			shareChannel = AppConstants.ShareChannel.sinaWeibo;
			break;
		}
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		// An empty description falls back to the app's stored share text; imageInfo must not be
		// null here.
		controller.setShareContent(StringUtil.isEmpty(imageInfo.description) ? AppPrefs.getShareContent() : imageInfo.description);
		controller.setShareImage(shareFile);
		// Only QR-code images get the stored share URL; other images pass null.
		controller.setTargetUrl(isLinkQrCode ? AppPrefs.getShareUrl() : null);
		controller.postShare(getContext(), media, this);
	}

	@Override
	public void onStart() {
		ToastUtil.showShort("开始分享");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// 200 is the success code. On success the channel constant goes into imageInfo.shareType
		// as a string before requestShare sends imageInfo.
		if (eCode == 200) {
			ToastUtil.showShort("分享成功");
			imageInfo.shareType = String.valueOf(shareChannel);
			RequestManager.requestShare(imageInfo);
			if (shareSuccessListener != null) {
				shareSuccessListener.onShareSuccess();
			}
		} else {
			// Code -101 gets its own no-authorization message; every other code gets a plain
			// failure message.
			ToastUtil.showShort(eCode == -101 ? "分享失败，没有授权" : "分享失败");
		}
	}
}
