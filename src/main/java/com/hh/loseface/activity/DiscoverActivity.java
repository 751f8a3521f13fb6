/*
 * Shows the user's label page in a one-page ViewPager and swaps it for a search result list while
 * searching. User info arrives in the "userOtherMsg" extra and feeds the LabelShowView. The title
 * bar's right button sends it on to DiscoverLabelActivity, and it comes back in the same extra to
 * refresh the page. search() sends requests with handler, a DiscoverHandler, as the reply target.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.content.LabelShowView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;
import entity.SearchEntity;
import entity.UserOtherInfoEntity;
import request.RequestManager;

/**
 * 我的标签：关注的标签和热门标签（LabelShowView），输入文字时改为标签搜索结果；右上角进入全部标签。
 */
public class DiscoverActivity extends BaseActivity implements View.OnClickListener {
    UserOtherInfoEntity userOtherInfoEntity;
    /**
     * Holds the single LabelShowView page; onActivityResult reads it back from index 0.
     */
    List<View> messageListViews = new ArrayList<View>();
    ViewPager message_view_pager;
    ListView label_listview;
    BaseAdapter searchAdapter = new LabelSearchAdapter(this);
    List<SearchEntity> laberSearchEntities = new ArrayList<SearchEntity>();
    EditText edit_search;
    ImageView iv_clear_search;
    /**
     * Replies to requestSearchLabers are delivered to this handler.
     */
    Handler handler = new DiscoverHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        initTitleBar(R.string.my_label, R.drawable.back_btn, 0, 0, R.string.all_label);
        // This is null when the starting screen passed no such extra, and it is passed on
        // unchanged.
        userOtherInfoEntity = (UserOtherInfoEntity) getIntent().getSerializableExtra("userOtherMsg");
        message_view_pager = (ViewPager) findViewById(R.id.message_view_pager);
        label_listview = (ListView) findViewById(R.id.label_listview);
        edit_search = (EditText) findViewById(R.id.edit_search);
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        LabelShowView labelShowView = new LabelShowView(this);
        labelShowView.setOnMsgChangedListener(new UserInfoChangeListener(this));
        messageListViews.add(labelShowView);
        message_view_pager.setAdapter(new BaseViewPagerAdapter(messageListViews));
        labelShowView.init(userOtherInfoEntity);
        edit_search.addTextChangedListener(new SearchTextWatcher(this));
        iv_clear_search.setOnClickListener(this);
    }

    /** 搜索标签，结果代替标签页显示 */
    final void search() {
        // Views switch before the request is sent, so the list is already visible while the reply
        // is pending.
        message_view_pager.setVisibility(View.GONE);
        label_listview.setVisibility(View.VISIBLE);
        // The current box text is sent as it is, even when empty.
        RequestManager.requestSearchLabers(handler, edit_search.getText().toString());
    }

    @Override
    public void topRightClick(View view) {
        super.topRightClick(view);
        Intent intent = new Intent(this, DiscoverLabelActivity.class);
        intent.putExtra("userOtherMsg", userOtherInfoEntity);
        // The request code lets onActivityResult tell this result apart.
        startActivityForResult(intent, AppConstants.RequestCode.LABEL_CHANGED_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Labels followed or dropped on the all-labels screen come back as the user's new info.
        if (requestCode == AppConstants.RequestCode.LABEL_CHANGED_REQUEST && resultCode == RESULT_OK && data != null) {
            // Only an OK result with data replaces the entity; a cancelled screen leaves the page
            // as it was.
            userOtherInfoEntity = (UserOtherInfoEntity) data.getSerializableExtra("userOtherMsg");
            ((LabelShowView) messageListViews.get(0)).refreshData(userOtherInfoEntity);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear_search) {
            // setText fires the attached SearchTextWatcher, which then sees the empty text.
            edit_search.setText("");
        }
    }

    class LabelViewHolder {
        TextView tv_label;
        ImageView iv_add_label;
    }
}
