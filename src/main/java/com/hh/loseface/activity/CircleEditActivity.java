/*
 * Edits an existing circle passed in the intent as "circleEntity": the name is shown read-only,
 * the description can be changed, and a new cover can be picked and uploaded before saving. The
 * submit button sends requestCircleEdit either at once with the old cover, after an upload of a
 * newly chosen cover, or with the URLs of an upload already made; the title-bar button opens a
 * dismiss dialog instead. The picture handling matches circle creation, and every reply goes to
 * CircleEditHandler, which shares circleSubmitEntity, the upload flags and uploadProductEntity
 * with this activity.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import entity.CircleEntity;
import entity.CircleSubmitEntity;
import entity.UploadResultEntity;
import request.RequestManager;
import com.hh.loseface.widget.CircleDismissDialog;
import com.hh.loseface.widget.ImageChooseDialog;
import com.hh.loseface.widget.ProgressDialog;
import app.common.ImageUtils;
import app.common.AppConstants;
import util.StringUtil;
import util.ToastUtil;
import com.rongc.shxj.R;

import java.io.File;

public class CircleEditActivity extends BaseActivity implements View.OnClickListener {
    private View circle_cover_layout;
    private ImageView iv_circle_cover;

    private TextView edit_circle_name;

    private EditText edit_circle_introduce;
    String takePhoto;
    private BitmapFactory.Options options;

    /**
     * Starts with the circle's id, name and description from initdata; image, logo and thumbnail
     * are added only when a new cover is picked and uploaded.
     */
    CircleSubmitEntity circleSubmitEntity = new CircleSubmitEntity();
    ProgressDialog progressDialog;
    boolean hasUpload = false;
    boolean isSubmitInfo = false;
    UploadResultEntity uploadProductEntity;
    /**
     * Circle being edited, read from the intent extra; onCreate needs it to be present because
     * initdata reads its fields straight away.
     */
    CircleEntity circleEntity;
    Handler handler = new CircleEditHandler(this);
    private View btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_circle);
        // The right-hand title button is labelled dismiss and opens CircleDismissDialog rather
        // than saving.
        initTitleBar(R.string.create_circle, R.drawable.back_btn, 0, 0, R.string.dismiss);
        circleEntity = (CircleEntity)getIntent().getSerializableExtra("circleEntity");
        circle_cover_layout = findViewById(R.id.circle_cover_layout);
        iv_circle_cover = (ImageView) findViewById(R.id.iv_circle_cover);
        btn_submit = findViewById(R.id.btn_submit);
        edit_circle_name = (TextView) findViewById(R.id.edit_circle_name);
        edit_circle_introduce = (EditText) findViewById(R.id.edit_circle_introduce);

        circle_cover_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 40 / 72));
        btn_submit.setOnClickListener(this);
        iv_circle_cover.setOnClickListener(this);
        initdata();
    }

    /**
     * Fills both the submit entity and the views from circleEntity, so an unchanged description
     * still goes out with its old text and the circle's id.
     */
    private void initdata() {
        circleSubmitEntity.name = circleEntity.name;
        circleSubmitEntity.circleId = circleEntity.id;
        circleSubmitEntity.depict = circleEntity.depict;
        edit_circle_name.setText(circleEntity.name);
        edit_circle_introduce.setText(circleEntity.depict);
        // Shows the circle's current logo from its URL; the chosen file replaces it only in
        // onActivityResult.
        imageLoader.displayImage(circleEntity.logo, iv_circle_cover, getEmptyOption2());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String finalFile = null;
        switch (requestCode) {
        case AppConstants.RequestCode.ALBUM_REQUEST: // 相册
            if (data != null) {
                finalFile = ImageUtils.getUriPath(this, data.getData());
            }
            break;
        case AppConstants.RequestCode.TAKE_PHOTO_REQUEST: // 拍照
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    finalFile = ImageUtils.getUriPath(this, uri);
                } else { // Android系统资源里没有自动创建URI
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");
                    uri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null));
                    finalFile = ImageUtils.getUriPath(this, uri);
                }
            } else {
                // Without a returned URI, the camera output is looked for at the path stored in
                // takePhoto.
                finalFile = takePhoto;
            }
            break;
        }
        // If no readable file was chosen, the old cover stays and no upload starts.
        if(!StringUtil.isEmpty(finalFile) && new File(finalFile).exists()){
            options = new BitmapFactory.Options();
            // Reads only the width and height first so the full image is never decoded at its
            // original size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(finalFile, options);
            int ratio = 2;
            int ratioWidth = 2;
            // For a 720-pixel-wide screen the target width is 360 and the pixel budget 720 / 2 *
            // 720 / 2 = 129600.
            int samllSize = ImageUtils.computeSampleSize(options, AppConfig.mScreenWidth / ratioWidth, (AppConfig.mScreenWidth / ratio * AppConfig.mScreenWidth / ratioWidth));
            options.inSampleSize = samllSize;
            // Turned off again so the second decode produces the reduced bitmap shown in the cover
            // view.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(finalFile, options);
            iv_circle_cover.setImageBitmap(bitmap);
            iv_circle_cover.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 40 / 72));
            circleSubmitEntity.image = new File(finalFile);
            // Any earlier upload was of the previous picture, not of this one.
            hasUpload = false;
            RequestManager.uploadImageRUrl(handler,new File(finalFile));
        }
    }

    @Override
    public void topRightClick(View view) {
        super.topRightClick(view);
        // The dialog shows the circle's name; what happens on confirm is decided by
        // CircleDismissDialogListener.
        CircleDismissDialog circleDismissDialog = new CircleDismissDialog(this, circleEntity.name);
        circleDismissDialog.setOnCheckedListener(new CircleDismissDialogListener(this,circleDismissDialog));
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            String circleIntro = edit_circle_introduce.getText().toString();
            if(StringUtil.isEmpty(circleIntro)){
                ToastUtil.showShort("请输入圈子说明");
            }else{
                // The edited description is written into the entity first, so every one of the
                // three branches below sends it.
                circleSubmitEntity.depict = circleIntro;
                // With a recorded upload the uploaded URLs are used; otherwise an existing new
                // cover file is uploaded first, and with no new cover the edit goes out at once
                // without logo or thumbnail set here.
                if(hasUpload){
                    submitCircleInfo();
                }else{
                    if (circleSubmitEntity.image != null && circleSubmitEntity.image.exists()) {
                        if (circleSubmitEntity.image != null || circleSubmitEntity.image.exists()) {
                            isSubmitInfo = true;
                            progressDialog = new ProgressDialog(this,true);
                            RequestManager.uploadImageRUrl(handler, circleSubmitEntity.image);
                        }
                    }else{
                        RequestManager.requestCircleEdit(handler, circleSubmitEntity);
                    }
                }
                
            }
            
            break;
        case R.id.iv_circle_cover:
            ImageChooseDialog imageChooseDialog = new ImageChooseDialog(this);
            imageChooseDialog.setOnItemClickListener(new CircleEditImageChooseListener(this,imageChooseDialog));
            break;
        default:
            break;
        }
    }

    final void submitCircleInfo() {
        // Needs uploadProductEntity to hold the upload reply; its url and thumbnail become the
        // circle's new logo and thumbnail.
        circleSubmitEntity.logo = uploadProductEntity.url;
        circleSubmitEntity.thumbnail = uploadProductEntity.thumbnail;
        RequestManager.requestCircleEdit(handler, circleSubmitEntity);
    }
}
