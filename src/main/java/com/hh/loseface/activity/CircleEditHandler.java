/*
 * Handles the circle-edit replies. An upload success stores the result and sends the edited info
 * if a submit is waiting. Replies 1139 and 1140 report the save and dismiss the progress dialog.
 * Reply 1151 reports that the circle was dismissed and closes both this screen and the circle
 * home.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AppActivityManager;
import util.ToastUtil;
import entity.UploadResultEntity;
import event.CircleEventPoster;

class CircleEditHandler extends Handler {

	final CircleEditActivity owner;

	CircleEditHandler(CircleEditActivity activity) {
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
					owner.submitCircleInfo();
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
			// Reply 1079 is accepted but ignored, and the progress dialog is left as it is.
			case 1079 :
				break;
			case 1139 :// 保存修改成功
				// Posted on success so that circle lists listening for the event reload and show
				// the edited data.
				CircleEventPoster.postRefreshCircle(true);
				ToastUtil.showShort("成功修改圈子资料");
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				owner.finish();
				break;
			case 1140 :// 保存修改失败
				ToastUtil.showShortError("修改圈子资料失败", msg);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				break;
			case 1151 :// 解散圈子
				CircleEventPoster.postRefreshCircle(true);
				ToastUtil.showShort("成功解散圈子" + owner.circleSubmitEntity.name);
				// The circle home shows the circle that was just dismissed, so it is closed as
				// well rather than left on the back stack.
				AppActivityManager.getActivityManager()
						.finishActivity(CircleHomeActivity.class);
				owner.finish();
				break;

			default :
				break;
		}
	}

}
