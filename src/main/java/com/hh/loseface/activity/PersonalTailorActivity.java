/*
 * Entry page for custom images: it fetches the commodity list and lays out one equal-width icon
 * and label cell per commodity in a horizontal strip. Clicking a cell goes through
 * PersonalTailorDetailClickListener with that commodity. The title bar's right button opens a
 * lazily built popup menu whose choices go to PersonalTailorMenuItemListener. The request reply
 * comes back through PersonalTailorHandler, which receives this activity.
 */
package com.hh.loseface.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.SelectPopupWindow;
import com.rongc.shxj.R;

import entity.CommodityListResult;
import entity.CommodityMsgEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人定制
 */
public class PersonalTailorActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout classify_layout;
    SelectPopupWindow listPopupWindow;
    /**
     * Icon size worked out from the first cell and shared by every icon; it is kept after the
     * strip is built.
     */
    private RelativeLayout.LayoutParams params;
    ImageView iv_persional_tai;
    CommodityListResult commodityListEntity;
    private Handler handler = new PersonalTailorHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persional_tai);
        initTitleBar(R.string.custom_image, R.drawable.back_btn, R.drawable.more_right, 0, 0);
        iv_persional_tai = (ImageView) findViewById(R.id.iv_persional_tai);
        classify_layout = (LinearLayout) findViewById(R.id.custom_classify_layout);
        RequestManager.requestCommodityList(handler, "1");
    }

    /**
     * Null or empty lists add nothing. Cells are appended and never removed, so each call adds to
     * what the strip already shows.
     */
    final void initClassifLayout(List<CommodityMsgEntity> list) {
        if (list != null && list.size() > 0) {
            // With weightSum equal to the item count and weight 1 per cell, each cell gets an
            // equal share of the strip's width.
            classify_layout.setWeightSum(list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                final CommodityMsgEntity commodityMsgEntity = list.get(i);
                RelativeLayout classifyView = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_share_icon_text, null);
                ImageView iv_classify = (ImageView) classifyView.findViewById(R.id.img_popu_share_item);
                TextView tv_classify = (TextView) classifyView.findViewById(R.id.tv_popu_share_item);
                // Sizing is done once from the first inflated icon, giving a side of screen width
                // / (count + 1), e.g. 1080 / (3 + 1) = 270 for three items.
                if (params == null) {
                    params = (RelativeLayout.LayoutParams) iv_classify.getLayoutParams();
                    params.height = AppConfig.mScreenWidth / (size + 1);
                    params.width = AppConfig.mScreenWidth / (size + 1);
                }
                iv_classify.setLayoutParams(params);
                tv_classify.setText(commodityMsgEntity.name);
                tv_classify.setTextColor(Color.WHITE);
                // Translucent black behind the white label, with alpha 0x40, so the label stays
                // readable over the picture.
                tv_classify.setBackgroundColor(0x40000000);
                imageLoader.displayImage(commodityMsgEntity.thumbnail, iv_classify, getNormalOption());
                classify_layout.addView(classifyView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                classifyView.setOnClickListener(new PersonalTailorDetailClickListener(this, commodityMsgEntity));
            }
        }
    }

    @Override
    public void topRightClick(View v) {
        // The popup is built once, a quarter of the screen wide with two entries, and reused on
        // later clicks.
        if (listPopupWindow == null) {
            listPopupWindow = new SelectPopupWindow(this);
            List<String> shareBtnList = new ArrayList<String>();
            shareBtnList.add("我的订单");
            shareBtnList.add("帮助");
            listPopupWindow.init(AppConfig.mScreenWidth / 4, shareBtnList);
        }
        listPopupWindow.showAsDropDown(iv_right, 0, getResources().getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
        // The item listener is set again on every show; each time it is a new listener object for
        // this activity.
        listPopupWindow.setOnItemClicklistener(new PersonalTailorMenuItemListener(this));
    }

    @Override
    public void onClick(View view) {

    }
}
