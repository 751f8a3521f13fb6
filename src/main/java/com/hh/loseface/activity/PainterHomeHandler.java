/*
 * Fills the painter's home page from replies posted to it. The user-info reply stores the entity,
 * loads the portrait and cover images and fills the detail section. The product and comment list
 * replies add a page of results, clearing first on a pull-down refresh, then message
 * completeHandler. An empty page during load-more steps the page counter back, so the same page is
 * requested next time.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.UserAllInfoEntity;
import util.StringUtil;
import util.ToastUtil;

import java.util.List;

class PainterHomeHandler extends Handler {
	final PainterHomeActivity activity;

	PainterHomeHandler(PainterHomeActivity painterHomeActivity) {
		super();
		activity = painterHomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1065:
			activity.userAllInfoEntity = (UserAllInfoEntity) msg.obj;
			activity.userOtherInfoEntity = activity.userAllInfoEntity.userDetail;
			// The cover and portrait images load only when the reply has a user detail and their URLs
			// are not empty.
			if (activity.userOtherInfoEntity != null && !StringUtil.isEmpty(activity.userOtherInfoEntity.headImageUrl)) {
				activity.imageLoader.displayImage(activity.userOtherInfoEntity.headImageUrl, activity.iv_portrait,
						activity.getNormalOption());
			}
			if (activity.userOtherInfoEntity != null && !StringUtil.isEmpty(activity.userOtherInfoEntity.coverThumbnail)) {
				activity.imageLoader.displayImage(activity.userOtherInfoEntity.coverThumbnail, activity.user_home_cover,
						activity.getEmptyOption());
			}
			if (activity.userAllInfoEntity.userDetail != null) {
				activity.initDetail(activity.userAllInfoEntity.userDetail);
			}
			activity.hasNormalInited = true;
			break;

		case 1057:
			// A null or empty list adds nothing. For example, a load-more that raised
			// currentProductPage to 3 and got nothing sets it back to 2.
			List list = (List) msg.obj;
			if (activity.isRefresh) {
				if (activity.isProduct) {
					activity.productLists.clear();
				} else {
					activity.userCommentLists.clear();
				}
			}
			if (list == null || list.size() <= 0) {
				if (activity.isLoadMore) {
					activity.currentProductPage--;
					ToastUtil.showShort("没有更多作品了");
				}
			} else {
				activity.productLists.addAll(list);
				activity.productAdapter.notifyDataSetChanged();
				activity.hasNormalInited = true;
			}
			// completeHandler gets an empty message with what 0 whether or not rows were added.
			activity.completeHandler.sendEmptyMessage(0);
			break;

		case 1069:
			list = (List) msg.obj;
			if (activity.isRefresh) {
				if (activity.isProduct) {
					activity.productLists.clear();
				} else {
					activity.userCommentLists.clear();
				}
			}
			if (list == null || list.size() <= 0) {
				if (activity.isLoadMore) {
					activity.currentFansPage--;
					ToastUtil.showShort("没有更多评论了");
				}
			} else {
				activity.userCommentLists.addAll(list);
				activity.commentAdapter.notifyDataSetChanged();
			}
			activity.completeHandler.sendEmptyMessage(0);
			break;
		case 1070:
			// For this reply only the product page counter is stepped back during load-more; no
			// list is changed.
			if (activity.isLoadMore) {
				activity.currentProductPage--;
			}
			break;
		}
	}
}
