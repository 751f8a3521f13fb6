/*
 * Lists painters' products in a pull-to-refresh list. onCreate binds a ProductAdapter to
 * productList, requests the first page sorted by "time", and turns on pulling from both ends.
 * Replies go to PainterProductHandler, and pull gestures go to PainterPullRefreshListener; both
 * receive this activity, so currentPage, isRefresh and isLoadMore are package-private for them.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hh.loseface.adapter.ProductAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import entity.ProductEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class PainterProductActivity extends BaseActivity implements View.OnClickListener {
    private static final int DEFAULT_PAGE = 1;
    PullToRefreshListView painterListView;
    ProductAdapter adapter;
    /**
     * The adapter keeps this same list, so filling it and notifying the adapter updates the rows
     * without setting a new adapter.
     */
    List<ProductEntity> productList = new ArrayList<ProductEntity>();
    int currentPage = DEFAULT_PAGE;
    boolean isRefresh = true;
    boolean isLoadMore;

    Handler handler = new PainterProductHandler(this);
    Handler completeHandler = new PainterRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painter_product);
        initTitleBar(R.string.painter, R.drawable.back_btn, 0, 0, 0);

        painterListView = (PullToRefreshListView) findViewById(R.id.painter_product_listView);

        adapter = new ProductAdapter(this, productList);

        painterListView.setAdapter(adapter);

        RequestManager.requestDrawIndex(handler, "time", currentPage);

        //上下加载
        painterListView.setMode(PullToRefreshBase.Mode.BOTH);
        painterListView.setOnRefreshListener(new PainterPullRefreshListener(this));
    }

    @Override
    public void onClick(View view) {
        // No view registers this activity as its click listener here, so the switch has no cases.
        switch (view.getId()) {
        }
    }
}
