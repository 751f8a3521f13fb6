/*
 * Opens the current emoji package's business page in WebViewActivity and reports the click.
 * businessType 1 sends businessContent with jumpType 1, and type 2 sends businessUrl with jumpType
 * 2. Any other type opens nothing.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.WebViewActivity;
import request.RequestManager;

class EmojiPackageClickListener implements View.OnClickListener {
    
    final EmojiGridView emojiGridView;

        EmojiPackageClickListener(EmojiGridView emojiGridView) {
	    this.emojiGridView = emojiGridView;
	}

	@Override
	public void onClick(View v) {
	    
	    if(emojiGridView.currentPackageEntity.businessType == 1){
			Intent intent = new Intent(emojiGridView.mContext, WebViewActivity.class);
            intent.putExtra("urlData", emojiGridView.currentPackageEntity.businessContent);
            intent.putExtra("jumpType", 1);
            emojiGridView.mContext.startActivity(intent);
	    }else if(emojiGridView.currentPackageEntity.businessType == 2){
			Intent intent = new Intent(emojiGridView.mContext, WebViewActivity.class);
            intent.putExtra("urlData", emojiGridView.currentPackageEntity.businessUrl);
            intent.putExtra("jumpType", 2);
            emojiGridView.mContext.startActivity(intent);
	    }
	    
	    // The click is reported for every business type, including ones that open no page;
	    // currentPackageEntity must be set before any click.
	    RequestManager.requestBusinessClick(String.valueOf(emojiGridView.currentPackageEntity.id), 1, 1, "");
	}
    }
