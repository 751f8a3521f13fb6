/*
 * Backs the recommended label list held by LabelShowView and reuses rows through a view holder
 * kept in each row's tag. Each row shows the label's cover at a square size derived from screen
 * width, and its name with a product count. The row opens a search for the label, and the add icon
 * tries to follow it. The cover layout params are computed once and cached on the owning view for
 * all rows.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

import entity.LabelEntity2;

/**
 * 
 * 类描述：推荐标签适配器
 */
class LabelAdapter extends BaseAdapter {
	final LabelShowView labelView;

	LabelAdapter(LabelShowView labelView) {
		this.labelView = labelView;
	}

	@Override
	public int getCount() {
		// The row count follows labelList directly, so whoever changes that list must then call
		// notifyDataSetChanged, as LabelShowHandler does.
		return labelView.labelList.size();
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
		final LabelEntity2 labelEntity = labelView.labelList.get(position);
		LabelShowView.LabelViewHolder labelViewHolder = null;
		// A row is inflated and its views looked up only when no recycled view is given; otherwise
		// the holder in the tag is reused.
		if (convertView == null) {
			labelViewHolder = labelView.new LabelViewHolder();
			convertView = labelView.mLayoutInflater.inflate(R.layout.item_hot_lalel, null);
			labelViewHolder.iv_hot_label = (ImageView) convertView.findViewById(R.id.iv_hot_label);
			labelViewHolder.iv_add_label = (ImageView) convertView.findViewById(R.id.iv_add_label);
			labelViewHolder.tv_hot_label = (TextView) convertView.findViewById(R.id.tv_hot_label);
			convertView.setTag(labelViewHolder);
		} else {
			labelViewHolder = (LabelShowView.LabelViewHolder) convertView.getTag();
		}

		// The size is computed once from the first bound row's params and cached on labelView, and
		// every later row gets that same object. A 1080-pixel-wide screen gives 360 by 360.
		if (labelView.imageLayoutParms == null) {
			labelView.imageLayoutParms = (RelativeLayout.LayoutParams) labelViewHolder.iv_hot_label
					.getLayoutParams();
			labelView.imageLayoutParms.width = AppConfig.mScreenWidth / 3;
			labelView.imageLayoutParms.height = AppConfig.mScreenWidth / 3;
		}


		labelViewHolder.iv_hot_label.setLayoutParams(labelView.imageLayoutParms);
		labelView.imageLoader.displayImage(labelEntity.cover,
				labelViewHolder.iv_hot_label, labelView.getNormalOption(true));
		// Shows the name with the count in parentheses, for example name(12).
		labelViewHolder.tv_hot_label.setText(labelEntity.labelName + "("
				+ labelEntity.productCount + ")");

		// 标签点击事件
		convertView.setOnClickListener(new LabelSearchClickListener(this, labelEntity));

		// 添加标签点击事件
		labelViewHolder.iv_add_label.setOnClickListener(new LabelAddClickListener(this, labelEntity));

		// Both listeners are replaced on every bind, so a recycled row always acts on the label at
		// its current position.
		return convertView;
	}

}
