/*
 * Receives the two results the discussion emoji panel waits for. Message 1009 carries the package
 * list: the handler stores it, builds the tab adapter and marks the view initialised. When the
 * list reaches the current position, it also requests that package's resources with this view's
 * handler. Message 1013 carries a package's resources, and the handler rebuilds the pager with the
 * current row count.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.adapter.PackageEmojiAdapter;

import java.util.List;

import entity.PackageEntity;
import entity.ResourceEntity;
import request.RequestManager;

class EmojiDiscussHandler extends Handler {
	final EmojiDiscussGridView emojiDiscussGridView;

	EmojiDiscussHandler(EmojiDiscussGridView emojiDiscussGridView) {
		this.emojiDiscussGridView = emojiDiscussGridView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1013:
			/**
			 * 初始化图片资源
			 */
			emojiDiscussGridView.resourceEntities = (List<ResourceEntity>) msg.obj;
			// rowNum is read when the message arrives.
			emojiDiscussGridView.initViewPager(
					emojiDiscussGridView.resourceEntities,
					emojiDiscussGridView.rowNum,
					EmojiDiscussGridView.COLUMN_NUM);
			break;
		case 1009:
			emojiDiscussGridView.packageEntities = (List<PackageEntity>) msg.obj;
			// setDefaultPackages runs on the list before the adapter is built, so the adapter
			// receives the list as that call leaves it.
			emojiDiscussGridView
					.setDefaultPackages(emojiDiscussGridView.packageEntities);
			emojiDiscussGridView.adapter = new PackageEmojiAdapter(
					emojiDiscussGridView.mContext,
					emojiDiscussGridView.packageEntities);
			emojiDiscussGridView.emoji_horListView
					.setAdapter(emojiDiscussGridView.adapter);
			emojiDiscussGridView.hasInited = true;

			// When the list has no entry beyond DEFAULT_POSITION's index, no current package is
			// set and nothing is requested.
			if (emojiDiscussGridView.packageEntities.size() > emojiDiscussGridView.DEFAULT_POSITION) {
				emojiDiscussGridView.currentPackageEntity = emojiDiscussGridView.packageEntities
						.get(emojiDiscussGridView.currentPosition);
				RequestManager.requestPackageDownloadRes(
						emojiDiscussGridView.handler,
						emojiDiscussGridView.currentPackageEntity.id);
				emojiDiscussGridView.adapter
						.setCurrentPackageIndex(emojiDiscussGridView.currentPosition);

			}
			break;
		}
	}
}
