/*
 * Applies a circle search result held in a CircleListEntity. It rebuilds the view's circleList
 * from up to three sublists in a fixed order: matches, followed circles, then all circles. Before
 * appending each sublist it tells the adapter the list offset where that section starts, and it
 * uses -1 for an empty section. When nothing is found, a toast names the searched keywords, and
 * the adapter is refreshed in every case.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import entity.CircleListEntity;
import util.ToastUtil;

class CircleSearchHandler extends Handler {
	final CircleSearchView circleSearchView;

	CircleSearchHandler(CircleSearchView circleSearchView) {
		this.circleSearchView = circleSearchView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1149:
			circleSearchView.circleListEntity = (CircleListEntity) msg.obj;
			circleSearchView.circleList.clear();

			// A null sublist leaves its section index as the previous search set it, while an
			// empty sublist sets -1.
			if (circleSearchView.circleListEntity.list != null) {
				if (circleSearchView.circleListEntity.list.size() > 0) {
					circleSearchView.circleList
							.addAll(circleSearchView.circleListEntity.list);
					circleSearchView.adapter.setCreateTypeIndex(0);

				} else {
					circleSearchView.adapter.setCreateTypeIndex(-1);
				}
			}

			// Offsets are taken before appending. For example, 3 matches and 2 followed circles
			// give a follow section at 3 and an all section at 5.
			if (circleSearchView.circleListEntity.followList != null) {
				if (circleSearchView.circleListEntity.followList.size() > 0) {
					circleSearchView.adapter
							.setAddTypeIndex(circleSearchView.circleList.size());
					circleSearchView.circleList
							.addAll(circleSearchView.circleListEntity.followList);
				} else {
					circleSearchView.adapter.setAddTypeIndex(-1);
				}
			}

			if (circleSearchView.circleListEntity.alllist != null) {
				if (circleSearchView.circleListEntity.alllist.size() > 0) {
					circleSearchView.adapter
							.setAllTypeIndex(circleSearchView.circleList.size());
					circleSearchView.circleList
							.addAll(circleSearchView.circleListEntity.alllist);
				} else {
					circleSearchView.adapter.setAllTypeIndex(-1);
				}
			}

			if (circleSearchView.circleList != null
					&& circleSearchView.circleList.size() == 0) {
				ToastUtil.showShort("亲，没有搜索到“"
						+ circleSearchView.keyWords + "”相关兴趣圈");
			}

			circleSearchView.adapter.notifyDataSetChanged();
			break;
		}
	}
	
}
