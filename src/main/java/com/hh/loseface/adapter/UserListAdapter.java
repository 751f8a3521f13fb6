/*
 * Adapter for a user list whose rows show avatar, nickname and fans count; tapping a row opens
 * that user's home page. The row view's tag holds its ViewHolder and the avatar view's tag holds
 * the current UserEntity, which is how the one shared onClick finds the user.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.activity.UserHomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import java.util.List;

import entity.UserEntity;

/**
 * 用户列表：头像、昵称、粉丝数，点击打开该用户主页。
 */
public class UserListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<UserEntity> userList;
	private LayoutInflater mLayoutInflater;
	Context mContext;
	/**
	 * The loader is the shared singleton. The options below cache both in memory and on disk and
	 * decode as RGB_565, two bytes per pixel instead of the four of ARGB_8888.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public UserListAdapter(Context context, List<UserEntity> list) {
		mContext = context;
		userList = list;
		mLayoutInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal_image_loading)
				.showImageForEmptyUri(R.drawable.normal_image_error)
				.showImageOnFail(R.drawable.normal_image_error)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserEntity entity = userList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_user_list, null);
			holder = new ViewHolder();
			holder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
			convertView.setTag(holder);
			// The listener is attached only when a row is first inflated. It stays correct on
			// reuse because onClick reads the user from the avatar tag, which is rewritten on
			// every call.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(entity.headImageUrl, holder.iv_user, options);
		holder.tv_username.setText(entity.nickName);
		holder.tv_fans.setText("粉丝" + entity.fansCount);
		// This has to be set on every call, not only on inflate, or a recycled row would open the
		// user it showed before.
		holder.iv_user.setTag(entity);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Two hops: the row tag gives the holder, and the holder's avatar tag gives the entity
		// bound in getView.
		UserEntity entity = (UserEntity) ((ViewHolder) v.getTag()).iv_user.getTag();
		Intent intent = new Intent(mContext, UserHomeActivity.class);
		intent.putExtra("discussUserId", entity.userId);
		mContext.startActivity(intent);
	}

	private class ViewHolder {
		ImageView iv_user;
		TextView tv_username, tv_fans;
	}
}
