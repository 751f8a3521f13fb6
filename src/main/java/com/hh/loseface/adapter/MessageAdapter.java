/*
 * Binds notification messages to list rows. Each row shows a time, a sender name and avatar, a
 * product image, and either an action word or a content line, chosen by message type. Types 1 to 5
 * show the sender's nickname and avatar, loaded through ImageLoader. Types 0, 6, 7 and 101 show
 * the app icon with a message line. Every bind attaches a new MessageUserClickListener to the
 * avatar, which opens the sender's home page. Images share one set of display options, with
 * placeholders and with memory and disk caching.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import entity.MessageEntity;
import util.StringUtil;

import java.util.List;

public class MessageAdapter  extends BaseAdapter {
	
	private List<MessageEntity> messageList;
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Package-visible so MessageUserClickListener can start activities from it.
	 */
	Context mContext;
	public MessageAdapter(Context context,List<MessageEntity> messageList) {
		this.messageList = messageList;
		mContext = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Shows the loading drawable while an image fetches and the error drawable for an empty
		// URI or a failure. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_image_loading) // resource or drawable
			.showImageForEmptyUri(R.drawable.normal_image_error) // resource or drawable
			.showImageOnFail(R.drawable.normal_image_error) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}
	@Override
	public int getCount() {
		return messageList.size();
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
		MessageViewHolder holder;
		MessageEntity messageEntity = messageList.get(position);
		// Standard holder recycling: new rows are inflated and looked up once, and reused rows
		// read the holder from their tag.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_message, null);
			holder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
			holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_user_action = (TextView) convertView.findViewById(R.id.tv_user_action);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// A recycled row is given an empty time rather than keeping the previous message's time.
		if(!StringUtil.isEmpty(messageEntity.createdWhen)){
			holder.tv_time.setText(StringUtil.getDate(messageEntity.createdWhen));
		}else {
			holder.tv_time.setText("");
		}
		// Reset on every bind because type 101 hides the product image; without this, a recycled
		// row that last showed type 101 would keep it hidden.
		holder.iv_product.setVisibility(View.VISIBLE);
		// Each case sets the visibility of the action and content views itself because rows are
		// reused across types. An unlisted type falls to default and keeps the recycled row's
		// name, avatar and texts.
		switch (messageEntity.getMessageType()) {
		// Type 0 is a system row with the app name and icon, the product image and a fixed
		// approval message.
		case 0:
			holder.tv_user_action.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_username.setText(R.string.app_name);
			holder.iv_user.setImageResource(R.drawable.icon_loseface);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			holder.tv_content.setText("您的作品发表审核通过");
			break;
		// 点赞
		case 1:
			holder.tv_user_action.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.tv_username.setText(messageEntity.nickName);
			holder.tv_user_action.setText("赞了");
			// The avatar comes from headImageUrl; an empty URL shows the error drawable from
			// options.
			imageLoader.displayImage(messageEntity.headImageUrl, holder.iv_user ,options);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			break;
		// 踩
		case 2:
			holder.tv_user_action.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.tv_username.setText(messageEntity.nickName);
			holder.tv_user_action.setText("踩了");
			imageLoader.displayImage(messageEntity.headImageUrl, holder.iv_user ,options);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			break;
			// 分享
		case 3:
			holder.tv_user_action.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.tv_username.setText(messageEntity.nickName);
			imageLoader.displayImage(messageEntity.headImageUrl, holder.iv_user ,options);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			holder.tv_user_action.setText("分享了");
			holder.tv_content.setVisibility(View.GONE);
			break;
			// 评论
		case 4:
			holder.tv_user_action.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_username.setText(messageEntity.nickName);
			imageLoader.displayImage(messageEntity.headImageUrl, holder.iv_user ,options);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			holder.tv_user_action.setText("评论了");
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(messageEntity.content);
			break;
			// 下载
		case 5:
			holder.tv_user_action.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.tv_username.setText(messageEntity.nickName);
			imageLoader.displayImage(messageEntity.headImageUrl, holder.iv_user ,options);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			holder.tv_user_action.setText("下载了");
			break;
			// 图片被举报
		case 6:
			holder.tv_user_action.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_username.setText(R.string.app_name);
			holder.iv_user.setImageResource(R.drawable.icon_loseface);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			// The report notice embeds the creation time formatted by StringUtil.getDate.
			holder.tv_content.setText("你于"+StringUtil.getDate(messageEntity.createdWhen)+"发送的图片被举报，暂时下线，等待审核通知");
			break;
		// 恢复下线
		case 7:
			holder.tv_user_action.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_username.setText(R.string.app_name);
			holder.iv_user.setImageResource(R.drawable.icon_loseface);
			imageLoader.displayImage(messageEntity.productUrl, holder.iv_product ,options);
			holder.tv_content.setText("亲，你于"+StringUtil.getDate(messageEntity.createdWhen)+"日被举报下线的图片已经重新上线，谢谢支持。");
			break;
		// Type 101 shows productId in the name slot and has no product image; INVISIBLE keeps the
		// image's space in the layout.
		case 101:
			holder.tv_user_action.setVisibility(View.GONE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_username.setText(messageEntity.productId);
			holder.iv_user.setImageResource(R.drawable.icon_loseface);
			holder.iv_product.setVisibility(View.INVISIBLE);
			holder.tv_content.setText(messageEntity.content);
			break;
		default:
			break;
		}
		// A new listener on every bind ensures it refers to the entity now in this row. It ignores
		// types 0 and 7 and empty sender ids.
		holder.iv_user.setOnClickListener(new MessageUserClickListener(this, messageEntity));
		return convertView;
	}
	
	private class MessageViewHolder{
		ImageView iv_user,iv_product;
		TextView tv_username,tv_user_action,tv_time,tv_content;
	}

}
