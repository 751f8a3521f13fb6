/*
 * Searches works and authors with one keyword. The pager holds a SearchImageList page and a
 * SearchUserList page, and each search hands the trimmed keyword to both. Tabs and pager mirror
 * each other: a tab click sets the pager page, and a page change checks the matching tab. A
 * non-empty "searchKey" extra fills the box and searches as soon as the screen opens.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.content.SearchImageList;
import com.hh.loseface.content.SearchUserList;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import util.StringUtil;
import util.ToastUtil;

/**
 * 搜索：按关键字（或标签）搜作品和作者，两页切换。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private EditText edit_search;
    private RadioButton product_tab;
    private RadioButton user_tab;
    private ViewPager search_view_pager;
    private SearchImageList searchImageList;
    private SearchUserList searchUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initTitleBar(R.string.search, R.drawable.back_btn, 0, 0, 0);
        edit_search = (EditText) findViewById(R.id.edit_search);
        product_tab = (RadioButton) findViewById(R.id.product_tab);
        user_tab = (RadioButton) findViewById(R.id.user_tab);
        search_view_pager = (ViewPager) findViewById(R.id.search_view_pager);
        searchImageList = new SearchImageList(this);
        searchUserList = new SearchUserList(this);
        // The add order sets the page indexes: 0 is works and 1 is authors, which the tab clicks
        // and onPageSelected rely on.
        List<View> views = new ArrayList<View>();
        views.add(searchImageList);
        views.add(searchUserList);
        search_view_pager.setAdapter(new BaseViewPagerAdapter(views));
        // Registered so that swiping between pages also moves the tab check, not only tab clicks.
        search_view_pager.setOnPageChangeListener(this);
        product_tab.setOnClickListener(this);
        user_tab.setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        // When a key is passed in, the screen searches at once instead of waiting for the search
        // button.
        String searchKey = getIntent().getStringExtra("searchKey");
        if (!StringUtil.isEmpty(searchKey)) {
            edit_search.setText(searchKey);
            search();
        }
    }

    private void search() {
        // Trimming makes a key of only spaces count as empty, so it shows the prompt instead of
        // running an empty search.
        String searchKey = edit_search.getText().toString().trim();
        if (StringUtil.isEmpty(searchKey)) {
            ToastUtil.showShort("请输入搜索内容");
        } else {
            closeKeyboard(edit_search);
            searchImageList.init(searchKey);
            searchUserList.init(searchKey);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.product_tab:
                search_view_pager.setCurrentItem(0);
                break;
            case R.id.user_tab:
                search_view_pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Any page other than 0 checks the author tab; with two pages that is page 1.
     */
    @Override
    public void onPageSelected(int position) {
        (position == 0 ? product_tab : user_tab).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
