/*
 * Handles the circle-creation replies. A picture-upload success stores the upload result and, if a
 * submit is waiting, sends the circle info. Success 1139 posts a circle-list refresh and closes
 * the screen, and failures show an error toast.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;
import entity.UploadResultEntity;
import event.CircleEventPoster;

class CircleCreateHandler extends Handler {

	final CircleCreateActivity owner;

	CircleCreateHandler(CircleCreateActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

			case 1077 :// 图片上传成功
				owner.hasUpload = true;
				owner.uploadProductEntity = (UploadResultEntity) msg.obj;
				if (owner.isSubmitInfo) {
					// Once: the picture's own upload may answer too.
					owner.isSubmitInfo = false;
					owner.submitOrderInfo();
				}
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				break;
			case 1078 :// 图片上传失败
				ToastUtil.showShortError("图片上传失败", msg);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				break;
			// Reply 1079 is accepted but changes nothing, and the progress dialog stays up.
			case 1079 :
				break;
			case 1139 :// 成功创建圈子
				ToastUtil.showShort("成功创建圈子" + owner.circleSubmitEntity.name);
				// Posted before finish, so any circle list listening for the event reloads and
				// shows the new circle.
				CircleEventPoster.postRefreshCircle(true);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				owner.finish();
				break;
			case 1140 :// 创建圈子失败
				ToastUtil.showShortError("创建圈子失败", msg);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				break;

			default :
				break;
		}
	}

}
