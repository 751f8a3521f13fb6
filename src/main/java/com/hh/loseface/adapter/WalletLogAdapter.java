/*
 * Shows a wallet transaction log as list rows inflated from item_wallet_red_log, using the
 * inherited layout inflater and context. getView recycles rows through a view holder kept in the
 * row's tag. It then fills the signed amount, balance, description, extra text and time from the
 * entry at that position.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.WalletLogEntity;

import java.util.List;

public class WalletLogAdapter extends BaseEmojiAdapter {
    List<WalletLogEntity> walletLogList;

    public WalletLogAdapter(Context context, List<WalletLogEntity> walletLogList) {
        super(context);
        this.walletLogList = walletLogList;
    }


    @Override
    public int getCount() {
        return walletLogList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final WalletLogEntity walletLogEntity = walletLogList.get(position);
        WalletLogViewHolder walletLogViewHolder;
        // A new row is inflated and its five text views are looked up only when no recycled view
        // is passed in; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_wallet_red_log, null);
            walletLogViewHolder = new WalletLogViewHolder();
            walletLogViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            walletLogViewHolder.tv_in_ex = (TextView) convertView.findViewById(R.id.tv_in_ex);
            walletLogViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            walletLogViewHolder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
            walletLogViewHolder.tv_extra = (TextView) convertView.findViewById(R.id.tv_extra);
            convertView.setTag(walletLogViewHolder);
        } else {
            walletLogViewHolder = (WalletLogViewHolder) convertView.getTag();
        }
        // Type "1" gets a plus sign in the dark colour; every other type, including an unknown
        // one, gets a minus sign in the red colour. For example, price 5 with type "1" shows "+5".
        // getType must not return null, or equals throws.
        if (walletLogEntity.getType().equals("1")) {
            walletLogViewHolder.tv_in_ex.setText("+" + walletLogEntity.getPrice());
            walletLogViewHolder.tv_in_ex.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        } else {
            walletLogViewHolder.tv_in_ex.setText("-" + walletLogEntity.getPrice());
            walletLogViewHolder.tv_in_ex.setTextColor(mContext.getResources().getColor(R.color.red_fe09fe_normal));
        }
        walletLogViewHolder.tv_balance.setText(walletLogEntity.getEndAccountPrice());
        walletLogViewHolder.tv_content.setText(walletLogEntity.getTypeStr());
        walletLogViewHolder.tv_extra.setText(walletLogEntity.getExtra());
        walletLogViewHolder.tv_time.setText(walletLogEntity.getAddTime());
        return convertView;
    }

    private class WalletLogViewHolder {
        TextView tv_in_ex;
        TextView tv_content;
        TextView tv_time;
        TextView tv_balance;
        TextView tv_extra;
    }
}
