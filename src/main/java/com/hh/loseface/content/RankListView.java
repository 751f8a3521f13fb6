/*
 * Shows one ranking list. init inflates the header and footer and requests the ranking, and
 * RankListHandler applies the result when it arrives. The header shows the user's own place and
 * the top three, the footer shows the promote text, and RankAdapter lists everyone from rank four
 * on. The type given to init selects which score, rank and change each user entity reports.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import entity.RankListEntity;
import entity.RankUserEntity;
import request.RequestManager;

import java.util.List;

/**
 * 
 * 类描述：排行榜列表展示
 */
public class RankListView extends BaseView {

	/**
	 * The header shows the current user's place and the top three; it is inflated in init and
	 * filled by initHeadView.
	 */
	View headView;
	View footView;
	private int padding;
	/**
	 * Set by RankListHandler; while it is null, RankAdapter.getCount reports no rows.
	 */
	RankListEntity rankListEntity;
	ListView listView;
	/**
	 * Built with the view, so results are delivered on the looper of the thread that created this
	 * view.
	 */
	Handler handler = new RankListHandler(this);
	RankAdapter rankAdapter;
	/**
	 * Set when the ranking arrives; after that, init does nothing.
	 */
	boolean hasInited;
	/**
	 * The ranking type passed to init; it selects the score, rank number and change that the user
	 * entities return.
	 */
	private int type;

	public RankListView(Context context) {
		super(context);
		// The ListView is this view's only child; the header and footer are added to it later.
		listView = (ListView) mLayoutInflater.inflate(R.layout.view_listview, null);
		addView(listView);
	}

	public void init(int rankListType) {
		// Until data arrives, each init call inflates the header and footer again and sends a new
		// request.
		if (!hasInited) {
			this.type = rankListType;
			// The padding is applied on all four sides of each list row.
			padding = getResources().getDimensionPixelSize(R.dimen.comm_space_tb);
			headView = mLayoutInflater.inflate(R.layout.header_ranklist, null);
			footView = mLayoutInflater.inflate(R.layout.footer_ranklist, null);
			RequestManager.requestRankList(handler, rankListType);
		}
	}

	/**
	 * 前三名在头部展示，列表从第四名开始
	 */
	class RankAdapter extends BaseAdapter {
		/**
		 * Reference to the enclosing view, reachable from classes that are given this adapter.
		 */
		final RankListView rankListView = RankListView.this;

		@Override
		public int getCount() {
			// The first three users are shown in the header, so the list has three fewer rows: 10
			// users give 7 rows.
			return rankListEntity != null && rankListEntity.userList != null ? rankListEntity.userList
					.size() - 3
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row p shows userList[p+3], so row 0 is the fourth user.
			final RankUserEntity rankUserEntity = rankListEntity.userList.get(position + 3);
			RankViewHolder rankViewHolder = null;
			if (convertView == null) {
				rankViewHolder = new RankViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_ranklist, null);
				rankViewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				rankViewHolder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
				rankViewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
				rankViewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
				convertView.setTag(rankViewHolder);
			} else {
				rankViewHolder = (RankViewHolder) convertView.getTag();
			}

			// 数据设置
			imageLoader.displayImage(rankUserEntity.headImageUrl, rankViewHolder.iv_user,
					getNormalOption(true));
			rankViewHolder.tv_user.setText(rankUserEntity.nickName);
			rankViewHolder.tv_score.setText(rankUserEntity.getUserScore(type));
			// The displayed rank is position + 4, so row 0 reads 4.
			rankViewHolder.tv_num.setText(String.valueOf(position + 3 + 1));

			convertView.setOnClickListener(new AdapterUserHomeClick(this, rankUserEntity));

