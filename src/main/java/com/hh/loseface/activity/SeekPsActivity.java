/*
 * Posts a request to have a picture edited, with a written requirement and a reward. The picked
 * image is shown scaled down and uploaded right away. SeekPsHandler then fills uploadResultEntity,
 * drives the progress bar and stores the balance fetched in onCreate. Submit leads either to the
 * reward reminder or to PayWayDialog, and both paths end in submit(), which posts the uploaded
 * URLs. Payment results arrive as PayEvent on the EventBus, so the activity registers in onCreate
 * and unregisters in onDestroy.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.ImageChooseDialog;
import com.hh.loseface.widget.PayWayDialog;
import com.hh.loseface.widget.ProgressDialog;
import com.hh.loseface.widget.RewardDialog;
import com.rongc.shxj.R;

import app.common.AppConstants.ResultState;
import app.common.AppConstants;
import app.common.ImageUtils;
import de.greenrobot.event.EventBus;
import entity.BalanceInfo;
import entity.UploadResultEntity;
import event.AppEvents.PayEvent;
import listener.ButtonClickListener;
import listener.ItemClickCallback;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import java.io.File;

/**
 * 寻P：发一张图求P，写明要求和悬赏。悬赏为0时先提醒加赏，大于0时选支付方式付清后才发布。
 */
public class SeekPsActivity extends BaseActivity implements View.OnClickListener, ItemClickCallback,
		ButtonClickListener, PayWayDialog.PayWayChoosedListener {
	private ImageView iv_upload_image;
	ProgressBar progressBar;
	private EditText edit_ps_require, edit_price;
	private ImageChooseDialog imageChooseDialog;
	private RewardDialog rewardDialog;
	private PayWayDialog payWayDialog;
	private String takePhoto;
	/**
	 * Set when a picture is picked and cleared by SeekPsHandler when its upload fails, so submit
	 * then asks for a picture again.
	 */
	File imageFile;
	/**
	 * Null while an upload is running; it is reset for each new pick, so submit waits for the
	 * newest upload's URLs.
	 */
	UploadResultEntity uploadResultEntity;
	/**
	 * Filled from the balance query in onCreate; it may still be null when the pay dialog opens.
	 */
	BalanceInfo balanceInfo;
	/**
	 * The pay channel picked in PayWayDialog. It is sent with the demand and read by SeekPsHandler
	 * to pick the payment call. On the zero-reward path it keeps its last value, or 0 if none was
	 * ever picked.
	 */
	int payType;
	/**
	 * Shown by submit and dismissed by SeekPsHandler or by the PayEvent callback.
	 */
	ProgressDialog progressDialog;
	Handler handler = new SeekPsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_ps);
		initTitleBar(R.string.seek_ps, R.drawable.back_btn, 0, 0, 0);
		iv_upload_image = (ImageView) findViewById(R.id.iv_upload_image);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		edit_ps_require = (EditText) findViewById(R.id.edit_ps_require);
		edit_price = (EditText) findViewById(R.id.edit_price);
		iv_upload_image.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		EventBus.getDefault().register(this);
		// The balance is fetched up front so it is usually ready by the time submit opens
		// PayWayDialog.
		RequestManager.requestQueryBalance(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_upload_image:
			imageChooseDialog = new ImageChooseDialog(this);
			imageChooseDialog.setOnItemClickListener(this);
			break;
		case R.id.btn_submit:
			// The checks run in order and only the first failing one is reported; for example,
			// with no picture and an empty price, only the picture prompt shows.
			String price = edit_price.getText().toString().trim();
			if (imageFile == null) {
				ToastUtil.showShort("请选择一张要P的图");
			} else if (uploadResultEntity == null) {
				ToastUtil.showShort("图片还在上传，请稍候");
			} else if (StringUtil.isEmpty(edit_ps_require.getText().toString())) {
				ToastUtil.showShort("请写下您的P图要求");
			} else if (StringUtil.isEmpty(price) || Float.parseFloat(price) <= 0) {
				// Reached for an empty price or one such as "0" or "-0.5". The dialog lets the
				// user post with no reward or go back and add one.
				rewardDialog = new RewardDialog(this);
				rewardDialog.setOnCheckedListener(this);
			} else {
				// Without a balance the wallet row stays unclickable.
				payWayDialog = new PayWayDialog(this, balanceInfo != null ? balanceInfo : new BalanceInfo(), Float.parseFloat(price));
				payWayDialog.setPayWayChoosedListener(this);
				payWayDialog.show();
			}
			break;
		}
	}

	/** 图片来源：0 拍照，1 相册 */
	@Override
	public void onItemClick(View v, int index) {
		imageChooseDialog.dismiss();
		if (index == 0) {
			// The returned path is kept so onActivityResult can find the photo the camera saved.
			takePhoto = ImageUtils.takePhotoAndSave(this, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
		} else {
			ImageUtils.choosePhoto(this, AppConstants.RequestCode.ALBUM_REQUEST);
		}
	}

	/** 0元悬赏提醒：确定悬赏 */
	@Override
	public void firstBtnClicked() {
		rewardDialog.dismiss();
		// Posts with a reward of "0" and whatever payType currently holds.
		submit("0");
	}

	/** 0元悬赏提醒：朕要加赏 */
	@Override
	public void secondBtnClicked() {
		rewardDialog.dismiss();
		edit_price.requestFocus();
		openKeyboard(edit_price);
	}

	@Override
	public void payWayChoosed(int PAY_TYPE, float wxOrAliPrice) {
		payWayDialog.dismiss();
		// Stored before submit because submit reads the field, not the callback argument.
		payType = PAY_TYPE;
		// The price text is read again from the field here; the dialog's wxOrAliPrice is not what
		// gets sent.
		submit(edit_price.getText().toString().trim());
	}

	private void submit(String price) {
		progressDialog = new ProgressDialog(this, true);
		// Needs uploadResultEntity, which onClick checked before either dialog could open.
		RequestManager.requestSeekPs(handler, uploadResultEntity.url, uploadResultEntity.thumbnail,
				edit_ps_require.getText().toString(), price, payType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null path leaves the current picture and upload state untouched.
		String path = ImageUtils.pickedPath(this, requestCode, data, takePhoto);
		if (path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image bounds, so the sample size can be chosen before
			// any pixels are decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// The target is a square a third of the screen wide; on a 1080-pixel screen the side
			// is 360, and 360 and 129600 are passed in.
			int side = AppConfig.mScreenWidth / 3;
			options.inSampleSize = ImageUtils.computeSampleSize(options, side, side * side);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			iv_upload_image.setImageBitmap(bitmap);
			imageFile = new File(path);
			// Cleared so that submit waits for this upload, not an earlier one.
			uploadResultEntity = null;
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			// Progress, success and failure for this upload come back to SeekPsHandler.
			RequestManager.uploadImageRUrl(handler, imageFile);
		}
	}

	/** 悬赏的支付结果：付清才发布 */
	public void onEventMainThread(PayEvent event) {
		// The dialog is null when no submit has happened yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Only a success state finishes the screen. A progress state is ignored, and any other
		// state shows the unpaid message.
		if (event.isSuccess() && event.getState() == ResultState.success) {
			ToastUtil.showShort("求P发布成功");
			finish();
		} else if (event.getState() != ResultState.progress) {
			ToastUtil.showShort("悬赏未支付，求P未发布");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
