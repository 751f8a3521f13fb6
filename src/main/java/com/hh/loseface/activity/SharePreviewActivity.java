/*
 * Preview-and-describe step before sharing. The image comes either from a path extra or from
 * another app's ACTION_SEND stream, and is shown downsampled. Labels arrive as EventBus
 * LabelChosenEvents and feed the label grid. The publish button checks the description and labels,
 * saves a copy to the app's save folder once, fills an ImageMessage from the shared
 * AppConfig.imageMsgEntity, and then either uploads psImage images here or hands the rest to
 * ShareContinueActivity. Upload replies go to SharePreviewHandler.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.ProgressDialog;
import com.rongc.shxj.R;

import app.common.AppConstants;
import app.common.FileNameUtils;
import app.common.ImageUtils;
import app.common.LoginManager;
import app.common.StorageUtils;
import event.EventBusEvents;
import entity.ImageMessage;
import request.RequestManager;
import util.FileUtil;
import util.StringUtil;
import util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePreviewActivity extends BaseActivity implements
		OnClickListener {
	static final int textSize = 13;
	// 标签列表控件
	GridView label_gridView;
	private ImageView iv_preview;// 预览图片
	// 描述编辑框
	private EditText edit_imagemark;
	private CheckBox slip_button;
	TextView tv_addlabel_warn;
	// 图片压缩比例
	private int inSampleSize = 4;
	private BitmapFactory.Options options;
	private Bitmap shareBitmap;
	/**
	 * Makes the copy, media-scan broadcast, toast and share request happen once per screen; later
	 * publish clicks skip straight to uploading or moving on.
	 */
	private boolean hasSaved;

	private String photofile;// 上个Activity传过来的照片地址
	ImageMessage imageMsgEntity = new ImageMessage();
	private String fileName;// 图片名称
	private String resourceId;// 图片id
	private File savedFile;// 保存图片文件
	/**
	 * Once true, later publish clicks for psImage images go to ShareContinueActivity instead of
	 * uploading again.
	 */
	boolean hasUploaded;

	private int imageDegree;

	ProgressDialog progressDialog;

	List<String> choosedLabels = new ArrayList<String>();
	private BaseAdapter labelAdapter = new LabelAdapter(this);

	/**
	 * File name used for the rotated copy of an image whose stored orientation is not upright.
	 */
	private static final String DIR = "share_open_image.jpg";
	Handler handler = new SharePreviewHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_preview);
		initTitleBar(0, R.drawable.back_btn, 0, 0, R.string.publish);
		photofile = getIntent().getStringExtra("share_save_path");

		// With no path extra, the image may come from another app through ACTION_SEND. If
		// resolving the Uri fails, the user is told and the screen closes.
		if (StringUtil.isEmpty(photofile)) {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (Intent.ACTION_SEND.equals(intent.getAction())) {
				if (bundle.containsKey(Intent.EXTRA_STREAM)) {
					// External images are handled as logged in through loginSelf, and the shared
					// entity is reset with type otherImage, so findView later hides the publish
					// options.
					LoginManager.getinstance().loginSelf();
					// 外部图片：不带本次编辑的素材记录
					AppConfig.imageMsgEntity = new ImageMessage();
					AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.otherImage);
					try {
						Uri imageUri = (Uri) bundle
								.getParcelable(Intent.EXTRA_STREAM);
						photofile = ImageUtils.getUriPath(this, imageUri);
						imageDegree = ImageUtils.readPictureDegree(photofile);
					} catch (Exception ex) {
						ToastUtil.showShort("图片读取失败");
						finish();
					}

				} else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
					// 分享文字
				}
			}
		}

		// The views and the EventBus subscription are only set up when an image path is known.
		if (!StringUtil.isEmpty(photofile)) {
			findView();
            EventBus.getDefault().register(this);
		}

	}

	public void findView() {
		// 初始化控件
		iv_preview = (ImageView) findViewById(R.id.iv_preview);
		label_gridView = (GridView) findViewById(R.id.label_gridView);
		slip_button = (CheckBox) findViewById(R.id.slip_button);
		edit_imagemark = (EditText) findViewById(R.id.edit_imagemark);
		tv_addlabel_warn = (TextView) findViewById(R.id.tv_addlabel_warn);
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only decode, so decodeFile returns null here and only the width and height in
		// options are filled in.
		shareBitmap = BitmapFactory.decodeFile(photofile, options);// 获取图片原始的大小
		inSampleSize = ImageUtils.computeSampleSize(options,
				AppConfig.mScreenWidth, AppConfig.mScreenWidth
						* AppConfig.mScreenHeight);
		// A non-zero rotation, for example 90, rewrites the image upright into DIR using the
		// sample size; the sample size is then reset to 1 for the decode below.
		if (imageDegree % 360 != 0) {
			photofile = ImageUtils.rotaingFile2New(imageDegree, photofile,
					inSampleSize, DIR);
			inSampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		// The preview is decoded four times smaller than the computed size: a computed value of 2
		// gives 8, so a 4000x3000 image decodes to about 500x375. RGB_565 uses 2 bytes per pixel.
		options.inSampleSize = inSampleSize * 4;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		shareBitmap = BitmapFactory.decodeFile(photofile, options);
		iv_preview.setImageBitmap(shareBitmap);
		// 设置监听
		iv_preview.setOnClickListener(this);
		slip_button.setOnCheckedChangeListener(new SlipCheckListener(this));

		// 扫描类型的图片隐藏发布选项
		if (String.valueOf(AppConstants.ImageSourceKind.otherImage).equals(AppConfig.imageMsgEntity.type)
				|| String.valueOf(AppConstants.ImageSourceKind.twiceImage).equals(AppConfig.imageMsgEntity.type)
				|| String.valueOf(AppConstants.ImageSourceKind.psImage).equals(AppConfig.imageMsgEntity.type)) {
			findViewById(R.id.publish_layout).setVisibility(View.GONE);
		}

		label_gridView.setAdapter(labelAdapter);
	}

	/**
	 * 显示标签列表的界面效果
	 */
	public void onEventMainThread(EventBusEvents.LabelChosenEvent event) {
		// The chosen labels are replaced, not merged, by the event's list, and the grid then
		// redraws.
		choosedLabels.clear();
		choosedLabels.addAll(event.getChoosedLabels());
		labelAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_preview: // 预览图片大图
			closeKeyboard(edit_imagemark);
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			intent.putExtra("productEntity", getLocalUrl(photofile));
			startActivity(intent);
			break;
		}
	}

	public void topRightClick(View v) {
		super.topRightClick(v);
		final String strImageMark = edit_imagemark.getText().toString();

		// Filled before the checks so that imageMsgEntity.type is set; psImage images may be
		// published without labels.
		setImageMsgEntity(handler, strImageMark);
		if (StringUtil.isEmpty(strImageMark)) {
			ToastUtil.showShort("还没有输入任何描述哦");
		} else if (choosedLabels.size() == 0
				&& !imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.psImage))) {
			ToastUtil.showShort("还没有添加任何标签哦");
		} else {
			closeKeyboard(edit_imagemark);
			if (!hasSaved) {
				// A resourceId is built from the saved name without its extension: "abc.jpg" gives
				// "abc", and "a.b.jpg" gives "a", because only the first piece is kept.
				fileName = FileNameUtils.getFileName();
				savedFile = new File(StorageUtils.SAVE_DIR, fileName);
				FileUtil.copyFile(photofile, savedFile.getAbsolutePath());
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + savedFile)));
				ToastUtil.showShort("已经成功保存在/X秀/" + fileName);
				hasSaved = true;
				resourceId = fileName;
				if (fileName.contains(".")) {
					String[] resourceIdArray = fileName.split("\\.");
					if (resourceIdArray.length > 0) {
						resourceId = resourceIdArray[0];
					}
				}
				// Filled again because fileName and resourceId were still unset during the first
				// fill.
				setImageMsgEntity(handler, strImageMark);
				// psImage images are uploaded from this screen; the others pass the possibly
				// rotated path and the entity to ShareContinueActivity.
				if (imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.psImage))) {
					uploadImage(handler, strImageMark);
				} else {
					Intent intent = new Intent(this, ShareContinueActivity.class);
					intent.putExtra("share_save_path", photofile);
					intent.putExtra("imageMsgEntity", imageMsgEntity);
					startActivity(intent);
				}
				// Sent once per screen, on the first save, whichever branch ran above.
				RequestManager.requestShare(imageMsgEntity);
			} else {
				// On repeat clicks, non-psImage images or images already uploaded go straight on;
				// a psImage image not yet uploaded is tried again.
				if (hasUploaded
						|| !imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.psImage))) {
					Intent intent = new Intent(this, ShareContinueActivity.class);
					intent.putExtra("share_save_path", photofile);
					intent.putExtra("imageMsgEntity", imageMsgEntity);
					startActivity(intent);
				} else {
					uploadImage(handler, strImageMark);
				}
			}

		}
	}

	private void setImageMsgEntity(Handler handler, final String strImageMark) {
		// Each call rebuilds the entity from the shared AppConfig entity plus this screen's
		// inputs: shareStyle is fixed at "1", useType at "2", and the labels are joined with
		// list2String.
		imageMsgEntity.hasUploaded = false;
		imageMsgEntity.fileName = fileName;
		imageMsgEntity.resourceId = resourceId;
		imageMsgEntity.type = AppConfig.imageMsgEntity.type;
		imageMsgEntity.expressIds = AppConfig.imageMsgEntity.expressIds;
		imageMsgEntity.chartletIds = AppConfig.imageMsgEntity.chartletIds;
		imageMsgEntity.yanWritings = AppConfig.imageMsgEntity.yanWritings;
		imageMsgEntity.writings = AppConfig.imageMsgEntity.writings;
		imageMsgEntity.shareStyle = String.valueOf(1);
		imageMsgEntity.description = strImageMark;
		imageMsgEntity.useType = String.valueOf(2);
		imageMsgEntity.shareType = "";
		imageMsgEntity.themeId = AppConfig.imageMsgEntity.themeId;
		imageMsgEntity.productId = AppConfig.imageMsgEntity.productId;
		imageMsgEntity.joinId = AppConfig.imageMsgEntity.joinId;
		imageMsgEntity.label = StringUtil.list2String(choosedLabels);
	}

	private void uploadImage(Handler handler, final String strImageMark) {
		// Only psImage entities pass this check; the two negative tests cannot fail once the type
		// equals psImage.
		if (imageMsgEntity != null
				&& !imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.otherImage))
				&& !imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.twiceImage))
				&& imageMsgEntity.type.equals(String.valueOf(AppConstants.ImageSourceKind.psImage))) {
			imageMsgEntity.image = new File(photofile);
			// A logged-out user logs in through the UI, and LoginCallback receives the handler; a
			// logged-in user gets a progress dialog and the upload starts at once.
			if (!LoginManager.getinstance().hasLogin()) {
				LoginManager.getinstance().loginWithUi(this,
						new LoginCallback(this, handler));
			} else {
				progressDialog = new ProgressDialog(this, true);
				RequestManager.uploadPsImage(handler, imageMsgEntity);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the preview pixels as soon as the screen is destroyed.
		if (shareBitmap != null) {
			shareBitmap.recycle();
			shareBitmap = null;
		}
		EventBus.getDefault().unregister(this);

	}

}
