/*
 * Shows the list of circles with a search box on top: submitting a non-empty word hides the list
 * and shows the search results view for it, and the clear icon empties the box and reopens the
 * keyboard. CircleSearchKeyListener and CircleSearchTextWatcher are attached to the box and
 * receive its keys and text changes. A RefreshListEvent from EventBus reloads the circle list
 * while this screen is registered.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.CircleListView;
import com.hh.loseface.content.CircleSearchView;
import event.EventBusEvents;
import util.StringUtil;
import com.rongc.shxj.R;

import de.greenrobot.event.EventBus;

/**
 * 圈子列表
 */
public class CircleListActivity extends BaseActivity implements View.OnClickListener {
    CircleListView circleListView;
    CircleSearchView circleSearchView;
    ImageView iv_clear_search;
    EditText edit_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        initTitleBar(R.string.circle, R.drawable.back_btn, 0, 0, 0);
        circleListView = (CircleListView) findViewById(R.id.circleListView);
        circleSearchView = (CircleSearchView) findViewById(R.id.circleSearchView);
        iv_clear_search = (ImageView) findViewById(R.id.iv_clear_search);
        edit_search = (EditText) findViewById(R.id.edit_search);
        iv_clear_search.setOnClickListener(this);
        edit_search.setOnKeyListener(new CircleSearchKeyListener(this));
        edit_search.addTextChangedListener(new CircleSearchTextWatcher(this));
        // Registration lasts until onDestroy; onEventMainThread receives the events on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusEvents.RefreshListEvent event) {
        if (event.isRefreshList()) {
            // Refreshes the list view even when search results are showing instead.
            circleListView.refresh();
        }
    }

    /**
     * Blank input leaves both views as they are; otherwise the list is hidden and the search view
     * is started with the entered word.
     */
    final void search() {
        String searchWord = edit_search.getText().toString();
        if (!StringUtil.isEmpty(searchWord)) {
            circleListView.setVisibility(View.GONE);
            circleSearchView.setVisibility(View.VISIBLE);
            circleSearchView.init(searchWord);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_clear_search:
            // Clears only the text; which view is visible is not changed here.
            edit_search.setText("");
            openKeyboard(edit_search);
            break;
        default:
            break;
        }
    }
}
