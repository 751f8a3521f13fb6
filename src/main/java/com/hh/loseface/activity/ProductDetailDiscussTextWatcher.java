/*
 * Swaps the discussion input's buttons as its text changes. The more button shows only while the
 * field is empty and the user is commenting on the product itself; in every other case the send
 * button shows instead.
 */
package com.hh.loseface.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 作用：讨论区文本变化监听
 */
class ProductDetailDiscussTextWatcher implements TextWatcher {

    final ProductDetailActivity activity;

    ProductDetailDiscussTextWatcher(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入框为空时显示加号
        if (TextUtils.isEmpty(s) && activity.discussProduct) {
            //加号显示，发送隐藏
            activity.btnMore.setVisibility(View.VISIBLE);
            activity.btn_send_discuss.setVisibility(View.GONE);
        } else {
            //加号隐藏，发送显示
            activity.btnMore.setVisibility(View.GONE);
            activity.btn_send_discuss.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
