/*
 * Opens UserHomeActivity for the user stored as the clicked view's tag. The tag must be a
 * UserEntity: the cast fails on any other type, and a null tag throws NullPointerException.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import entity.UserEntity;

/**
 * 作用：标签点击
 */
class ProductDetailUserTagClick implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailUserTagClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(activity,UserHomeActivity.class);
        intent.putExtra("discussUserId",((UserEntity)view.getTag()).userId);
        activity.startActivity(intent);
    }
}
