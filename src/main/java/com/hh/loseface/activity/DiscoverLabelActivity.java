/*
 * Shows the user's followed labels in a list header and a paged list of label categories below it.
 * onCreate reads the user info from the "userOtherMsg" extra, builds the header rows from its
 * attention labels and requests page 1 through the handler. onScroll requests later pages.
 * laberEntities is shared with the adapter, so whatever fills it also drives the paging check.
 * After a follow or unfollow, refreshAndSetResult rebuilds the header and hands the user info back
 * to the caller.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.adapter.LabelAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import entity.LabelEntity;
import entity.UserOtherInfoEntity;
import request.RequestManager;

/**
 * 全部标签：上面是已关注的标签（点击搜索、可删除），下面按分类列出标签，点选即关注。
 */
public class DiscoverLabelActivity extends BaseActivity implements AbsListView.OnScrollListener {
    Handler handler = new DiscoverLabelHandler(this);
    UserOtherInfoEntity userOtherInfoEntity;
    /**
     * Backs the adapter and the paging check in onScroll; its size is compared against pagedCount.
     */
    List<LabelEntity> laberEntities = new ArrayList<LabelEntity>();
    BaseAdapter laberAdapter;
    private LinearLayout user_labelLayout;
    /**
     * page is the last page requested. pagedCount is the list size at the last next-page request;
     * it starts at 0, so the first time page 1 has filled the list and the bottom is reached, page
     * 2 is requested.
     */
    private int page = 1, pagedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_label);
        initTitleBar(R.string.all_label, R.drawable.back_btn, 0, 0, 0);
        // May be null; initAttentionLabel then shows no followed labels.
        userOtherInfoEntity = (UserOtherInfoEntity) getIntent().getSerializableExtra("userOtherMsg");
        ListView label_listview = (ListView) findViewById(R.id.label_listview);
        View headView = getLayoutInflater().inflate(R.layout.header_discover_label, null);
        user_labelLayout = (LinearLayout) headView.findViewById(R.id.user_labelLayout);
        LabelAdapter labelAdapter = new LabelAdapter(this, laberEntities, 0);
        labelAdapter.setItemSelectedListener(new LabelSelectListener(this));
        laberAdapter = labelAdapter;
        // The header is added before setAdapter, which older ListView versions require.
        label_listview.addHeaderView(headView);
        label_listview.setAdapter(laberAdapter);
        label_listview.setOnScrollListener(this);
        initAttentionLabel();
        RequestManager.requestLabelList(handler, page);
    }

    /** 滑到底部时加载下一页分类；上一页没有带来新分类时不再加载 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: page 1 brings 10 entries and pagedCount is 0, so reaching the bottom sets
        // pagedCount to 10 and asks for page 2. If page 2 adds nothing, 10 > 10 fails and no more
        // pages are requested. onScroll fires repeatedly at the bottom, and the size check stops
        // duplicate requests for the same page.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && laberEntities.size() > pagedCount) {
            pagedCount = laberEntities.size();
            RequestManager.requestLabelList(handler, ++page);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** 关注或取消关注之后：刷新已关注的标签，并把新的用户信息交给上一页 */
    final void refreshAndSetResult(UserOtherInfoEntity userOtherInfoEntity) {
        initAttentionLabel();
        Intent intent = new Intent();
        intent.putExtra("userOtherMsg", userOtherInfoEntity);
        setResult(RESULT_OK, intent);
    }

    private void initAttentionLabel() {
        // Cleared first so that repeated calls do not stack duplicate rows.
        user_labelLayout.removeAllViews();
        String[] labels = userOtherInfoEntity == null ? null : userOtherInfoEntity.getAttentionLabels();
        if (labels != null) {
            for (String label : labels) {
                // Passing the parent with attachToRoot false keeps the item's layout params
                // without adding it twice; addView below attaches it.
                View labelView = getLayoutInflater().inflate(R.layout.item_label_added, user_labelLayout, false);
                TextView tv_label = (TextView) labelView.findViewById(R.id.tv_label);
                tv_label.setText(label);
                tv_label.setOnClickListener(new SearchLabelClickListener(this));
                // The delete listener gets this row's TextView, which tells it which label to
                // remove.
                labelView.findViewById(R.id.iv_delete).setOnClickListener(new DeleteLabelClickListener(this, tv_label));
                user_labelLayout.addView(labelView);
            }
        }
    }
}
