/*
 * Reports a tapped discussion emoji, by resource id and URL, to emojiSelectDiscussListener.
 */
package com.hh.loseface.content;

import android.view.View;

import java.io.File;

import entity.ResourceEntity;

class EmojiDiscussItemClickListener implements View.OnClickListener {
	final EmojiDiscussAdapter emojiDiscussAdapter;

	EmojiDiscussItemClickListener(EmojiDiscussAdapter emojiDiscussAdapter) {
		this.emojiDiscussAdapter=emojiDiscussAdapter;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps do nothing.
		if (emojiDiscussAdapter.emojiDiscussGridView.emojiSelectDiscussListener != null) {
			ResourceEntity resourceEntity = (ResourceEntity) v.getTag();
			File cacheFile = emojiDiscussAdapter.emojiDiscussGridView.imageLoader
					.getDiskCache().get(resourceEntity.imageUrl);
			// Only images already in the loader's disk cache are reported, so a tap before the
			// download finishes is ignored.
			if (cacheFile != null && cacheFile.exists()) {
				emojiDiscussAdapter.emojiDiscussGridView.emojiSelectDiscussListener.onEmojiChoosed(
						resourceEntity.id, resourceEntity.imageUrl);

			}
		}
	}
}
