/*
 * Applies request results to SeekPsActivity fields on the main thread: the balance, the upload's
 * URLs and progress, and the publish result. A publish that returns an order starts payment
 * through AliPayUtil for pay types 2 and 4, and through WxPayUtil for any other type.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.AliPayUtil;
import app.common.WxPayUtil;
import entity.BalanceInfo;
import entity.PayOrderEntity;
import entity.UploadResultEntity;
import util.ToastUtil;

/**
 * 余额（1195）、图片上传（1077/1078/1079）和发布求P（1205/1206）的结果
 */
class SeekPsHandler extends Handler {
	final SeekPsActivity activity;

	SeekPsHandler(SeekPsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1195:
			activity.balanceInfo = (BalanceInfo) msg.obj;
			break;
		case 1077:
			activity.uploadResultEntity = (UploadResultEntity) msg.obj;
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 1078:
			activity.progressBar.setVisibility(View.INVISIBLE);
			// Clearing imageFile makes submit ask for a new picture instead of waiting for a
			// result that will not come.
			activity.imageFile = null;
			ToastUtil.showShortError("图片上传失败", msg);
			break;
		case 1079:
			// arg1 carries the upload progress, which is set straight on the bar.
			activity.progressBar.setProgress(msg.arg1);
			break;
		case 1205:
			PayOrderEntity payOrderEntity = (PayOrderEntity) msg.obj;
			// Nothing left to pay: the demand is listed already.
			if (payOrderEntity == null) {
				activity.progressDialog.dismiss();
				ToastUtil.showShort("求P发布成功");
				activity.finish();
			} else if (activity.payType == 2 || activity.payType == 4) {
				AliPayUtil.getInstance().requestOrder(activity, payOrderEntity);
			} else {
				WxPayUtil.getInstance().requestOrder(activity, payOrderEntity);
			}
			break;
		case 1206:
			activity.progressDialog.dismiss();
			ToastUtil.showShortError("求P发布失败", msg);
			break;
		}
	}
}
