/*
 * Home screen with three pages switched by tabs: the show list, the play view and the user page.
 * onCreate wires the tabs and the message icons, registers for EventBus events, and asks for start
 * info, self login and app update. Every page switch goes through showPage, which keeps the user
 * page behind login. Events refresh pages and toggle the red points. Activity results go to the
 * visible page.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.UserhomeView;
import com.hh.loseface.content.XPlayView;
import com.hh.loseface.content.XShowListViewPager;
import com.rongc.shxj.R;

import app.common.AppPrefs;
import app.common.LoginManager;
import de.greenrobot.event.EventBus;
import entity.StartEntity;
import event.EventBusEvents;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

/**
 * 首页：秀场、玩、我 三页由底部选项卡切换，中间按钮拍照（diyclick）。启动时请求启动信息、
 * 自动登录（登录后领红包或签到）和检查更新；各页标题栏的消息图标打开消息中心。
 */
public class MainHomeActivity extends BaseActivity implements View.OnClickListener {

	Handler handler = new MainHomeHandler(this);
	StartEntity startEntity;
	XShowListViewPager xShowListViewPager;
	XPlayView xPlayView;
	UserhomeView userhomeViewNew;
	View iv_red_point;
	private RadioButton tab_xshow, tab_xplay, tab_user;
	/**
	 * Set once the user page has been shown; refresh events touch that page only after this.
	 */
	private boolean userPageInited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_home);
		xShowListViewPager = (XShowListViewPager) findViewById(R.id.xShowListViewPager);
		xPlayView = (XPlayView) findViewById(R.id.xPlayView);
		userhomeViewNew = (UserhomeView) findViewById(R.id.userhomeView);
		iv_red_point = findViewById(R.id.iv_red_point);
		tab_xshow = (RadioButton) findViewById(R.id.tab_xshow);
		tab_xplay = (RadioButton) findViewById(R.id.tab_xplay);
		tab_user = (RadioButton) findViewById(R.id.tab_user);
		tab_xshow.setOnClickListener(this);
		tab_xplay.setOnClickListener(this);
		tab_user.setOnClickListener(this);
		// 三页标题栏右侧的消息图标
		xShowListViewPager.findViewById(R.id.right_layout).setOnClickListener(this);
		xPlayView.findViewById(R.id.right_layout).setOnClickListener(this);
		userhomeViewNew.findViewById(R.id.right_layout).setOnClickListener(this);

		// Registered here and unregistered in onDestroy; the onEventMainThread methods receive
		// events only between those calls.
		EventBus.getDefault().register(this);
		RequestManager.requestStart(handler);
		LoginManager.getinstance().loginSelf(new LoginStateListener(this));
		RequestManager.requestAppUpdate(handler);
		upLoadImages();
		// Opens on the show page.
		showPage(tab_xshow);
	}

	@Override
	public void onResume() {
		super.onResume();
		// User info is fetched only when a user id is stored.
		if (!StringUtil.isEmpty(AppPrefs.getUserId())) {
			RequestManager.requestUserOtherInfo(handler, AppPrefs.getUserId());
		}
		// Only the visible user page refreshes its basic info.
		if (userhomeViewNew.getVisibility() == View.VISIBLE) {
			userhomeViewNew.refreshBaseMsg();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three title bars use the same id, so this one case serves each message icon.
		case R.id.right_layout:
			if (LoginManager.getinstance().hasLogin()) {
				startActivity(new Intent(this, MessageActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			// The other views given this listener are the three tabs, so the cast holds.
			showPage((RadioButton) v);
			break;
		}
	}

	private void showPage(RadioButton tab) {
		if (tab == tab_user && !LoginManager.getinstance().hasLogin()) {
			// “我”页要先登录，选项卡留在原页
			tab_user.setChecked(false);
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// Each tab is checked only if it is the one being shown.
		tab_xshow.setChecked(tab == tab_xshow);
		tab_xplay.setChecked(tab == tab_xplay);
		tab_user.setChecked(tab == tab_user);
		if (tab == tab_xshow) {
			showAndDismiss(xShowListViewPager, xPlayView, userhomeViewNew);
			// Each page's init runs every time it is shown; the play page also refreshes its list.
			xShowListViewPager.init();
		} else if (tab == tab_xplay) {
			showAndDismiss(xPlayView, xShowListViewPager, userhomeViewNew);
			xPlayView.init();
			xPlayView.refreshPs();
		} else {
			showAndDismiss(userhomeViewNew, xShowListViewPager, xPlayView);
			userhomeViewNew.init(AppPrefs.getUserId());
			userPageInited = true;
		}
	}

	/** 首页和三页标题栏上的新消息红点 */
	final void showRedPoint(boolean show) {
		// INVISIBLE keeps the points' space in the layout.
		int visibility = show ? View.VISIBLE : View.INVISIBLE;
		iv_red_point.setVisibility(visibility);
		xShowListViewPager.findViewById(R.id.tv_red_point).setVisibility(visibility);
		xPlayView.findViewById(R.id.tv_red_point).setVisibility(visibility);
		userhomeViewNew.findViewById(R.id.tv_red_point).setVisibility(visibility);
	}

	public void onEventMainThread(EventBusEvents.RefreshHomeEvent event) {
		// Acts only if the user page was opened. If the user has logged out, that page is reset
		// and the show page takes over.
		if (event.isRefreshUser() && userPageInited) {
			if (LoginManager.getinstance().hasLogin()) {
				userhomeViewNew.refreshData();
			} else {
				// 已退出登录：“我”页不再显示
				userPageInited = false;
				showPage(tab_xshow);
			}
		}
		if (event.isRefreshProduct()) {
			xShowListViewPager.refreshData();
		}
	}

	public void onEventMainThread(EventBusEvents.ShowRedPointEvent event) {
		showRedPoint(event.isShow());
	}

	public void onEventMainThread(EventBusEvents.NotifyRedPointEvent event) {
		showRedPoint(event.isShow());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 只交给发起选图/拍照/裁剪的那一页
		if (xPlayView.getVisibility() == View.VISIBLE) {
			xPlayView.onActivityResult(requestCode, resultCode, data);
		} else if (userhomeViewNew.getVisibility() == View.VISIBLE) {
			userhomeViewNew.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Exit needs two presses within INTERVAL. The first shows a toast and records the time,
		// and a second press within INTERVAL of it finishes.
		if (System.currentTimeMillis() - mLastTime > INTERVAL) {
			ToastUtil.showShort("再按一次退出");
			mLastTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
