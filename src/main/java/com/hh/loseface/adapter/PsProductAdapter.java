/*
 * Lists the P images under one request, one floor per image, showing the image, praise state and
 * count, and comment count. It also lists the comments loaded so far for that image. Comments are
 * kept in discussMap by productId and are filled in from outside through setDiscussList. getView
 * then writes one clickable line per comment and per reply. onClick uses the tag type to choose a
 * path. A String[] tag is a comment line and goes to the listener's reply. An Integer tag is a
 * list position and goes to preview, praise, or discuss.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.hh.loseface.AppConfig;
import com.hh.loseface.activity.ImagePreviewActivity;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.DiscussEntity;
import entity.PsProductEntity;
import entity.ReplyEntity;
import listener.OnReplyListener;
import request.RequestManager;
import util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.common.AppConstants;

/**
 * 一个求P下的P图，一楼一张：图、赞、评论数，以及打开过的评论（点评论回复）
 */
public class PsProductAdapter extends BaseEmojiAdapter implements View.OnClickListener {

	/** reply(...) answers a comment; discuss(position) comments on list position (0 = the src, n = the n-th P图). */
	public interface OnDiscussListener extends OnReplyListener {
		void discuss(int position);
	}

	/**
	 * Positions here start at 0 for the first image; the floor label shows position + 1, so
	 * position 0 reads "1楼".
	 */
	private final List<PsProductEntity> psProductList;
	/** Loaded comments per productId. */
	private final Map<String, List<DiscussEntity>> discussMap = new HashMap<String, List<DiscussEntity>>();
	private OnDiscussListener discussListener;
	/**
	 * One LayoutParams instance shared by every row; its height is three quarters of the screen
	 * width, for example 1080 px wide gives 810 px.
	 */
	private final LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 3 / 4);

	public PsProductAdapter(Context context, List<PsProductEntity> psProductList) {
		super(context);
		this.psProductList = psProductList;
	}

	public void setOnDiscussListener(OnDiscussListener discussListener) {
		this.discussListener = discussListener;
	}

	/**
	 * Returns null when no comments have been stored for that productId, and getView then shows no
	 * comment lines.
	 */
	public List<DiscussEntity> getDiscussList(String productId) {
		return discussMap.get(productId);
	}

	public void setDiscussList(String productId, List<DiscussEntity> list) {
		discussMap.put(productId, list);
	}

	@Override
	public int getCount() {
		return psProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return psProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_ps_product, null);
		}
		PsProductEntity entity = psProductList.get(position);
		ImageView iv_ps_product = (ImageView) convertView.findViewById(R.id.iv_ps_product);
		// Applied on every bind so recycled rows also get the fixed height.
		iv_ps_product.setLayoutParams(imageParams);
		imageLoader.displayImage(entity.url, iv_ps_product, getMiddleOption());
		((TextView) convertView.findViewById(R.id.tv_floor)).setText((position + 1) + "楼");
		TextView tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
		tv_praise.setText(String.valueOf(entity.praiseCount));
		((ImageView) convertView.findViewById(R.id.iv_praise)).setImageResource(
				entity.hasZ() ? R.drawable.praise_detail_btn_grey : R.drawable.praise_detail_btn);
		TextView tv_discuss = (TextView) convertView.findViewById(R.id.tv_discuss);
		tv_discuss.setText(String.valueOf(entity.discussCount));
		// The image, praise layout and comment count all carry the position as an Integer, which
		// onClick uses to find the entity.
		iv_ps_product.setTag(position);
		iv_ps_product.setOnClickListener(this);
		View layout_praise = convertView.findViewById(R.id.layout_praise);
		layout_praise.setTag(position);
		layout_praise.setOnClickListener(this);
		tv_discuss.setTag(position);
		tv_discuss.setOnClickListener(this);

		// 打开过的评论：评论和它的回复各占一行，点一行回复那条评论
		LinearLayout discuss_content_layout = (LinearLayout) convertView.findViewById(R.id.discuss_content_layout);
		// Clearing is needed because convertView may be recycled; without it, another image's
		// comment lines would stay in this row.
		discuss_content_layout.removeAllViews();
		// A null entry means comments for this image have not been stored yet, so nothing is
		// drawn.
		List<DiscussEntity> discussList = discussMap.get(entity.productId);
		if (discussList != null) {
			for (DiscussEntity discuss : discussList) {
				String content = discuss.type == AppConstants.ContentType.text ? discuss.content : discuss.type == AppConstants.ContentType.emoji ? "[表情]" : "[图片]";
				// Non-text comments show a placeholder; for example an emoji comment by "A" reads
				// "A：[表情]". The array carries the comment's discussId, the user to reply to and
				// that user's nickname.
				addDiscussLine(discuss_content_layout, discuss.nickName + "：" + content,
						new String[]{discuss.discussId, discuss.discussUserId, discuss.nickName});
				if (discuss.replyList != null) {
					for (ReplyEntity reply : discuss.replyList) {
						// A reply line keeps its parent comment's discussId but names the reply's
						// author as the one to answer, so replying to a reply stays in the same
						// thread.
						String to = reply.receiveNickName == null || reply.receiveNickName.length() == 0 ? "" : " 回复 " + reply.receiveNickName;
						addDiscussLine(discuss_content_layout, reply.discussNickName + to + "：" + reply.content,
								new String[]{discuss.discussId, reply.discussUserId, reply.discussNickName});
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Each line gets its reply target as a String[] tag and this adapter as its listener, which
	 * onClick tells apart by the tag type.
	 */
	private void addDiscussLine(LinearLayout layout, String text, String[] replyTo) {
		TextView line = new TextView(mContext);
		line.setText(SmileUtils.getSmiledText(mContext, text));
		line.setTextColor(mContext.getResources().getColor(R.color.black_666666));
		line.setPadding(0, 4, 0, 4);
		line.setTag(replyTo);
		line.setOnClickListener(this);
		layout.addView(line);
	}

	@Override
	public void onClick(View v) {
		// Comment lines are checked first because their tag is a String[], while every other
		// clickable view carries an Integer position.
		if (v.getTag() instanceof String[]) {
			String[] replyTo = (String[]) v.getTag();
			if (discussListener != null) {
				discussListener.reply(false, replyTo[0], replyTo[1], replyTo[2]);
			}
			return;
		}
		// Reached only by the image, the praise layout and the comment count, whose tags are
		// Integer positions.
		int position = (Integer) v.getTag();
		PsProductEntity entity = psProductList.get(position);
		switch (v.getId()) {
		case R.id.iv_ps_product:
			Intent intent = new Intent(mContext, ImagePreviewActivity.class);
			intent.putExtra("productEntity", entity.url);
			mContext.startActivity(intent);
			break;
		case R.id.layout_praise:
			if (entity.hasZ()) {
				ToastUtil.showShort("您已点过赞");
			} else {
				// The count and the isZ flag change locally first, so hasZ turns true and the next
				// click shows the "already praised" toast.
				entity.praiseCount++;
				entity.isZ = "1";
				// The handler is null, so the server's reply is not handled here.
				RequestManager.requestPraiseProduct(null, entity.productId, AppConstants.PraiseAction.praise);
				notifyDataSetChanged();
			}
			break;
		case R.id.tv_discuss:
			// The list's header (the src) is position 0.
			if (discussListener != null) {
				// Shifted by one because the listener counts the header as position 0; for example
				// the first image, position 0, is reported as 1.
				discussListener.discuss(position + 1);
			}
			break;
		}
	}
}
