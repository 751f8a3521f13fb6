/*
 * Starts SearchActivity with the clicked view's text as "searchKey". The clicked view must be a
 * TextView, or the cast throws ClassCastException.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 作用：    搜索
 */

class ProductDetailSearchClick implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailSearchClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,SearchActivity.class);
        intent.putExtra("searchKey",((TextView)view).getText().toString());
        activity.startActivity(intent);
    }
}
