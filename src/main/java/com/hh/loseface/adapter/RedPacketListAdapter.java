/*
 * List adapter for red-packet records that reuses the wallet log row layout. Each row shows the
 * type text, the amount prefixed with a plus sign, the extra note and the formatted add time.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.RedLogEntity;
import util.StringUtil;

import java.util.List;

/**
 * 红包明细：来源、金额、说明、时间（与钱包明细同一行布局）
 */
public class RedPacketListAdapter extends BaseEmojiAdapter {
	private final List<RedLogEntity> redLogList;

	public RedPacketListAdapter(Context context, List<RedLogEntity> redLogList) {
		super(context);
		this.redLogList = redLogList;
	}

	@Override
	public int getCount() {
		return redLogList.size();
	}

	@Override
	public Object getItem(int position) {
		return redLogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled without a holder, so each call looks every TextView up again. The
			// row is inflated with no parent.
			convertView = mLayoutInflater.inflate(R.layout.item_wallet_red_log, null);
		}
		RedLogEntity entity = redLogList.get(position);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(entity.typeStr);
		((TextView) convertView.findViewById(R.id.tv_in_ex)).setText("+" + entity.price);
		((TextView) convertView.findViewById(R.id.tv_extra)).setText(entity.extra);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.getDate(entity.addTime));
		// The shared layout has a balance column that this adapter never fills. It is hidden on
		// every call, whether the row is new or recycled.
		convertView.findViewById(R.id.tv_balance).setVisibility(View.GONE);
		return convertView;
	}
}
