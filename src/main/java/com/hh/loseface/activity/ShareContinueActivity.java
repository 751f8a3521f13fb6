/*
 * Screen shown after the preview step: it displays the saved image with its message data, uploads
 * it on entry, and lets the user publish, go back to taking photos, or rate the app. The image
 * path and ImageMessage arrive as intent extras, and upload and release replies go to
 * ShareContinueHandler. The hasUploaded and hasPublish flags decide what the publish button does.
 * Images of kind twiceImage are uploaded even without a login, and showPublicState leaves the
 * screen unchanged for them.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.BusinessEmojiGridDialog;
import com.hh.loseface.widget.ShareContentView;
import com.hh.loseface.widget.ShareFeedbackDialog;
import com.hh.loseface.widget.ShareLoginDialog;
import com.rongc.shxj.R;

import app.common.AppActivityManager;
import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.DataStore;
import app.common.LoginManager;
import entity.ImageMessage;
import request.RequestManager;
import util.MarketUtils;
import util.MessageSender;
import util.StringUtil;

import java.io.File;

public class ShareContinueActivity extends BaseActivity implements
		OnClickListener {

	private Button btn_publish, btn_again;
	private ShareContentView shareContentView;// 预览内容显示
	private Button praise_xshow;
	private TextView tv_public_state; // 发布状态
	ImageView iv_preview; // 分享内容显示
	RelativeLayout.LayoutParams imageParams;// 图片布局参数
	BusinessEmojiGridDialog busnessEmojiGridDialog;
	BitmapFactory.Options options;
	/**
	 * Only decoded with inJustDecodeBounds set, which makes decodeFile return null, so this is
	 * normally null and onDestroy checks for that.
	 */
	Bitmap shareBitmap;

	/**
	 * Read only in onResume: while it is true, the feedback dialog is dismissed once feedback has
	 * been recorded.
	 */
	boolean dialogShow;
	ShareFeedbackDialog shareFeedbackDialog;
	ImageMessage imageMsgEntity;// 图片消息对象
	ShareLoginDialog shareLoginDialog;
	String photofile;
	ProgressBar upload_progressBar;
	/**
	 * Read by the publish click: once publishing is marked done, further clicks do nothing.
	 */
	boolean hasPublish = false;
	/**
	 * When true, a publish click sends the release request; when false, it uploads the file again
	 * first.
	 */
	boolean hasUploaded = false;
	Handler handler = new ShareContinueHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_continue);
		initTitleBar(0, 0, R.drawable.home_title, 0, 0);
		// Both extras are required: the path is wrapped in File objects and the entity's type is
		// read in initData, so a missing extra fails there.
		photofile = getIntent().getStringExtra("share_save_path");
		imageMsgEntity = (ImageMessage) getIntent().getSerializableExtra(
				"imageMsgEntity");
		// The views must be looked up before initData, since initData and showPublicState write to
		// them.
		findView();
		initData();
	}

	public void findView() {
		// 初始化控件
		upload_progressBar = (ProgressBar) findViewById(R.id.upload_progressBar);
		btn_publish = (Button) findViewById(R.id.tv_publish); // 发布信息按键
		btn_again = (Button) findViewById(R.id.btn_again); // 回来继续拍摄
		praise_xshow = (Button) findViewById(R.id.praise_xshow); // 评价
		tv_public_state = (TextView) findViewById(R.id.tv_public_state); // 分享成功与否信息
		iv_preview = (ImageView) findViewById(R.id.iv_preview); // 预览图片
		shareContentView = (ShareContentView) findViewById(R.id.shareContentView);
		options = new BitmapFactory.Options();
		// Bounds-only decode: it reads the image's width and height without allocating pixels,
		// then the handler is told the measured size is ready.
		options.inJustDecodeBounds = true;
		shareBitmap = BitmapFactory.decodeFile(photofile, options);
		imageHeight = options.outHeight;
		imageWidth = options.outWidth;
		MessageSender.sendMessage(handler, AppConstants.PayResultCode.GET_MEASURED_HW_RD);
		// 设置监听
		btn_publish.setOnClickListener(this);
		btn_again.setOnClickListener(this);
		praise_xshow.setOnClickListener(this);
	}

	private void initData() {
		shareContentView.init(new File(photofile), imageMsgEntity, false);
		// 设置分享成功后的提示框按钮回调
		shareContentView.setShareSuccessListener(new ShareSuccessListener(this));
		// Logged out: twiceImage images upload anyway, while other kinds show the login dialog,
		// which also shows a failed state. Logged in: upload and show "发布中" with the progress bar.
		if (!LoginManager.getinstance().hasLogin()) {
			if (imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.twiceImage))) {
				uploadImage(handler);
			} else {
				showLoginDialog();
			}
		} else {
			uploadImage(handler);
			showPublicState(false, true, "发布中", 0);
		}
	}

	@Override
	public void topRightClick(View v) {
		super.topRightClick(v);
		// The home button clears the stacked activities through the activity manager and then
		// starts MainHomeActivity.
		AppActivityManager.getActivityManager().finishAllActivity(
				MainHomeActivity.class);
		AppActivityManager.getActivityManager().startActivity(this,
				MainHomeActivity.class);
	}

	void uploadImage(Handler handler) {
		if (imageMsgEntity != null) {
			// Both branches send the same upload; images that are not twiceImage are also stored
			// locally first through DataStore.
			if (!imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.twiceImage))) {
				DataStore.saveImageMsgs(imageMsgEntity);
				RequestManager.uploadImage(handler, imageMsgEntity.resourceId,
						imageMsgEntity.label, imageMsgEntity.description,
						new File(photofile));
			} else {
				RequestManager.uploadImage(handler, imageMsgEntity.resourceId,
						imageMsgEntity.label, imageMsgEntity.description,
						new File(photofile));
			}
		}
	}

	private void showLoginDialog() {
		// Created once and reused; the click and dismiss listeners are set again on every show.
		if (shareLoginDialog == null) {
			shareLoginDialog = new ShareLoginDialog(this);
		}
		shareLoginDialog.show();
		shareLoginDialog.setOnclickListener(new LoginDialogClickListener(this));
		showPublicState(false, false, "发布失败,未登录！", 0);
		shareLoginDialog.setOnDismissListener(new LoginDialogDismissListener(
				this));
	}

	final void showPublicState(boolean pushBtnVisible,
			boolean progressbarVisible, String msg, int progress) {
		// For twiceImage images the button, progress bar and status text keep whatever state the
		// layout gave them.
		if (!imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.twiceImage))) {
			if (pushBtnVisible) {
				btn_publish.setVisibility(View.VISIBLE);
			} else {
				btn_publish.setVisibility(View.INVISIBLE);
			}
			if (progressbarVisible) {
				upload_progressBar.setVisibility(View.VISIBLE);
				upload_progressBar.setProgress(progress);
			} else {
				upload_progressBar.setVisibility(View.INVISIBLE);
				upload_progressBar.setProgress(0);
			}
			// An empty message hides the status text and clears it, so old text never stays
			// visible.
			if (StringUtil.isEmpty(msg)) {
				tv_public_state.setVisibility(View.INVISIBLE);
				tv_public_state.setText("");
			} else {
				tv_public_state.setVisibility(View.VISIBLE);
				tv_public_state.setText(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish: // 发布内容
			if (LoginManager.getinstance().hasLogin()) {
				// Publishing needs a login; a logged-out click shows the login dialog instead.
				if (!hasPublish) {
					if (hasUploaded) {
						RequestManager.requestRelease(handler,
								imageMsgEntity.getPublishType(),
								imageMsgEntity.resourceId);
					} else {
						RequestManager.uploadImage(handler,
								imageMsgEntity.resourceId,
								imageMsgEntity.label,
								imageMsgEntity.description, new File(photofile));
					}
				}
			} else {
				showLoginDialog();
			}
			break;
		case R.id.btn_again: // 回来继续拍摄
			AppActivityManager.getActivityManager().finishAllActivity(
					MainHomeActivity.class);
			startActivity(new Intent(this, MainTakePhotoActivity.class));
			break;
		case R.id.praise_xshow: // 评价
			// The comment flag is stored right after the market call, whatever that call does.
			MarketUtils.openAppMarket(ShareContinueActivity.this);
			AppPrefs.setComment(true);
			break;
		}
	}

	public void onResume() {
		super.onResume();
		if (dialogShow) {
			if (AppPrefs.hasFeedBack()) {
				if (shareFeedbackDialog != null) {
					shareFeedbackDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Back behaves like "retake": after the default back handling, the stack is cleared and the
	 * photo screen is started again.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		AppActivityManager.getActivityManager().finishAllActivity(
				MainHomeActivity.class);
		startActivity(new Intent(this, MainTakePhotoActivity.class));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareBitmap != null) {
			shareBitmap.recycle();
			shareBitmap = null;
		}
	}
}
