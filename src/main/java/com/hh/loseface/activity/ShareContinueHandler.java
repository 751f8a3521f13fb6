/*
 * Drives the preview and the upload-then-publish flow of ShareContinueActivity. Once the image has
 * been measured, it sizes the preview to half the screen width and decodes the bitmap. Upload
 * progress and failures update the status line. A finished upload removes the retry record and,
 * for a logged-in user, requests the release with this handler as the target, so the publish
 * result comes back into this switch.
 */
package com.hh.loseface.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.hh.loseface.AppConfig;
import com.hh.loseface.widget.BusinessEmojiGridDialog;

import app.common.AppConstants;
import app.common.DataStore;
import app.common.ImageUtils;
import app.common.LoginManager;
import request.RequestManager;
import util.ToastUtil;

/**
 * 3：图片大小已知，显示预览；1003 / 1004 / 1005：上传成功 / 失败 / 进度；1006 / 1008：发布成功 / 失败。
 * 上传成功后删掉 DataStore 里待重传的记录，已登录时接着按公开设置发布。
 */
class ShareContinueHandler extends Handler {
    final ShareContinueActivity activity;

    ShareContinueHandler(ShareContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppConstants.PayResultCode.GET_MEASURED_HW_RD:
                // The aspect ratio is kept: a 1080-pixel screen gives width 540, and a 1000×1500
                // image then gets height 540*1500/1000 = 810.
                int width = AppConfig.mScreenWidth / 2;
                activity.imageParams = (RelativeLayout.LayoutParams) activity.iv_preview.getLayoutParams();
                activity.imageParams.width = width;
                activity.imageParams.height = (int) (width * activity.imageHeight / activity.imageWidth);
                activity.iv_preview.setLayoutParams(activity.imageParams);
                // Reuses the activity's options, which a bounds-only decode must already have
                // filled, then switches them to a full decode.
                activity.options.inSampleSize = ImageUtils.computeSampleSize(activity.options, width, -1);
                activity.options.inJustDecodeBounds = false;
                // RGB_565 stores two bytes per pixel instead of four and has no alpha.
                activity.options.inPreferredConfig = Bitmap.Config.RGB_565;
                activity.shareBitmap = BitmapFactory.decodeFile(activity.photofile, activity.options);
                activity.iv_preview.setImageBitmap(activity.shareBitmap);
                break;
            case 1003:
                // This is marked even when nobody is logged in; in that case no release is
                // requested here.
                activity.hasUploaded = true;
                DataStore.deleteImageMsgs(activity.imageMsgEntity.resourceId);
                if (LoginManager.getinstance().hasLogin()) {
                    activity.showPublicState(false, true, "发布中", 100);
                    // With this handler as the target, 1006 or 1008 arrives back in this switch.
                    RequestManager.requestRelease(this, activity.imageMsgEntity.getPublishType(),
                            activity.imageMsgEntity.resourceId);
                }
                break;
            case 1004:
                ToastUtil.showShortError("上传失败", msg);
                // Upload failure shows the same retry state as publish failure, with progress 0.
                activity.showPublicState(true, false, "发布失败，请点击重新发布", 0);
                break;
            case 1005:
                activity.showPublicState(false, true, "发布中", msg.arg1);
                break;
            case 1006:
                activity.hasPublish = true;
                activity.showPublicState(false, false, "发布成功", 0);
                // 用到了热卖素材时，弹出这些素材（可点开了解详情）
                if (!AppConfig.resourceEntities.isEmpty() && activity.busnessEmojiGridDialog == null) {
                    // Created only once per activity, so later publish successes do not open it
                    // again.
                    activity.busnessEmojiGridDialog = new BusinessEmojiGridDialog(activity, AppConfig.resourceEntities);
                }
                break;
            case 1008:
                ToastUtil.showShortError("发布失败", msg);
                activity.showPublicState(true, false, "发布失败，请点击重新发布", 0);
                break;
        }
    }
}
