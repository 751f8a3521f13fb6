/*
 * Shows circle works three to a row and builds each row's image views anew. In edit mode, the ids
 * of selected works collect in selectIds. Each cell's click goes to a CircleProductClickListener
 * bound to this adapter and its work, and getSelectStr joins the selection for the caller.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import entity.ProductEntity;

/**
 * 圈子作品，每行三张。编辑模式下点击是选中 / 取消（圈主"不看某些图"），否则打开作品详情。
 */
public class CircleProductAdapter extends BaseEmojiAdapter {
    private static final int COLUMN_NUM = 3;
    final List<ProductEntity> productList;
    boolean editMode;
    /**
     * Insertion order is kept, so the ids come out in the order they were selected.
     */
    final Set<String> selectIds = new LinkedHashSet<String>();

    public CircleProductAdapter(Context context, List<ProductEntity> productList) {
        super(context);
        this.productList = productList;
    }

    /** Entering or leaving edit mode starts with nothing selected. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectIds.clear();
        notifyDataSetChanged();
    }

    /** 选中作品的 id，逗号分隔；没有选中时为 null */
    public String getSelectStr() {
        if (selectIds.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String id : selectIds) {
            // For example, ids "5" then "9" give "5,9", with no leading comma.
            builder.append(builder.length() == 0 ? "" : ",").append(id);
        }
        return builder.toString();
    }

    @Override
    public int getCount() {
        // Ceiling division: 7 works make (7+2)/3 = 3 rows, the last holding one; 0 works make 0
        // rows.
        return (productList.size() + COLUMN_NUM - 1) / COLUMN_NUM;
    }

    @Override
    public Object getItem(int position) {
        // Each row spans several works, so there is no single item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        // On a 1080-pixel screen, space is 10 and size is (1080-60)/3 = 340, so three 340 cells
        // with a margin of 10 on each side fill 1080.
        int space = AppConfig.mScreenWidth / 100;
        int size = (AppConfig.mScreenWidth - space * 2 * COLUMN_NUM) / COLUMN_NUM;
        for (int i = 0; i < COLUMN_NUM; i++) {
            int index = position * COLUMN_NUM + i;
            ImageView iv_product = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(space, space, space, space);
            iv_product.setLayoutParams(params);
            iv_product.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cells past the end stay empty but still take their place, so the works in the last
            // row keep full size from the left.
            if (index < productList.size()) {
                ProductEntity productEntity = productList.get(index);
                imageLoader.displayImage(productEntity.thumbnail, iv_product, getNormalOption());
                // A selected work gets a coloured frame.
                if (editMode && selectIds.contains(productEntity.productId)) {
                    // The padding inside the cell shows the background as a frame around the
                    // image.
                    iv_product.setPadding(space, space, space, space);
                    iv_product.setBackgroundColor(mContext.getResources().getColor(R.color.red_fe09fe_normal));
                }
                iv_product.setOnClickListener(new CircleProductClickListener(this, productEntity));
            }
            row.addView(iv_product);
        }
        return row;
    }
}
