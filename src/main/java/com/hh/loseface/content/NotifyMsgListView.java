/*
 * Lists one type of notification message for a user, one page at a time. init builds a
 * MessageAdapter over messageList, adds a load-more footer, requests page 1 and listens for
 * scrolling. Stopping at the last row bumps currentPage and requests that page with the same type
 * and user. Taps open the message's product; long presses, wired only for the signed-in user's own
 * list, open a delete dialog.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hh.loseface.activity.ProductDetailActivity;
import com.hh.loseface.adapter.MessageAdapter;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.widget.DeleteMsgDialog;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import request.RequestManager;
import app.common.AppConstants;
import app.common.AppPrefs;
import entity.MessageEntity;
import entity.ProductEntity;

public class NotifyMsgListView extends BaseView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Page numbers start at 1, and init always asks for this page.
	 */
	private static final int DEFAULT_PAGE = 1;

	private ListView notifyListView;
	MessageAdapter messageAdapter;
	private String userId;

	List<MessageEntity> messageList = new ArrayList<MessageEntity>();

	int currentPage = DEFAULT_PAGE;
	boolean isRefresh = true;
	boolean isLoadMore;
	boolean canLoadMore = true;
	boolean hasInited;

	Handler handler = new NotifyMsgHandler(this);

	/**
	 * Passed unchanged to every requestMessagelist call, so the view shows one type of message for
	 * its whole life.
	 */
	int messageType;

	/**
	 * This constructor inflates the layout and finds the ListView that init then uses.
	 */
	public NotifyMsgListView(Context mContext, int messageType) {
		super(mContext);
		this.mContext = mContext;
		this.messageType = messageType;
		mLayoutInflater.inflate(R.layout.view_sticknavlayout_listview, this, true);
		this.findView();
	}

	public NotifyMsgListView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;

		this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void findView() {
		notifyListView = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);

	}

	/**
	 * userId must be non-null, since equals is called on it below. The adapter keeps a reference
	 * to messageList, and the scroll and click listeners are all this view.
	 */
	public void init(String userId) {
		if (!hasInited) {
			this.userId = userId;
			messageAdapter = new MessageAdapter(mContext, messageList);
			AddFooterLoadMore(notifyListView);
			notifyListView.setAdapter(messageAdapter);
			notifyListView.setOnScrollListener(this);
			RequestManager.requestMessagelist(handler, messageType, this.userId, DEFAULT_PAGE);
			notifyListView.setOnItemClickListener(this);
			// only the owner of the messages may delete them
			if (userId.equals(AppPrefs.getUserId())) {
				notifyListView.setOnItemLongClickListener(this);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer's row lies past the end of messageList and holds no message.
		if (position >= messageList.size()) {
			return false;
		}
		// The dialog listener is given the entity, its position and the dialog itself, so it can
		// act on exactly this row.
		MessageEntity messageEntity = messageList.get(position);
		DeleteMsgDialog deleteMsgDialog = new DeleteMsgDialog(mContext);
		deleteMsgDialog.setOnItemClickListener(new MsgDeleteItemClickListener(this, messageEntity, position, deleteMsgDialog));
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The size check also keeps taps on the footer row from reading past the end of the list.
		if (messageList != null && messageList.size() > position) {
			MessageEntity messageEntity = messageList.get(position);
			// System pushes open nothing. All others are marked read and open the
			// product, carrying only its id and head image.
			if (!messageEntity.type.equals(String.valueOf(AppConstants.ProductEvent.system_push)))
			{
				// The message is marked read before the detail screen opens.
				RequestManager.requestMessageRead(0, messageEntity.messageId);
				Intent productDisIntent = new Intent(mContext, ProductDetailActivity.class);
				ProductEntity productEntity = new ProductEntity();
				productEntity.productId = messageEntity.productId;
				productEntity.headImageUrl = messageEntity.headImageUrl;
				productDisIntent.putExtra("productEntity", productEntity);
				mContext.startActivity(productDisIntent);
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only fires once scrolling stops with the last row showing, so one fling (touch, fling,
		// idle) advances currentPage and requests that page once.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore) {
			int lastVisiblePosition = view.getLastVisiblePosition();
			// Example: 20 messages plus the footer give a count of 21, so resting on position 20
			// loads more, and currentPage goes from 1 to 2 before page 2 is requested. canLoadMore
			// is never changed here.
			if (lastVisiblePosition == view.getCount() - 1) {
				if (lastVisiblePosition == view.getCount() - 1) {
					isRefresh = false;
					isLoadMore = true;
					currentPage++;

					RequestManager.requestMessagelist(handler, messageType, userId, currentPage);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
