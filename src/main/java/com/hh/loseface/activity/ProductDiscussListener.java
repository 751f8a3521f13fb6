package com.hh.loseface.activity;

import com.hh.loseface.adapter.PsProductAdapter;

/**
 * 列表里的评论：评论一张P图，或回复一条评论
 */
class ProductDiscussListener implements PsProductAdapter.OnDiscussListener {
	final PsProductActivity activity;

	ProductDiscussListener(PsProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void discuss(int position) {
		activity.discussItem(position);
	}

	@Override
	public void reply(boolean isDiscussHome, String discussId, String discussUserId, String discussUserNickName) {
		// discussProduct goes first: showEditLayout picks the buttons from it.
		activity.discussProduct = false;
		// A comment of the src's list (the header): its comments are the ones 1063 reloads and shows.
		if (isDiscussHome) {
			activity.replySrc = true;
			activity.productId = activity.psSrcEntity.productId;
		}
		activity.showEditLayout(true, true);
		activity.discussId = discussId;
		activity.receiveUserId = discussUserId;
		activity.edit_discuss.setHint("回复：" + discussUserNickName);
	}
}
