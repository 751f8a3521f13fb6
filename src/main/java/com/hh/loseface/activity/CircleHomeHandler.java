/*
 * Handles the replies for the circle home screen: circle details, paged works and members, follow
 * toggling, the owner's account, and the result of editing works. Paging relies on
 * CircleHomePullListener raising the page before each load-more request. Replies for empty pages
 * and failed requests lower the page again. Each list reply then sends 0 to completeHandler to end
 * the pull animation.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import util.ToastUtil;
import util.StringUtil;
import entity.CircleEntity;
import entity.UserAccountEntity;
import event.CircleEventPoster;
import request.RequestManager;
import message.MessageSender;

class CircleHomeHandler extends Handler {

	final CircleHomeActivity owner;

	CircleHomeHandler(CircleHomeActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1143 :
				// A reply without the circle leaves the one shown.
				if (msg.obj == null) {
					break;
				}
				owner.circleEntity = (CircleEntity) msg.obj;
				// The cover is only replaced when the logo is non-empty, so an empty logo leaves
				// the previous image.
				if (!StringUtil.isEmpty(owner.circleEntity.logo)) {
					owner.imageLoader.displayImage(owner.circleEntity.logo,
							owner.circle_home_cover,
							owner.getEmptyOption());
				}
				if (owner.circleEntity != null) {
					owner.initDetail(owner.circleEntity);
				}
				owner.hasNormalInited = true;
				// Fetches the owner's account in advance, so the popup's message action can use it
				// without another request.
				RequestManager.requestUserAccountInfo(owner.handler,
						owner.circleEntity.userId);
				break;

			case 1145 :// 获取圈子作品
				List products = (List) msg.obj;
				// A refresh clears the list of the tab shown (isProduct) before new rows are
				// appended.
				if (owner.isRefresh) {
					if (owner.isProduct) {
						owner.productLists.clear();
					} else {
						owner.userLists.clear();
					}

				}
				if (products != null && products.size() > 0) {
					owner.productLists.addAll(products);
					owner.circleProductAdapter.notifyDataSetChanged();
					owner.hasNormalInited = true;
				} else {
					// An empty load-more page undoes the increment made by the pull listener. For
					// example, page 3 coming back empty steps back to 2, so the next pull asks for
					// 3 again.
					if (owner.isLoadMore) {
						owner.currentProductPage--;
						ToastUtil.showShort("没有更多作品了");
					}
				}
				// Sending 0 only completes the pull animation; CircleHomeRefreshHandler changes
				// the mode only for 1.
				owner.completeHandler.sendEmptyMessage(0);
				break;

			case 1067 :// 圈子成员
				owner.hasFansInited = true;
				List users = (List) msg.obj;
				if (owner.isRefresh) {
					if (owner.isProduct) {
						owner.productLists.clear();
					} else {
						owner.userLists.clear();
					}
				}
				if (users != null && users.size() > 0) {
					owner.userLists.addAll(users);
					owner.circleUserAdapter.notifyDataSetChanged();
				} else {
					if (owner.isLoadMore) {
						owner.currentFansPage--;
						ToastUtil.showShort("没有更多评论了");
					}
				}
				owner.completeHandler.sendEmptyMessage(0);
				break;

			// On a failed members request, a load-more rolls back the page the pull listener
			// raised.
			case 1068 :// 圈子成员
				if (owner.isLoadMore) {
					owner.currentFansPage--;
				}
				break;

			// A failed works request rolls back the raised works page in the same way.
			case 1146 :
				if (owner.isLoadMore) {
					owner.currentProductPage--;
				}
				break;

			case 1147 :// 关注圈子
				// Flips the cached follow state and the button text locally, without reloading the
				// circle.
				if (owner.circleEntity.isFollow()) {
					owner.circleEntity.setFollow(false);
					owner.btn_follow.setText("关注");
				} else {
					owner.circleEntity.setFollow(true);
					owner.btn_follow.setText("取消关注");
				}
				CircleEventPoster.postRefreshCircle(true);
				break;

			case 1051 :// 获取用户信息
				owner.userMsgEntity = (UserAccountEntity) msg.obj;
				// A message asked for before the account came opens now, once.
				if (owner.sendMsg) {
					owner.sendMsg = false;
					MessageSender.getinstance().sendMsgTo(owner,
							owner.userMsgEntity);
				}
				break;

			case 1153 :
				// Leaves edit mode and hides the submit button that the "more" popup showed, then
				// reloads the works.
				owner.isEditMode = false;
				owner.circleProductAdapter.setEditMode(owner.isEditMode);
				owner.btn_submit.setVisibility(View.GONE);
				ToastUtil.showShort("操作成功");
				owner.refreshProduct();
				// The circle list counts the works too.
				CircleEventPoster.postRefreshCircle(true);
				break;

			case 1154 :
				owner.isEditMode = false;
				owner.circleProductAdapter.setEditMode(owner.isEditMode);
				owner.btn_submit.setVisibility(View.GONE);
				ToastUtil.showShortError("操作失败", msg);
				break;

			default :
				break;
		}
	}

}
