/*
 * Shows each label entity as a header text followed by its comma-separated sub-labels, laid out in
 * code as rows of four equal-width TextViews. The header and every sub-label view carry their own
 * text as a tag. They all share one LabelItemClickListener, which reads the tag and passes it to
 * the ItemSelectedListener set through setItemSelectedListener. Sub-label rows are rebuilt on
 * every getView, and only the header and container views are recycled.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rongc.shxj.R;

import entity.LabelEntity;
import listener.ItemSelectedListener;

import java.util.List;

public class LabelAdapter extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	private List<LabelEntity> laberEntities;
	private Context context ;
	private int packageType;
	/**
	 * Sub-labels per row. It is also each row's weight sum, so each weight-1 TextView takes a
	 * quarter of the width.
	 */
	private final int fullNum = 4;
	public LabelAdapter(Context context, List<LabelEntity> laberEntities,int packageType) {
		this.context = context;
		this.packageType = packageType;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.laberEntities = laberEntities;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	    
	/**
	 * Package-visible so LabelItemClickListener can read it at tap time; while it is null, taps
	 * are ignored.
	 */
	ItemSelectedListener itemSelectedListener;
	public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder ;
		String curLabels[] ;
		LabelEntity laberentity = laberEntities.get(position);
		
		// The holder keeps the header view and container view so that recycled rows skip
		// findViewById.
		if (convertView==null) {
			holder = new LabelViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_search_emoji_label, null);
			holder.big_laber_tv = (TextView) convertView.findViewById(R.id.big_laber_tv);
			holder.small_laber_layout = (LinearLayout) convertView.findViewById(R.id.small_laber_layout);
			convertView.setTag(holder);
		}else{
			holder = (LabelViewHolder) convertView.getTag();
		}
		
		// Input without commas becomes one label, so an empty string gives one empty label. split
		// drops trailing empties, so "a,b," gives ["a","b"].
		if (laberentity.laberSmall.contains(",")) {
			curLabels = laberentity.laberSmall.split(",");
		}else{
			curLabels = new String[1];
			curLabels[0] = laberentity.laberSmall ;
		}
		// The split labels are also stored as the tag of the sub-label container.
		holder.small_laber_layout.setTag(curLabels);
		
		holder.big_laber_tv.setText(laberentity.laberTotal);
		// A recycled row still holds the previous item's sub-label rows, so they are removed
		// before rebuilding.
		holder.small_laber_layout.removeAllViews();
		int curViewCount ;
		boolean flag = true ;
		// The row count is the ceiling of length/4. For example, 8 labels give 2 full rows with
		// flag true, while 10 labels give 3 rows with flag false and 10%4 = 2 labels in the last
		// row.
		if (curLabels.length%fullNum==0) {
			curViewCount = curLabels.length/fullNum ;
		}else{
			curViewCount = curLabels.length/fullNum+1 ;
			flag = false ;
		}

		holder.big_laber_tv.setTag(laberentity.laberTotal);
		holder.big_laber_tv.setOnClickListener(itemClickListener);

		for (int i = 0; i < curViewCount ; i++) {
			LinearLayout Llayout = new LinearLayout(context);
			Llayout.setWeightSum(fullNum);
			int containNum ;
			if (flag) {
				containNum = fullNum ;
			}else{
				if (i==curViewCount-1) {
					containNum = curLabels.length%fullNum ;

				}else{
					containNum = fullNum ;
				}
			}
			for (int j = 0; j < containNum ; j++) {
				TextView tv = new TextView(context);
				// Maps row and column to the flat array; row 1, column 2 reads index 1*4+2 = 6.
				tv.setText(curLabels[i*fullNum+j]);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 10, 0, 10);
				
				// Width 0 with weight 1 splits the row into equal quarters, so a short last row
				// leaves empty space on the right.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				tv.setLayoutParams(params);
				Llayout.addView(tv);
				
				tv.setTag(curLabels[i*fullNum+j]);
				tv.setOnClickListener(itemClickListener);
			}
			holder.small_laber_layout.addView(Llayout);
		}
		return convertView;
	}

	/**
	 * One listener shared by all views. The field initialiser runs before the constructor body, so
	 * the listener exists before any getView.
	 */
	private View.OnClickListener itemClickListener = new LabelItemClickListener(this);
	
	@Override
	public int getCount() {
		return laberEntities.size();
	}
	
	private class LabelViewHolder{
		TextView big_laber_tv ;
		LinearLayout small_laber_layout ;
	}
}
