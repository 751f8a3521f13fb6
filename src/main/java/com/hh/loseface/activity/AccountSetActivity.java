/*
 * Shows the signed-in user's profile and sends edits back to the server. onCreate starts an
 * account-info request through handler and at once fills the views from AppConfig.userMsgEntity,
 * which it keeps in the static userAccountEntity. Child screens such as ChangeNickActivity and
 * CareerActivity write fields on that static entity and finish. The onResume that follows then
 * redraws the views and sends the entity with requestUpdateUser. A new portrait goes from
 * ImageChooseDialog to an album or camera result, then to beginCrop, and comes back as a Crop
 * result that is uploaded.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppPrefs;
import app.common.ImageUtils;
import app.common.LoginManager;
import app.common.AppConstants;
import entity.UserAccountEntity;
import event.CircleEventPoster;
import request.RequestManager;
import util.StringUtil;
import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.DatePickerDialog;
import com.hh.loseface.widget.EducationPickerDialog;
import com.hh.loseface.widget.GenderLayout;
import com.hh.loseface.widget.ImageChooseDialog;
import com.rongc.shxj.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class AccountSetActivity extends BaseActivity implements View.OnClickListener {

	private View portrait_layout, nickname_layout, sex_layout, introduce_layout, birth_layout, education_layout, job_layout, qq_layout;
	private ImageView iv_user;
	private TextView tv_nickname, tv_introduce, tv_job, tv_qq, tv_bindmobile, tv_bindqq, tv_bindweixin, tv_bindxinlang;
	private View btn_logout;
	private View change_pwd_layout;
	TextView tv_sex, tv_birth, tv_education;
	/**
	 * Starts true and is set false at the end of every onResume, so the resume right after
	 * onCreate sends nothing and every later resume sends an update.
	 */
	private boolean isFirset = true;
	/**
	 * Static so other screens can set nickName or career on it before they finish. It is set in
	 * onCreate and cleared in onDestroy, so those screens see null once this screen is gone.
	 */
	public static UserAccountEntity userAccountEntity;
	/**
	 * Gets the replies to the account-info and update requests; what it does with them is in
	 * AccountSetHandler.
	 */
	Handler handler = new AccountSetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);
		initTitleBar(R.string.account_set, R.drawable.back_btn, 0, 0, 0);
		findView();
		setListener();
		// The request is asynchronous, so the lines below draw the cached entity while it runs.
		RequestManager.requestUserAccountInfo(handler, AppPrefs.getUserId());
		// This copies the reference, not the object, so edits made through the static field change
		// AppConfig.userMsgEntity too.
		userAccountEntity = AppConfig.userMsgEntity;
		initData(userAccountEntity);
	}

	private void findView() {
		portrait_layout = findViewById(R.id.portrait_layout);
		nickname_layout = findViewById(R.id.nickname_layout);
		sex_layout = findViewById(R.id.sex_layout);
		introduce_layout = findViewById(R.id.introduce_layout);
		birth_layout = findViewById(R.id.birth_layout);
		education_layout = findViewById(R.id.education_layout);
		job_layout = findViewById(R.id.job_layout);
		qq_layout = findViewById(R.id.qq_layout);

		iv_user = (ImageView) findViewById(R.id.iv_user);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_job = (TextView) findViewById(R.id.tv_job);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_bindmobile = (TextView) findViewById(R.id.tv_bindmobile);
		tv_bindqq = (TextView) findViewById(R.id.tv_bindqq);
		tv_bindweixin = (TextView) findViewById(R.id.tv_bindweixin);
		tv_bindxinlang = (TextView) findViewById(R.id.tv_bindxinlang);
		btn_logout = findViewById(R.id.btn_logout);

		change_pwd_layout = findViewById(R.id.change_pwd_layout);
		// Login type 0 keeps the change-password row. Any other type hides it, and then its click
		// listener can never fire.
		if (AppPrefs.getloginType() != 0) {
			change_pwd_layout.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		portrait_layout.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		sex_layout.setOnClickListener(this);
		introduce_layout.setOnClickListener(this);
		birth_layout.setOnClickListener(this);
		education_layout.setOnClickListener(this);
		job_layout.setOnClickListener(this);
		qq_layout.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		change_pwd_layout.setOnClickListener(this);
	}

	/**
	 * Does nothing for a null entity. Sex 1 shows 男 and any other value shows 女. Optional text
	 * fields are written only when non-empty, so an empty one keeps whatever text the view already
	 * has. Each binding row shows 已关联 or 待关联; for example, an empty mobile gives "手机号 (待关联)".
	 */
	final void initData(UserAccountEntity userAccountEntity) {
		if (userAccountEntity != null) {
			imageLoader.displayImage(userAccountEntity.headImageUrl, iv_user, getNormalOption());
			tv_nickname.setText(userAccountEntity.nickName);
			if (userAccountEntity.sex == 1) {
				tv_sex.setText("男");
			} else {
				tv_sex.setText("女");
			}
			if (!StringUtil.isEmpty(userAccountEntity.signature)) {
				tv_introduce.setText(userAccountEntity.signature);
			}
			if (!StringUtil.isEmpty(userAccountEntity.birth)) {
				tv_birth.setText(userAccountEntity.birth);
			}
			if (!StringUtil.isEmpty(userAccountEntity.education)) {
				tv_education.setText(userAccountEntity.education);
			}
			if (!StringUtil.isEmpty(userAccountEntity.career)) {
				tv_job.setText(userAccountEntity.career);
			}
			if (!StringUtil.isEmpty(userAccountEntity.qq)) {
				tv_qq.setText(userAccountEntity.qq);
			}
			String bindmobilemsg = !StringUtil.isEmpty(userAccountEntity.mobile) ? "(已关联)" : "(待关联)";
			tv_bindmobile.setText("手机号 " + bindmobilemsg);
			String bindqqmsg = !StringUtil.isEmpty(userAccountEntity.qqUserId) ? "(已关联)" : "(待关联)";
			tv_bindqq.setText("QQ号 " + bindqqmsg);
			String bindweixinmsg = !StringUtil.isEmpty(userAccountEntity.weixinUserId) ? "(已关联)" : "(待关联)";
			tv_bindweixin.setText("微信号 " + bindweixinmsg);
			String bindweibomsg = !StringUtil.isEmpty(userAccountEntity.weiboUserId) ? "(已关联)" : "(待关联)";
			tv_bindxinlang.setText("微博号 " + bindweibomsg);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Turns the picked image's Uri into a file path; a null intent or an empty path skips the
		// crop.
		case AppConstants.RequestCode.ALBUM_REQUEST:
			if (data != null) {
				String imgPath = ImageUtils.getUriPath(this, data.getData());
				if (!StringUtil.isEmpty(imgPath)) {
					beginCrop(Uri.fromFile(new File(imgPath)));
				}
			}
			break;
		// When the camera result carries a Uri, that Uri is resolved to a path. Otherwise the path
		// already kept in takePhoto is used.
		case AppConstants.RequestCode.TAKE_PHOTO_REQUEST:
			String imgPath = null;
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				if (uri != null) {
					imgPath = ImageUtils.getUriPath(this, uri);
				} else {
					String url = MediaStore.Images.Media.insertImage(getContentResolver(), (Bitmap) data.getExtras().get("data"), null, null);
					imgPath = ImageUtils.getUriPath(this, Uri.parse(url));
				}
			} else {
				imgPath = takePhoto;
			}
			// A null path means there is nothing to crop, so the result is dropped.
			if (imgPath != null) {
				beginCrop(Uri.fromFile(new File(imgPath)));
			}
			break;
		case Crop.REQUEST_CROP:
			// The file that beginCrop names, named again here: a screen made anew while the crop
			// screen was open has no croppedFile. The new portrait is sent as the local file path on
			// the shared entity, with true passed, unlike the other update calls.
			final File cropFile = new File(getCacheDir(), "cropped.jpg");
			// beginCrop deletes any earlier cropped.jpg before starting, so a file here is the
			// output of the crop just finished. If there is no file, nothing is uploaded.
			if (cropFile.exists()) {
				userAccountEntity.headImageUrl = cropFile.getAbsolutePath();
				RequestManager.requestUpdateUser(handler, userAccountEntity, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Destination of the latest crop, set on each beginCrop call.
	 */
	File croppedFile;

	/**
	 * Crops source to a square in cache/cropped.jpg. With a screen width of 1080, the size cap is
	 * 1080*4/3 = 1440 per side when isUploadCover is set, and 1080/2 = 540 otherwise.
	 */
	private void beginCrop(Uri source) {
		croppedFile = new File(getCacheDir(), "cropped.jpg");
		Uri destination = Uri.fromFile(croppedFile);

		// Removing the old output keeps a stale crop from passing the existence check in
		// onActivityResult.
		if (croppedFile.exists()) {
			croppedFile.delete();
		}
		if (isUploadCover) {
			Crop.of(source, destination).asSquare().withMaxSize(AppConfig.mScreenWidth * 4 / 3, AppConfig.mScreenWidth * 4 / 3).start(this);
		} else {
			Crop.of(source, destination).asSquare().withMaxSize(AppConfig.mScreenWidth / 2, AppConfig.mScreenWidth / 2).start(this);
		}
	}

	/**
	 * Camera photo path, used when the camera result carries no Uri.
	 */
	String takePhoto;
	/**
	 * Chooses the larger crop size cap in beginCrop when true.
	 */
	boolean isUploadCover = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.portrait_layout:
			// The listener handles the album or camera choice; those results come back through
			// onActivityResult.
			ImageChooseDialog mChooseDialog = new ImageChooseDialog(this);
			mChooseDialog.setOnItemClickListener(new PortraitItemClickListener(this, mChooseDialog));
			break;

		case R.id.nickname_layout:
			Intent nickintent = new Intent(this, ChangeNickActivity.class);
			startActivity(nickintent);
			break;

		case R.id.sex_layout:

			GenderLayout gender = new GenderLayout(AccountSetActivity.this);
			gender.setOnItemClickListener(new SexChooseListener(this, gender));
			break;
		case R.id.introduce_layout:
			Intent introduceintent = new Intent(this, ChangeSignatureActivity.class);
			startActivity(introduceintent);
			// Sends the entity as it stands now, before the signature screen has returned; the
			// onResume after that screen closes sends it again.
			RequestManager.requestUpdateUser(handler, userAccountEntity, false);
			break;
		case R.id.birth_layout:
			DatePickerDialog dateDialog = new DatePickerDialog(this);
			// Passes a fixed date string instead of the user's stored birth.
			dateDialog.showDateDialog(this, "1990-12-25", new AccountSetBirthListener(this));

			break;
		case R.id.education_layout:
			EducationPickerDialog pickerDialog = new EducationPickerDialog(this);
			pickerDialog.setOnItemClickListener(new EducationChooseListener(this, pickerDialog));
			break;
		case R.id.job_layout:
			Intent intent = new Intent(this, CareerActivity.class);
			startActivity(intent);
			break;

		case R.id.change_pwd_layout:
			Intent cintent = new Intent(this, ChangePwdActivity.class);
			startActivity(cintent);
			break;
		case R.id.btn_logout:
			// Marks the user logged out with an empty entity and -1. finish then triggers
			// onDestroy, which clears the shared entity.
			LoginManager.getinstance().setLogin(false, new UserAccountEntity(), -1);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws edits that child screens made to the shared entity while this screen was paused.
		if (userAccountEntity != null) {
			initData(userAccountEntity);
		}
		if (isFirset == false && AccountSetActivity.userAccountEntity != null) {
			RequestManager.requestUpdateUser(handler, AccountSetActivity.userAccountEntity, false);
		}
		isFirset = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The entity is this screen's: other screens edit AppConfig.userMsgEntity and save it once it is gone.
		userAccountEntity = null;
		// Asks the home screen to refresh once this screen closes, so it picks up any profile
		// changes.
		CircleEventPoster.postRefreshHome(true, false);
	}

}
