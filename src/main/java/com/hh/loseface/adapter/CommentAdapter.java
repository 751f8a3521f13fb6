/*
 * Shows a list of UserCommentEntity items, each with avatar, nickname, content and formatted time.
 * Rows are recycled through convertView, and every field is rebound on each call.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.UserCommentEntity;
import util.StringUtil;

import java.util.List;

/**
 * 画师收到的评价：头像、昵称、内容、时间
 */
public class CommentAdapter extends BaseEmojiAdapter {
	private final List<UserCommentEntity> commentList;

	public CommentAdapter(Context context, List<UserCommentEntity> commentList) {
		super(context);
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflate when there is no recycled row; a reused row keeps its layout.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_user_comment, null);
		}
		UserCommentEntity entity = commentList.get(position);
		// Every field is rebound on each call, so a recycled row never shows the previous
		// position's avatar or text.
		imageLoader.displayImage(entity.headImageUrl, (ImageView) convertView.findViewById(R.id.iv_user), getNormalOption());
		((TextView) convertView.findViewById(R.id.tv_username)).setText(entity.nickName);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(entity.content);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.getDate(entity.addTime));
		return convertView;
	}
}
