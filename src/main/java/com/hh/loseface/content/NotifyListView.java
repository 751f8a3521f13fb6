/*
 * Shows three notification rows, for praises, comments and system messages, each with its own
 * count TextView. The constructor that takes only a context inflates the layout, binds the three
 * counts, routes every row click to onClick and requests the message counts with a handler built
 * on this view. onClick then hides the tapped row's count and opens NotifyActivity for that kind
 * of message.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.hh.loseface.activity.NotifyActivity;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import request.RequestManager;
import app.common.AppConstants;

public class NotifyListView extends BaseView implements View.OnClickListener {

	TextView tv_praise_num;
	TextView tv_discussed_num;
	TextView tv_system_num;

	/**
	 * Field initialisers run after super() and before the rest of the constructor body, so the
	 * handler already exists when requestMessageCount receives it.
	 */
	Handler handler = new NotifyCountHandler(this);

	public NotifyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_notify_listview, this, true);
	}

	public NotifyListView(Context mContext) {
		super(mContext);

		mLayoutInflater.inflate(R.layout.view_notify_listview, this, true);

		this.findViewById(R.id.praised_notify_layout).setOnClickListener(this);
		this.findViewById(R.id.discussed_notify_layout).setOnClickListener(this);
		this.findViewById(R.id.system_notify_layout).setOnClickListener(this);

		tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
		tv_discussed_num = (TextView) findViewById(R.id.tv_discussed_num);
		tv_system_num = (TextView) findViewById(R.id.tv_system_num);

		RequestManager.requestMessageCount(handler);
	}

	@Override
	public void onClick(View v) {
		// One intent is built for every tap; an id matching none of the three rows falls to
		// default and starts nothing.
		Intent intent = new Intent(mContext, NotifyActivity.class);
		int id = v.getId();
		// Hides the tapped row's badge, then opens NotifyActivity with the praise, comment or
		// system MessageType.
		switch (id) {
		case R.id.praised_notify_layout:
			tv_praise_num.setVisibility(View.GONE);
			intent.putExtra("type", AppConstants.MessageType.praised);
			mContext.startActivity(intent);
			break;
		case R.id.discussed_notify_layout:
			tv_discussed_num.setVisibility(View.GONE);
			intent.putExtra("type", AppConstants.MessageType.discussed);
			mContext.startActivity(intent);
			break;
		case R.id.system_notify_layout:
			tv_system_num.setVisibility(View.GONE);
			intent.putExtra("type", AppConstants.MessageType.system);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}

	}
}