			// The last row, position size-4, gets a bottom-corner background; with 10 users that
			// is row 6.
			if (position == rankListEntity.userList.size() - 3 - 1) {
				convertView.setBackgroundResource(R.drawable.corner_bg_bottom_line);
			} else {
				convertView.setBackgroundResource(R.drawable.corner_bg_middle_line);
			}
			// Padding is set after the background because setting a background drawable can
			// replace the view's padding.
			convertView.setPadding(padding, padding, padding, padding);
			return convertView;
		}
	}

	/**
	 * 初始化榜单头部view
	 */
	final void initHeadView(View headView, RankListEntity rankListEntity) {
		// The user's own place is filled only when userObject is non-null (logged in). The top
		// three need at least three entries in userList, for indexes 0 to 2.
		RankUserEntity topUser = rankListEntity.userObject;
		// The user's own block is looked up and filled only inside this branch; otherwise it keeps
		// its layout defaults.
		if (topUser != null) {
			// 获取textview对象
			ImageView iv_user = (ImageView) headView.findViewById(R.id.iv_user);
			TextView tv_user = (TextView) headView.findViewById(R.id.tv_user);
			TextView tv_user_rank = (TextView) headView.findViewById(R.id.tv_user_rank);
			ImageView iv_alter_state = (ImageView) headView.findViewById(R.id.iv_alter_state);
			TextView tv_alter_num = (TextView) headView.findViewById(R.id.tv_alter_num);
			TextView tv_all_num = (TextView) headView.findViewById(R.id.tv_all_num);
			TextView tv_charm_num = (TextView) headView.findViewById(R.id.tv_charm_num);
			TextView tv_originality_num = (TextView) headView.findViewById(R.id.tv_originality_num);

			// 数据设置
			imageLoader.displayImage(topUser.headImageUrl, iv_user, getNormalOption(false));
			tv_user.setText(topUser.nickName);
			// Rank and change use the same type as the rows, so the header follows the same
			// ranking as the list.
			tv_user_rank.setText(topUser.getUserRankNum(type) + "名");
			iv_alter_state.setImageResource(topUser.getAlterState(type));
			// Only the size of the change is printed, and its direction comes from the image set
			// just above; a change of -3 shows 3名.
			tv_alter_num.setText(Math.abs(topUser.getAlterNum(type)) + "名");
			tv_all_num.setText("总榜值：" + topUser.totalScore);
			tv_charm_num.setText("魅力值：" + topUser.charm);
			tv_originality_num.setText("创意值：" + topUser.originality);
			iv_user.setOnClickListener(new RankUserHomeClick(this, topUser));
		}

		// The top three are filled whether or not the user's own block was.
		ImageView iv_no1_user = (ImageView) headView.findViewById(R.id.iv_no1_user);
		ImageView iv_no2_user = (ImageView) headView.findViewById(R.id.iv_no2_user);
		ImageView iv_no3_user = (ImageView) headView.findViewById(R.id.iv_no3_user);

		TextView tv_no1_user = (TextView) headView.findViewById(R.id.tv_no1_user);
		TextView tv_no2_user = (TextView) headView.findViewById(R.id.tv_no2_user);
		TextView tv_no3_user = (TextView) headView.findViewById(R.id.tv_no3_user);

		TextView tv_no1_score = (TextView) headView.findViewById(R.id.tv_no1_score);
		TextView tv_no2_score = (TextView) headView.findViewById(R.id.tv_no2_score);
		TextView tv_no3_score = (TextView) headView.findViewById(R.id.tv_no3_score);

		List<RankUserEntity> userList = rankListEntity.userList;
		// 数据设置
		imageLoader.displayImage(userList.get(0).headImageUrl, iv_no1_user,
				getNormalOption(false));
		imageLoader.displayImage(userList.get(1).headImageUrl, iv_no2_user,
				getNormalOption(false));
		imageLoader.displayImage(userList.get(2).headImageUrl, iv_no3_user,
				getNormalOption(false));

		tv_no1_user.setText(userList.get(0).nickName);
		tv_no2_user.setText(userList.get(1).nickName);
		tv_no3_user.setText(userList.get(2).nickName);

		tv_no1_score.setText(userList.get(0).getUserScore(type));
		tv_no2_score.setText(userList.get(1).getUserScore(type));
		tv_no3_score.setText(userList.get(2).getUserScore(type));
		
		
		// Each listener receives the whole list; which entry it opens depends on its class.
		iv_no1_user.setOnClickListener(new FirstUserClick(this, userList));
		iv_no2_user.setOnClickListener(new SecondUserClick(this, userList));
		iv_no3_user.setOnClickListener(new ThirdUserClick(this, userList));
	}
	
	/**
	 * 初始化榜单FrootView
	 */
	final void initFooterView(View footView, RankListEntity rankListEntity) {
		 // Reads the footView field rather than the parameter; RankListHandler passes that same
		 // field, so both refer to one view.
		 TextView tv_promote = (TextView) this.footView.findViewById(R.id.tv_promote);
		 tv_promote.setText(rankListEntity.promoteStr);
	}
	
	/**
	 * Holds one row's views and is stored as the row's tag, so recycled rows skip findViewById.
	 */
	private class RankViewHolder {
		TextView tv_num;
		ImageView iv_user;
		TextView tv_user;
		TextView tv_score;
	}

	/**
	 * Returns null until the ranking has arrived.
	 */
	public RankListEntity getRankListEntity() {
		return rankListEntity;
	}

}
