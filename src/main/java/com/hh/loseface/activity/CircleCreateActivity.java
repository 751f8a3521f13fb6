/*
 * Creates a circle: the user picks or shoots a cover image, the picture is shown scaled down and
 * uploaded at once, and the title-bar submit button checks the name, introduction and cover before
 * sending the create request. onActivityResult, topRightClick and submitOrderInfo share
 * circleSubmitEntity, the hasUpload and isSubmitInfo flags and uploadProductEntity with
 * CircleCreateHandler, which receives every request's reply. submitOrderInfo needs
 * uploadProductEntity to hold the upload's url and thumbnail before it is called.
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

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import entity.CircleSubmitEntity;
import entity.UploadResultEntity;
import request.RequestManager;
import com.hh.loseface.widget.ImageChooseDialog;
import com.hh.loseface.widget.ProgressDialog;
import app.common.ImageUtils;
import app.common.AppConstants;
import util.StringUtil;
import util.ToastUtil;
import com.rongc.shxj.R;

import java.io.File;

public class CircleCreateActivity extends BaseActivity implements View.OnClickListener {
    private View circle_cover_layout;
    private ImageView iv_circle_cover;

    private EditText edit_circle_name;

    private EditText edit_circle_introduce;
    String takePhoto;
    private BitmapFactory.Options options;

    /**
     * Collects the name, description, cover file and uploaded image URLs that make up one create
     * request.
     */
    CircleSubmitEntity circleSubmitEntity = new CircleSubmitEntity();
    ProgressDialog progressDialog;
    /**
     * Read by topRightClick to choose between submitting at once and uploading the cover first;
     * reset whenever a new picture is chosen.
     */
    boolean hasUpload = false;
    boolean isSubmitInfo = false;
    /**
     * Upload reply whose url and thumbnail become the circle's logo and thumbnail in
     * submitOrderInfo.
     */
    UploadResultEntity uploadProductEntity;

    private Handler handler = new CircleCreateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle);
        initTitleBar(R.string.create_circle, R.drawable.back_btn, 0, 0, R.string.submit);
        circle_cover_layout = findViewById(R.id.circle_cover_layout);
        iv_circle_cover = (ImageView) findViewById(R.id.iv_circle_cover);

        edit_circle_name = (EditText) findViewById(R.id.edit_circle_name);
        edit_circle_introduce = (EditText) findViewById(R.id.edit_circle_introduce);

        // Cover area height is 40/72 of the screen width; for example a 1080-pixel-wide screen
        // gives 1080 * 40 / 72 = 600 pixels.
        circle_cover_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 40 / 72));
        iv_circle_cover.setOnClickListener(this);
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
                // With no URI in the result, the camera is taken to have written to the path kept
                // in takePhoto.
                finalFile = takePhoto;
            }
            break;
        }
        // Nothing happens when no path was resolved or the file is missing, so cancelling the
        // picker leaves the cover and the upload state unchanged.
        if(!StringUtil.isEmpty(finalFile) && new File(finalFile).exists()){
            options = new BitmapFactory.Options();
            // The first decode only fills options with the image's size and builds no bitmap, so
            // the sample size can be worked out before the pixels are loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(finalFile, options);
            int ratio = 2;
            int ratioWidth = 2;
            // Asks for half the screen width and a pixel budget of width/2 squared; on a
            // 1080-pixel screen this is 540 and 1080 / 2 * 1080 / 2 = 291600.
            int samllSize = ImageUtils.computeSampleSize(options, AppConfig.mScreenWidth / ratioWidth, (AppConfig.mScreenWidth / ratio * AppConfig.mScreenWidth / ratioWidth));
            options.inSampleSize = samllSize;
            // Must be cleared again, or the second decode would also return only the bounds and no
            // bitmap.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(finalFile, options);
            iv_circle_cover.setImageBitmap(bitmap);
            iv_circle_cover.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 40 / 72));
            circleSubmitEntity.image = new File(finalFile);
            // Any earlier upload was of the previous picture, not of this one.
            hasUpload = false;
            // The upload starts as soon as a picture is chosen, so it is often done before the
            // user presses submit.
            RequestManager.uploadImageRUrl(handler,new File(finalFile));
        }
    }

    @Override
    public void topRightClick(View view) {
        super.topRightClick(view);
        String circleName = edit_circle_name.getText().toString();
        String circleIntro = edit_circle_introduce.getText().toString();
        // The checks run in order: name, then introduction, then a cover file that still exists on
        // disk; only the first failure is reported.
        if(StringUtil.isEmpty(circleName)){
            ToastUtil.showShort("亲，需给圈子赐名噢");
        }else if(StringUtil.isEmpty(circleIntro)){
            ToastUtil.showShort("亲，圈子的CEO要负责填写圈子简介的");
        }else if(circleSubmitEntity.image == null || !circleSubmitEntity.image.exists()){
            ToastUtil.showShort("亲，请上传一张圈子背景图吧");
        }else{
            circleSubmitEntity.name = circleName;
            circleSubmitEntity.depict = circleIntro;
            if (hasUpload) {
                submitOrderInfo();
            } else {
                // This branch is taken when no upload of the current picture is recorded; the flag
                // is set before the cover is sent again.
                isSubmitInfo = true;
                progressDialog = new ProgressDialog(this);
                RequestManager.uploadImageRUrl(handler, circleSubmitEntity.image);
            }
        }
        
    }

    /**
     * 更换封面
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_circle_cover:
            ImageChooseDialog imageChooseDialog = new ImageChooseDialog(this);
            imageChooseDialog.setOnItemClickListener(new CircleCreateImageChooseListener(this,imageChooseDialog));
            break;
        default:
            break;
        }
    }

    final void submitOrderInfo() {
        // Requires uploadProductEntity to be non-null; the server's url and thumbnail replace any
        // earlier values before the create request goes out.
        circleSubmitEntity.logo = uploadProductEntity.url;
        circleSubmitEntity.thumbnail = uploadProductEntity.thumbnail;
        RequestManager.requestCircleCreate(handler, circleSubmitEntity);
    }
}
