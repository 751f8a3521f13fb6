/*
 * Collects a custom image order: one source picture plus requirements, a cellphone number and a QQ
 * number. A picture chosen from the album or camera is decoded at reduced size for preview, stored
 * in personalCustomEntity and uploaded right away. Upload and submit replies arrive through
 * PersonalTaiSubmitHandler, which receives this activity. On submit the form is validated; if the
 * picture is already uploaded, submitOrderInfo sends the order with the upload's url and
 * thumbnail, otherwise the picture is uploaded again with isSubmitInfo set.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.ImageChooseDialog;
import com.hh.loseface.widget.ProgressDialog;
import com.rongc.shxj.R;

import app.common.AppConstants;
import app.common.ImageUtils;
import entity.PersonalCustomEntity;
import entity.UploadResultEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import java.io.File;

public class PersonalTaiSubmitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_upload_image;
    private Button btn_submit;
    private EditText edit_contact;
    private EditText edit_contact_qq;
    private EditText edit_demand;
    /**
     * Order being built; image is set when a picture is picked, and the text fields and type are
     * set only after validation passes on submit.
     */
    PersonalCustomEntity personalCustomEntity = new PersonalCustomEntity();
    private String type;
    ProgressBar progressBar;
    UploadResultEntity uploadProductEntity;
    ProgressDialog progressDialog;
    /**
     * hasUpload tells submit whether the current picture is already on the server; isSubmitInfo
     * marks that an upload was started by the submit button.
     */
    boolean hasUpload = false;
    boolean isSubmitInfo = false;
    private BitmapFactory.Options options;
    /**
     * Fallback path for a camera shot when the result intent carries no Uri; it is read here but
     * not assigned in this class.
     */
    String takePhoto;
    private Handler handler = new PersonalTaiSubmitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_tai_submit);
        initTitleBar(R.string.custom_image, R.drawable.back_btn, 0, 0, 0);
        // Custom type id sent by PersonalTailorDetailActivity as the "type" extra; it is copied
        // into the order on submit.
        type = getIntent().getStringExtra("type");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        iv_upload_image = (ImageView) findViewById(R.id.iv_upload_image);
        edit_demand = (EditText) findViewById(R.id.edit_demand);
        edit_contact = (EditText) findViewById(R.id.edit_contact);
        edit_contact_qq = (EditText) findViewById(R.id.edit_contact_qq);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        iv_upload_image.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null for unknown request codes or when the album returns no data, and then the
        // check after the switch skips all the work.
        String path = null;
        switch (requestCode) {
            // 从相册选择
            case AppConstants.RequestCode.ALBUM_REQUEST:
                if (data != null) {
                    Uri uri = data.getData();
                    path = ImageUtils.getUriPath(this, uri);
                }
                break;
            // 拍照
            case AppConstants.RequestCode.TAKE_PHOTO_REQUEST: {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        path = ImageUtils.getUriPath(this, uri);
                    } else {
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bm, null, null);
                        path = ImageUtils.getUriPath(this, Uri.parse(url));
                    }
                } else {
                    // With no result data, the camera is assumed to have written to the takePhoto
                    // path prepared earlier.
                    path = takePhoto;
                }
            }
            break;
        }
        // Continues only if a path was found and the file is really on disk, so a cancelled pick
        // leaves the earlier picture and upload state alone.
        if (!StringUtil.isEmpty(path) && new File(path).exists()) {
            options = new BitmapFactory.Options();
            // First pass reads only the picture's size, so the full bitmap is not loaded to work
            // out the scale.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Target side is a quarter of the screen width and the pixel limit is that side
            // squared, e.g. width 1080 gives 270 and 270 * 1080 / 4 = 72900.
            options.inSampleSize = ImageUtils.computeSampleSize(options, AppConfig.mScreenWidth / 4, AppConfig.mScreenWidth / 4 * AppConfig.mScreenWidth / 4);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            iv_upload_image.setImageBitmap(bitmap);
            personalCustomEntity.image = new File(path);
            showProgress(true);
            // Any earlier upload was of the previous picture, not of this one.
            hasUpload = false;
            RequestManager.uploadImageRUrl(handler, new File(path));
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the bar's space in the layout so nothing moves when it hides.
     */
    final void showProgress(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_image:
                ImageChooseDialog imageChooseDialog = new ImageChooseDialog(this);
                imageChooseDialog.setOnItemClickListener(new PersonalTaiImageChooseListener(this, imageChooseDialog));
                break;
            case R.id.btn_submit:
                String demand = edit_demand.getText().toString();
                String contact = edit_contact.getText().toString();
                String contactQQ = edit_contact_qq.getText().toString();

                // Checks run in this order and only the first failure is shown: requirements,
                // cellphone format, QQ, then the picture on disk.
                if (StringUtil.isEmpty(demand)) {
                    ToastUtil.showShort("请输入要求");
                } else if (!StringUtil.isCellphone(contact)) {
                    ToastUtil.showShort("请输入正确的手机号码");
                } else if (StringUtil.isEmpty(contactQQ)) {
                    ToastUtil.showShort("请输入您的QQ号码");
                } else {
                    if (personalCustomEntity.image == null || !personalCustomEntity.image.exists()) {
                        ToastUtil.showShort("请选择一张原图");
                    } else {
                        personalCustomEntity.type = type;
                        personalCustomEntity.contact = contact;
                        personalCustomEntity.qqContact = contactQQ;
                        personalCustomEntity.description = demand;
                        // An upload already done for the current picture is reused, so the order
                        // goes out without sending the file again.
                        if (hasUpload) {
                            submitOrderInfo();
                        } else {
                            isSubmitInfo = true;
                            progressDialog = new ProgressDialog(this);
                            RequestManager.uploadImageRUrl(handler, personalCustomEntity.image);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: uploadProductEntity must hold the result of the current picture's upload,
     * because its url and thumbnail are copied into the order here.
     */
    final void submitOrderInfo() {
        personalCustomEntity.url = uploadProductEntity.url;
        personalCustomEntity.thumbnail = uploadProductEntity.thumbnail;
        RequestManager.requestColouredDSubmit(handler, personalCustomEntity);
    }
}
