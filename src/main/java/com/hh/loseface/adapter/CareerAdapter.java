/*
 * Shows career entries as plain text rows, highlighting at most one row. setSelect stores the
 * chosen position and asks the list to redraw, and getView then colours the matching row black and
 * every other row grey.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rongc.shxj.R;

import entity.CareerEntity;

import java.util.List;

public class CareerAdapter extends BaseAdapter {
    private List<CareerEntity> careerList;
    private Context mContext;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSelect is called.
     */
    private int select = -1;

    public CareerAdapter(Context mContext, List<CareerEntity> careerList) {
        this.mContext = mContext;
        this.careerList = careerList;
    }

    public void setSelect(int select){
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return careerList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        final CareerEntity careerEntity = careerList.get(position);
        // A new TextView is built on every call, so a row's colour never carries over from another
        // position.
        TextView tv_career = new TextView(mContext);
        tv_career.setPadding(18, 24, 0, 24);
        tv_career.setText(careerEntity.name);
        if (select == position) {
            tv_career.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            tv_career.setTextColor(mContext.getResources().getColor(R.color.grey_home_btn));
        }
        return tv_career;
    }
}
