/*
 * Shows reward post entries. getView inflates item_ps_xplay for a new row and caches its children
 * in a PsXplayViewHolder tag. On every call it rebinds the poster's name and avatar, the
 * description, time, price, counters and praise state, and rebuilds the image strip. It then
 * attaches fresh click listeners for the row, discussion count, share, try and praise areas.
 * mLayoutInflater, imageLoader, mContext and getNormalOption come from BaseEmojiAdapter. Each
 * listener receives this adapter and the current entity.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import java.util.List;

import entity.PricePsEntity;
import util.StringUtil;

public class PsXplayAdapter extends BaseEmojiAdapter{
	private List<PricePsEntity> psXplayList;

	/**
	 * One params instance is shared by every image added to any row. With screen width W it is W/4
	 * wide and W*4/12 high, so 1080 gives 270 by 360, plus an 8 px right margin.
	 */
	private LinearLayout.LayoutParams params;
	public PsXplayAdapter(Context context,List<PricePsEntity> list) {
		super(context);
		psXplayList = list;
		params=new LinearLayout.LayoutParams(AppConfig.mScreenWidth/4,AppConfig.mScreenWidth*4/12);
        params.setMargins(0, 0, 8, 0);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PsXplayViewHolder holder = null;
		PricePsEntity entity=psXplayList.get(position);
		if(convertView==null){
			holder = new PsXplayViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_ps_xplay,null);
			holder.tv_username=(TextView) convertView.findViewById(R.id.tv_username);
			holder.iv_user=(ImageView) convertView.findViewById(R.id.iv_user);
			holder.tv_desc=(TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_src_count=(TextView) convertView.findViewById(R.id.tv_src_count);
			holder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			holder.image_container=(LinearLayout) convertView.findViewById(R.id.image_container);
			holder.ps_action_layout=(LinearLayout) convertView.findViewById(R.id.ps_action_layout);
			//评论、转发
			holder.layout_praise=(LinearLayout) convertView.findViewById(R.id.layout_praise);
			holder.layout_share=(LinearLayout) convertView.findViewById(R.id.layout_share);
			holder.layout_discuss=(LinearLayout) convertView.findViewById(R.id.layout_discuss);
			holder.layout_try_ps=(LinearLayout) convertView.findViewById(R.id.layout_try_ps);
			holder.tv_praise=(TextView) convertView.findViewById(R.id.tv_praise);
			holder.tv_share=(TextView) convertView.findViewById(R.id.tv_share);
			holder.tv_discuss=(TextView) convertView.findViewById(R.id.tv_discuss);
			holder.tv_try_ps=(TextView) convertView.findViewById(R.id.tv_try_ps);
			holder.iv_praise=(ImageView) convertView.findViewById(R.id.iv_praise);

			convertView.setTag(holder);
		}else{
			holder = (PsXplayViewHolder) convertView.getTag();
		}
		holder.tv_username.setText(entity.getNickName());
		imageLoader.displayImage(entity.getHeadImageUrl(), holder.iv_user, getNormalOption());
		holder.tv_desc.setText(entity.getDepict());
		holder.tv_time.setText(StringUtil.getDate(entity.getAddTime()));
		holder.tv_discuss.setText(String.valueOf(entity.getTotalDiscuss()));
		// Shows the price inside a reward N yuan label.
		holder.tv_price.setText("悬赏"+entity.getPrice()+"元");
		holder.tv_praise.setText(String.valueOf(entity.getTotalPraise()));
		// Shows total products over total users, for example 5 floors over 3 people.
		holder.tv_src_count.setText(entity.getTotalProduct()+"楼/"+entity.getTotalUser()+"人");
		holder.tv_share.setText(String.valueOf(entity.totalShare));
		// When hasZ is true, the praise icon turns grey, the other colour state list is used and
		// the layout is disabled, so its click listener is not called. The else branch resets all
		// three, which a recycled row needs.
		if (entity.hasZ()) {
			holder.iv_praise.setImageResource(R.drawable.praise_detail_btn_grey);
			holder.tv_praise.setTextColor(mContext.getResources().getColorStateList(R.color.red_black999_font_color));
			holder.layout_praise.setEnabled(false);
		} else {
			holder.iv_praise.setImageResource(R.drawable.praise_detail_btn);
			holder.tv_praise.setTextColor(mContext.getResources().getColorStateList(R.color.black999_red_font_color));
			holder.layout_praise.setEnabled(true);
		}
		// Cleared first because a recycled row still holds the previous entity's images. Images
		// are then added in order: the server thumbnail if non-empty, the first object's thumbnail
		// if present, and then the list image, so at most three per row.
		holder.image_container.removeAllViews();
		//add server's images
		if(!StringUtil.isEmpty(entity.getThumbnail())){
			ImageView iv=new ImageView(mContext);
			iv.setLayoutParams(params);
			imageLoader.displayImage(entity.getThumbnail(), iv, getNormalOption());
			holder.image_container.addView(iv);
					iv.setOnClickListener(new PsThumbnailClickListener(this, entity));

		}
		//add first's image
		if(entity.getFristObj()!=null){
			ImageView iv=new ImageView(mContext);
			iv.setLayoutParams(params);
		imageLoader.displayImage(entity.getFristObj().thumbnail, iv, getNormalOption());
		holder.image_container.addView(iv);
		iv.setOnClickListener(new PsFirstImageClickListener(this, entity));
		}
		// This brace-less if guards only the following for loop. The bound min(1, size) shows at
		// most the first list entry, and none for an empty list.
		if(entity.getAllList()!=null)
		//一条信息中只显示1张，修改要修改此值。
		for (int i = 0; i < Math.min(1, entity.getAllList().size()); i++) {
			ImageView iv=new ImageView(mContext);
			iv.setLayoutParams(params);
			imageLoader.displayImage(entity.getAllList().get(i).thumbnail, iv, getNormalOption());
			holder.image_container.addView(iv);
			iv.setOnClickListener(new PsListImageClickListener(this, entity));
		}
		// One listener instance is shared by the discussion count and the whole row.
		final View.OnClickListener clickListener = new PsDiscussClickListener(this, entity);
		holder.tv_discuss.setOnClickListener(clickListener);
		convertView.setOnClickListener(clickListener);
		//分享
		holder.layout_share.setOnClickListener(new PsShareClickListener(this, entity));
		//参与悬赏
		holder.layout_try_ps.setOnClickListener(new PsTryClickListener(this, entity));
		
		// Praise clicks reach this listener only while the layout is enabled, that is when hasZ is
		// false.
		holder.layout_praise.setOnClickListener(new PsPraiseClickListener(this, entity));
		return convertView;
	}

	@Override
	public int getCount() {
		return psXplayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	private class PsXplayViewHolder{
		LinearLayout image_container,ps_action_layout;
		ImageView iv_ps_product;
		LinearLayout layout_praise,layout_share,layout_discuss,layout_try_ps;
		TextView tv_username,tv_desc,tv_time,tv_src_count,tv_price;
		TextView tv_praise,tv_share,tv_discuss,tv_try_ps;
		ImageView iv_praise;
		ImageView iv_user;
	}

}
