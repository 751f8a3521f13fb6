/*
 * Opens the current package's promotion in WebViewActivity when one is configured, and reports the
 * click on every tap.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.WebViewActivity;

import request.RequestManager;

class EmojiDiscussBusinessClickListener implements View.OnClickListener {
	final EmojiDiscussGridView emojiDiscussGridView;

	EmojiDiscussBusinessClickListener(EmojiDiscussGridView emojiDiscussGridView) {
		this.emojiDiscussGridView = emojiDiscussGridView;
	}

	@Override
	public void onClick(View v) {

		// Type 1 passes businessContent and type 2 passes businessUrl, each with a matching
		// jumpType. Any other type opens nothing.
		if (emojiDiscussGridView.currentPackageEntity.businessType == 1) {
			Intent mIntent = new Intent(emojiDiscussGridView.mContext,
					WebViewActivity.class);
			mIntent.putExtra("urlData",
					emojiDiscussGridView.currentPackageEntity.businessContent);
			mIntent.putExtra("jumpType", 1);
			emojiDiscussGridView.mContext.startActivity(mIntent);

		} else if (emojiDiscussGridView.currentPackageEntity.businessType == 2) {
			Intent mIntent = new Intent(emojiDiscussGridView.mContext,
					WebViewActivity.class);
			mIntent.putExtra("urlData",
					emojiDiscussGridView.currentPackageEntity.businessUrl);
			mIntent.putExtra("jumpType", 2);
			emojiDiscussGridView.mContext.startActivity(mIntent);
		}
		// Sent whatever the type, with the package id as a string and fixed remaining arguments.
		RequestManager.requestBusinessClick(
				String.valueOf(emojiDiscussGridView.currentPackageEntity.id),
				2, 1, "");
	}
}
