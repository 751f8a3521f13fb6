/*
 * Draws one row per CaseEntity: the image comes through the base adapter's image loader with its
 * middle options, then the title and description are set.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.CaseEntity;

import java.util.List;

/**
 * 案例：图片、标题、说明
 */
public class CaseAdapter extends BaseEmojiAdapter {
	private final List<CaseEntity> caseList;

	public CaseAdapter(Context context, List<CaseEntity> caseList) {
		super(context);
		this.caseList = caseList;
	}

	@Override
	public int getCount() {
		return caseList.size();
	}

	@Override
	public Object getItem(int position) {
		return caseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row has its image, title and description all set again below, so nothing from
		// an earlier case stays.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_case, null);
		}
		CaseEntity entity = caseList.get(position);
		imageLoader.displayImage(entity.imageUrl, (ImageView) convertView.findViewById(R.id.iv_case), getMiddleOption());
		((TextView) convertView.findViewById(R.id.tv_title)).setText(entity.title);
		((TextView) convertView.findViewById(R.id.tv_desc)).setText(entity.description);
		return convertView;
	}
}
