/*
 * Applies server replies posted to the home screen's handler. The start reply stores the client
 * id. The user-info reply shows or hides the new-message red dot on the home screen and on each
 * tab view that exists. Update replies clear old downloaded APKs and may open the update dialog.
 * The red-packet reply opens either a red-packet dialog or a sign dialog.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.AppPrefs;
import app.common.StorageUtils;
import entity.RedPacketResult;
import entity.StartEntity;
import entity.UpdateEntity;
import entity.UserAllInfoEntity;
import util.StringUtil;

import com.hh.loseface.widget.ApkUpdateDialog;
import com.hh.loseface.widget.RedPacketDialog;
import com.hh.loseface.widget.SignDialog;
import com.rongc.shxj.R;

import java.io.File;

class MainHomeHandler extends Handler {

	final MainHomeActivity activity;

	MainHomeHandler(MainHomeActivity mainHomeActivity) {
		activity = mainHomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// ////////start//////////
		case 1001:
			activity.startEntity = (StartEntity) msg.obj;
			AppPrefs.setClientId(activity.startEntity.clientId);
			break;
		// ////////获取个人信息//////////
		case 1065:
			UserAllInfoEntity userAllInfoEntity = (UserAllInfoEntity) msg.obj;
			// A tab view may still be null if it has not been built, so each one is checked before
			// its red dot is looked up; the activity's own dot is changed in both branches.
			if (userAllInfoEntity.userDetail.hasNewMsg()) {
				activity.iv_red_point.setVisibility(View.VISIBLE);
				if (activity.xShowListViewPager != null) {
					View view = activity.xShowListViewPager.findViewById(R.id.tv_red_point);
					view.setVisibility(View.VISIBLE);
				}
				if (activity.xPlayView != null) {
					View view = activity.xPlayView.findViewById(R.id.tv_red_point);
					view.setVisibility(View.VISIBLE);
				}
				if (activity.userhomeViewNew != null) {
					View view = activity.userhomeViewNew.findViewById(R.id.tv_red_point);
					view.setVisibility(View.VISIBLE);
				}
			} else {
				// INVISIBLE, rather than GONE, keeps the dot's space in the layout.
				activity.iv_red_point.setVisibility(View.INVISIBLE);
				if (activity.xShowListViewPager != null) {
					View view = activity.xShowListViewPager.findViewById(R.id.tv_red_point);
					view.setVisibility(View.INVISIBLE);
				}
				if (activity.xPlayView != null) {
					View view = activity.xPlayView.findViewById(R.id.tv_red_point);
					view.setVisibility(View.INVISIBLE);
				}
				if (activity.userhomeViewNew != null) {
					View view = activity.userhomeViewNew.findViewById(R.id.tv_red_point);
					view.setVisibility(View.INVISIBLE);
				}
			}
			break;
		// ////////获取更新//////////
		case 1015:
			// Both update outcomes first delete files ending in .apk from the download directory;
			// only this branch then opens ApkUpdateDialog.
			StorageUtils.deleteDownLoadApk(new File(StorageUtils.DIR_DOWNLOAD), ".apk");
			UpdateEntity updateEntity = (UpdateEntity) msg.obj;
			new ApkUpdateDialog(activity, updateEntity);
			break;
		case 1016:
			StorageUtils.deleteDownLoadApk(new File(StorageUtils.DIR_DOWNLOAD), ".apk");
			break;
		case 1179:
			RedPacketResult packet = (RedPacketResult) msg.obj;
			// A non-empty red-packet value takes priority. The sign dialog opens only when that
			// value is empty and a sign record is present; otherwise nothing is shown.
			if (!StringUtil.isEmpty(packet.getRedpacket())) {
				new RedPacketDialog(activity, packet).show();
			} else {
				if (packet.getCmUserSign() != null) {
					new SignDialog(activity, packet.getCmUserSign()).show();
				}
			}
			break;
		}
	}
}
