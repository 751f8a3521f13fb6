/*
 * Builds the ranking list when its data arrives. The handler stores the result, creates a new
 * adapter, fills the header and footer from the result, adds both to the ListView, and then sets
 * the adapter. Setting hasInited here stops RankListView.init from sending another request.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import entity.RankListEntity;

/**
 * 类描述：排行榜数据请求结果处理
 */
class RankListHandler extends Handler {
	final RankListView rankListView;

	RankListHandler(RankListView rankListView) {
		this.rankListView = rankListView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1137:
			rankListView.hasInited = true;
			rankListView.rankListEntity = (RankListEntity) msg.obj;
			rankListView.rankAdapter = rankListView.new RankAdapter();
			rankListView.initHeadView(rankListView.headView, rankListView.rankListEntity);
			rankListView.initFooterView(rankListView.footView, rankListView.rankListEntity);
			rankListView.listView.addHeaderView(rankListView.headView);
			rankListView.listView.addFooterView(rankListView.footView);
			rankListView.listView.setAdapter(rankListView.rankAdapter);

			break;

		}

	}
}
