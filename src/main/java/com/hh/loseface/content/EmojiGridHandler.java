/*
 * Receives package and resource results for the emoji grid. Message 1009 stores the package list,
 * builds the PackageTabAdapter and marks the view initialised, then requests the current package's
 * resources. Message 1013 stores those resources and rebuilds the pager.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.adapter.PackageTabAdapter;

import java.util.List;

import entity.PackageEntity;
import entity.ResourceEntity;
import request.RequestManager;

class EmojiGridHandler extends Handler {
	final EmojiGridView emojiGridView;

	EmojiGridHandler(EmojiGridView emojiGridView) {
		this.emojiGridView = emojiGridView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// rowNum is read when the message arrives, so a fold made while waiting is kept.
		case 1013:
			/**
			 * 初始化图片资源
			 */
			emojiGridView.resourceEntities = (List<ResourceEntity>) msg.obj;
			emojiGridView
					.initViewPager(emojiGridView.resourceEntities,
							emojiGridView.rowNum,
							EmojiGridView.COLUMN_NUM);
			break;
		case 1009:
			emojiGridView.packageEntities = (List<PackageEntity>) msg.obj;
			emojiGridView.setDefaultPackages(emojiGridView.packageEntities);
			emojiGridView.adapter = new PackageTabAdapter(
					emojiGridView.mContext, emojiGridView.packageEntities);
			emojiGridView.emoji_horListView.setAdapter(emojiGridView.adapter);
			emojiGridView.hasInited = true;

			// When the list has no entry beyond DEFAULT_POSITION's index, no current package is
			// set and nothing is requested.
			if (emojiGridView.packageEntities.size() > emojiGridView.DEFAULT_POSITION) {
				emojiGridView.currentPackageEntity = emojiGridView.packageEntities
						.get(emojiGridView.currentPosition);
				RequestManager.requestPackageDownloadRes(emojiGridView.handler,
						emojiGridView.currentPackageEntity.id);
				emojiGridView.adapter
						.setCurrentPackageIndex(emojiGridView.currentPosition);

			}
			break;
		}
	}
}
