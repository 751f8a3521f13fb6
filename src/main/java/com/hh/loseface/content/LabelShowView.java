/*
 * Shows a user's attention labels as rows of up to three label views, above a grid of hot labels.
 * init stores the user info, requests hot labels with this view's handler, gives the grid its
 * adapter and, when the info is non-null, rebuilds the attention rows. refreshData clears
 * hasInited first so that init runs again. initLabelList returns the given labels minus those
 * whose names appear among the attention labels. A MsgChangedListener can be attached from
 * outside.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import request.RequestManager;
import entity.LabelEntity2;
import entity.UserOtherInfoEntity;

public class LabelShowView extends BaseView {

	private GridView hot_labelGrid;

	LinearLayout user_labelLayout;
	RelativeLayout.LayoutParams imageLayoutParms;

	/**
	 * Labels per row: each row's weightSum is set to this, and each label gets weight 1, so a row
	 * is split into thirds.
	 */
	private final int fullNum = 3;

	UserOtherInfoEntity userOtherInfoEntity;

	List<LabelEntity2> originLabelList = new ArrayList<LabelEntity2>();
	List<LabelEntity2> labelList = new ArrayList<LabelEntity2>();

	/**
	 * init does its work only while this is false; refreshData sets it false before calling init.
	 */
	boolean hasInited;
	MsgChangedListener msgChangedListener;
	/**
	 * Both the handler and the adapter are built in field initialisers, so they exist before
	 * either constructor body runs and before init passes them on.
	 */
	Handler handler = new LabelShowHandler(this);
	BaseAdapter labelSHowAdapter = new LabelAdapter(this);

	public LabelShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mLayoutInflater.inflate(R.layout.item_label_show, this, true);
		user_labelLayout = (LinearLayout) findViewById(R.id.user_labelLayout);
		hot_labelGrid = (GridView) findViewById(R.id.hot_labelGrid);

	}

	public LabelShowView(Context context) {
		super(context);
		this.mLayoutInflater.inflate(R.layout.item_label_show, this, true);
		user_labelLayout = (LinearLayout) findViewById(R.id.user_labelLayout);
		hot_labelGrid = (GridView) findViewById(R.id.hot_labelGrid);
	}

	public void refreshData(UserOtherInfoEntity userOtherInfoEntity) {
		hasInited = false;
		this.init(userOtherInfoEntity);
	}

	public void init(UserOtherInfoEntity userOtherInfoEntity) {
		// The user info may be null: hot labels are still requested and the grid still gets its
		// adapter, but the attention rows are left as they are.
		if (!hasInited) {
			this.userOtherInfoEntity = userOtherInfoEntity;
			RequestManager.requestHotLaber(handler);
			hot_labelGrid.setAdapter(labelSHowAdapter);
			if (userOtherInfoEntity != null)
				initAttentionLabel(userOtherInfoEntity, user_labelLayout);
		}
	}

	/**
	 * Null attention labels leave the layout untouched. Otherwise the row count is len divided by
	 * fullNum, rounded up: len 7 gives 7 % 3 = 1, so row = 2 + 1 = 3 and isFull is false; len 6
	 * gives row = 2 with isFull true; len 0 gives no rows and an emptied layout.
	 */
	final void initAttentionLabel(UserOtherInfoEntity userOtherInfo, LinearLayout user_labelLayout) {
		if (userOtherInfo.getAttentionLabels() == null) {
		} else {
			user_labelLayout.removeAllViews();

			int row;

			int len = userOtherInfo.getAttentionLabels().length;

			final boolean isFull;

			if (len % fullNum == 0) {
				row = len / fullNum;
				isFull = true;
			} else {
				row = len / fullNum + 1;
				isFull = false;
			}

			user_labelLayout.removeAllViews();
			for (int i = 0; i < row; i++) {
				LinearLayout linearLayout = new LinearLayout(mContext);
				linearLayout.setWeightSum(fullNum);

				// the last row may hold fewer than fullNum labels
				int k = (isFull == true ? fullNum : i != row - 1 ? fullNum : len % fullNum);

				// With len 7, rows 0 and 1 take k = 3 and the last row takes 7 % 3 = 1, so the
				// index i * fullNum + j runs over 0 to 6 exactly once.
				for (int j = 0; j < k; j++) {
					View individualLabelView = mLayoutInflater.inflate(R.layout.item_label_added, null);
					final TextView tv_label = (TextView) individualLabelView.findViewById(R.id.tv_label);

					// Caps each label's text below a third of the screen width: on a 1080 px
					// screen, 1080 / 3.8 = 284.2, which the int cast truncates to 284.
					tv_label.setMaxWidth((int) (AppConfig.mScreenWidth / 3.8));

					ImageView iv_delete = (ImageView) individualLabelView.findViewById(R.id.iv_delete);

					tv_label.setText(userOtherInfo.getAttentionLabels()[i * fullNum + j]);
					// Width 0 with weight 1 makes the row share its width equally among up to
					// three labels, whatever the text length.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					individualLabelView.setLayoutParams(layoutParams);
					linearLayout.addView(individualLabelView);
					tv_label.setOnClickListener(new LabelTextClickListener(this));

					// The delete listener is given this label's own TextView, so each one is tied
					// to the label it was created with.
					iv_delete.setOnClickListener(new LabelDeleteClickListener(this, tv_label));

				}

				user_labelLayout.addView(linearLayout);
			}
		}

	}

	class LabelViewHolder {
		TextView tv_hot_label;
		ImageView iv_add_label;
		ImageView iv_hot_label;
	}

	/**
	 * A null or empty attention array returns the same list object, not a copy. Otherwise a copy
	 * is made, and for each attention name the first label with an equal labelName is removed.
	 * Example: [a, b, c] with attention [b] gives [a, c]; a name listed twice removes two matching
	 * labels.
	 */
	final List<LabelEntity2> initLabelList(List<LabelEntity2> originLabelList, String[] attentionLabels) {
		List<LabelEntity2> initLabelList;
		if (attentionLabels == null || attentionLabels.length == 0)
			initLabelList = originLabelList;
		else {
			List<LabelEntity2> product = new ArrayList<LabelEntity2>();
			product.addAll(originLabelList);
			int j = attentionLabels.length;
			for (int i = 0; i < j; i++) {
				String str = attentionLabels[i];
				int labelSize = product.size();
				// The size is read before this loop runs; the break right after remove stops the
				// stale bound from being used on the shrunken list.
				for (int k = 0; k < labelSize; k++) {
					LabelEntity2 label = product.get(k);
					if (label.labelName.equals(str)) {
						product.remove(k);
						break;
					}
				}
			}
			initLabelList = product;
		}
		return initLabelList;
	}

	public void setOnMsgChangedListener(MsgChangedListener msgChangedListener) {
		this.msgChangedListener = msgChangedListener;
	}

	public static interface MsgChangedListener {
		public void msgChanged(UserOtherInfoEntity userOtherInfoEntity);
	}

}
