/*
 * Shows one circle's home page: a header with cover, description, follow button and two tabs above
 * a pull-to-refresh list that shows either the circle's products or its users. Both tabs share one
 * list view, swapping between CircleProductAdapter and CircleUserAdapter and keeping separate page
 * counters, while CircleHomeHandler receives detail, list, follow and removal replies. The owner
 * gets a management menu and an edit mode for removing products; other users get a follow button
 * and a private-message menu. A RefreshListEvent from EventBus reloads the circle detail.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.CircleProductAdapter;
import com.hh.loseface.adapter.CircleUserAdapter;
import com.hh.loseface.base.BaseActivity;
import event.EventBusEvents;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import entity.CircleEntity;
import entity.ProductEntity;
import entity.UserAccountEntity;
import entity.UserEntity;
import request.RequestManager;
import com.hh.loseface.widget.SelectPopupWindow;
import app.common.AppPrefs;
import util.StringUtil;
import com.rongc.shxj.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子主页
 */
public class CircleHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Circle detail used by the menu, follow button and header; topRightClick does nothing while
     * it is null, and the follow click needs it to be set.
     */
    CircleEntity circleEntity;
    ImageView circle_home_cover;
    Button btn_follow;
    private View headView;
    private RadioButton product_tab;
    private RadioButton msg_tab;
    private TextView tv_signature;

    PullToRefreshListView circleHomeListView;
    SelectPopupWindow listPopupWindow;

    UserAccountEntity userMsgEntity;
    boolean sendMsg = false;
    CircleProductAdapter circleProductAdapter;
    /**
     * Backing list kept across tab switches, so returning to the product tab reuses products
     * already loaded.
     */
    List<ProductEntity> productLists;

    CircleUserAdapter circleUserAdapter;
    List<UserEntity> userLists;

    private static final int DEFAULT_PAGE = 1;
    boolean isProduct = true;
    /**
     * Page counters start at 1; refreshProduct resets only the counter of the tab that is shown.
     */
    int currentProductPage = DEFAULT_PAGE;
    boolean isRefresh = true;
    boolean isLoadMore;

    int currentFansPage = DEFAULT_PAGE;

    boolean hasNormalInited;
    boolean hasFansInited;

    Handler handler = new CircleHomeHandler(this);
    String circleId;
    /**
     * Separate handler kept apart from the one used for data requests.
     */
    Handler completeHandler = new CircleHomeRefreshHandler(this);
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_home);
        initTitleBar(R.string.circle_detail, R.drawable.back_btn, R.drawable.more_right, 0, 0);
        circleId = getIntent().getStringExtra("circleId");
        findView();
        init();
    }

    private void findView() {
        circleHomeListView = (PullToRefreshListView) findViewById(R.id.circleHomeListView);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Inflated with a null parent, so the header's layout params come from the list it is
        // added to.
        headView = getLayoutInflater().inflate(R.layout.header_circle_home, null);
        circle_home_cover = (ImageView) headView.findViewById(R.id.user_home_cover);
        product_tab = (RadioButton) headView.findViewById(R.id.product_tab);
        msg_tab = (RadioButton) headView.findViewById(R.id.msg_tab);
        btn_follow = (Button) headView.findViewById(R.id.btn_follow);
        tv_signature = (TextView) headView.findViewById(R.id.tv_signature);
        // Cover is full screen width and 40/72 of it high; a 720-pixel screen gives 720 × 400.
        circle_home_cover.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.mScreenWidth, AppConfig.mScreenWidth * 40 / 72));
        product_tab.setOnClickListener(this);
        msg_tab.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Registers for RefreshListEvent delivered to onEventMainThread, until onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts on the product tab: builds both lists, sets pull in both directions, and asks for the
     * circle detail and page 1 of products.
     */
    private void init() {
        if (!hasNormalInited) {
            productLists = new ArrayList<ProductEntity>();
            userLists = new ArrayList<UserEntity>();
            circleProductAdapter = new CircleProductAdapter(this, productLists);
            circleHomeListView.setMode(PullToRefreshBase.Mode.BOTH);
            circleHomeListView.setAdapter(circleProductAdapter);
            circleHomeListView.getRefreshableView().addHeaderView(headView);
            RequestManager.requestCircleDetail(handler, circleId);
            RequestManager.requestCircleProduct(handler, circleId, DEFAULT_PAGE);
            circleHomeListView.setOnRefreshListener(new CircleHomePullListener(this));

        }
    }

    /**
     * Unregisters after super.onDestroy so this activity stops receiving events once it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusEvents.RefreshListEvent event) {
        if (event.isRefreshList()) {
            RequestManager.requestCircleDetail(handler, circleId);
        }
    }

    /**
     * Called for a pull-down refresh: resets paging for the active tab only, asks for its first
     * page again and reloads the detail so counts and follow state stay current.
     */
    final void refreshProduct() {
        isRefresh = true;
        isLoadMore = false;
        circleHomeListView.setMode(PullToRefreshBase.Mode.BOTH);
        if (isProduct) {
            currentProductPage = DEFAULT_PAGE;
            RequestManager.requestCircleProduct(handler, circleId, currentProductPage);
        } else {
            currentFansPage = DEFAULT_PAGE;
            RequestManager.requestCircleUsers(handler, circleId, currentFansPage);
        }
        RequestManager.requestCircleDetail(handler, circleId);
    }

    /**
     * The menu is built on first use and then reused, so its items depend on whether the current
     * user was the owner when it was first opened.
     */
    @Override
    public void topRightClick(View view) {
        super.topRightClick(view);
        if (circleEntity != null) {
            if (listPopupWindow == null) {
                listPopupWindow = new SelectPopupWindow(this);
                List<String> list = new ArrayList<String>();
                // Ownership is decided by comparing the stored user id with the circle's userId;
                // the owner gets two management items, anyone else one messaging item.
                if (AppPrefs.getUserId().equals(circleEntity.userId)) {
                    list.add("不看某些图");
                    list.add("管理");
                    listPopupWindow.setOnItemClicklistener(new CircleHomeMoreClickListener(this));
                } else {
                    list.add("给圈主私信");
                    listPopupWindow.setOnItemClicklistener(new CircleHomePopupClickListener(this));
                }
                listPopupWindow.init(AppConfig.mScreenWidth / 3, list);
            }
            // Opens below the right title icon, offset by the title_right_iv_space_bottom
            // dimension.
            listPopupWindow.showAsDropDown(iv_right, 0, getResources().getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
        }
    }

    /**
     * Empty description or name leaves the current text, so a partial detail reply does not blank
     * the header.
     */
    final void initDetail(CircleEntity circleEntity) {
        if (!StringUtil.isEmpty(circleEntity.depict)) {
            tv_signature.setText(circleEntity.depict);
        }
        if (!StringUtil.isEmpty(circleEntity.name)) {
            tv_title.setText(circleEntity.name);
        }
        // Tab labels carry the counts, for example imageNum 12 and userNum 5 give "作品(12)" and
        // "用户(5)".
        product_tab.setText("作品(" + circleEntity.imageNum + ")");
        msg_tab.setText("用户(" + circleEntity.userNum + ")");
        // The follow button is made visible only for users who are not the owner, and its text
        // follows isFollow.
        if (!AppPrefs.getUserId().equals(circleEntity.userId)) {
            btn_follow.setVisibility(View.VISIBLE);
            if (circleEntity.isFollow()) {
                btn_follow.setText("取消关注");
            } else {
                btn_follow.setText("关注");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves product edit mode and hides the submit button; only a second back
        // closes the screen.
        if (isEditMode) {
            isEditMode = false;
            circleProductAdapter.setEditMode(isEditMode);
            btn_submit.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    boolean isEditMode = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            // With products selected, their selection string is sent for removal from the circle;
            // with none selected, submit just ends edit mode.
            if (circleProductAdapter.getSelectStr() != null) {
                RequestManager.requestCircleCancelPro(handler, circleId, circleProductAdapter.getSelectStr());
            } else {
                isEditMode = false;
                circleProductAdapter.setEditMode(isEditMode);
                btn_submit.setVisibility(View.GONE);
            }
            break;

        case R.id.product_tab:
            isProduct = true;
            // A new adapter over the same productLists keeps loaded products while resetting any
            // adapter state.
            circleProductAdapter = new CircleProductAdapter(this, productLists);
            circleHomeListView.getRefreshableView().setDivider(null);
            circleHomeListView.setAdapter(circleProductAdapter);
            break;

        case R.id.btn_follow:
            // Reads isFollow from the last loaded detail to choose between cancel-follow and
            // follow requests.
            if (circleEntity.isFollow()) {
                RequestManager.requestCircleCancelFollow(handler, circleId);
            } else {
                RequestManager.requestCircleFollow(handler, circleId);
            }

            break;
        case R.id.msg_tab:
            isProduct = false;
            circleUserAdapter = new CircleUserAdapter(this, userLists, circleId);
            circleHomeListView.getRefreshableView().setDivider(getResources().getDrawable(android.R.drawable.divider_horizontal_bright));
            circleHomeListView.setAdapter(circleUserAdapter);
            // Users are requested on switching only while hasFansInited is false; otherwise the
            // lists already held are shown.
            if (!hasFansInited) {
                RequestManager.requestCircleUsers(handler, circleId, currentFansPage);
            }
            // Leaving the product tab always ends edit mode, so the removal button cannot act on
            // the users list.
            isEditMode = false;
            circleProductAdapter.setEditMode(isEditMode);
            btn_submit.setVisibility(View.GONE);
            break;
        default:
            break;
        }

    }

}
