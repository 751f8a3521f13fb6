/*
 * Receives the search request's reply and updates the owning EmojiSearchView. On success it swaps
 * in a grid of the returned list and shows the empty hint only when the list has no entries. On
 * failure it shows an error toast built from the message.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import entity.ResourceEntity;
import util.ToastUtil;

/**
 * 素材搜索结果：1215 成功（素材列表），1216 失败。
 */
class EmojiSearchHandler extends Handler {
	final EmojiSearchView searchView;

	EmojiSearchHandler(EmojiSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1215:
			List<ResourceEntity> list = (List<ResourceEntity>) msg.obj;
			searchView.showResults(list);
			searchView.tv_search_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case 1216:
			ToastUtil.showShortError("搜索失败", msg);
			break;
		}
	}
}
