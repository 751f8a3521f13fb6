/*
 * Applies the showcase page's request results on the main thread, with each message code filling
 * one section of XPlayView: banners, the showcase strip, the expert image list, the PS list and
 * the circle list. Most sections set hasInited once they are filled. The PS result instead ends
 * the pull-to-refresh started through XPlayRefreshListener. The showcase strip is built here by
 * inflating one view per product and one per expert. Each of those views gets a click listener
 * that keeps this handler, through which it reaches the view's context.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.CircleListAdapter;
import com.hh.loseface.adapter.ProductXplayAdapter;
import com.hh.loseface.adapter.PsXplayAdapter;
import com.rongc.shxj.R;

import entity.BannerIndexEntity;
import entity.ProductEntity;
import entity.XShowListEntity;
import app.common.BannerManager;

import java.util.List;

class XPlayViewHandler extends Handler {

    final XPlayView xPlayView;

    XPlayViewHandler(XPlayView xPlayView) {
        this.xPlayView = xPlayView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1183://首页banner数据
                xPlayView.bannerIndexEntity = (BannerIndexEntity) msg.obj;
                // Each banner slot is filled only when its list is non-null and non-empty, and
                // each small slot uses only the first entry. An empty slot keeps its previous
                // state, and the top pager is made visible here but never hidden.
                if (null != xPlayView.bannerIndexEntity.getTopBanner() && xPlayView.bannerIndexEntity.getTopBanner().size() > 0) {
                    xPlayView.bannerPagerView.setVisibility(View.VISIBLE);
                    xPlayView.bannerPagerView.initData(xPlayView.bannerIndexEntity.getTopBanner());
                }
                if (null != xPlayView.bannerIndexEntity.getOneBanner() && xPlayView.bannerIndexEntity.getOneBanner().size() > 0) {
                    BannerManager.getInstance().initBanner(xPlayView.iv_oneBanner, xPlayView.bannerIndexEntity.getOneBanner().get(0), BannerManager.BannerSize.smallSize);
                }
                if (null != xPlayView.bannerIndexEntity.getTwoBanner() && xPlayView.bannerIndexEntity.getTwoBanner().size() > 0) {
                    BannerManager.getInstance().initBanner(xPlayView.iv_twoBanner, xPlayView.bannerIndexEntity.getTwoBanner().get(0), BannerManager.BannerSize.smallSize);
                }
                if (null != xPlayView.bannerIndexEntity.getThreeBanner() && xPlayView.bannerIndexEntity.getThreeBanner().size() > 0) {
                    BannerManager.getInstance().initBanner(xPlayView.iv_threeBanner, xPlayView.bannerIndexEntity.getThreeBanner().get(0), BannerManager.BannerSize.smallSize);
                }
                if (null != xPlayView.bannerIndexEntity.getBottomWord() && xPlayView.bannerIndexEntity.getBottomWord().size() > 0) {
                    xPlayView.singlelineBottomView.initData(xPlayView.bannerIndexEntity.getBottomWord());
                }

                // Set even when every banner list was empty.
                xPlayView.hasInited = true;
                break;
            case 1187://达人秀数据
                XShowListEntity xShowListEntity = (XShowListEntity) msg.obj;
                initColorDrawIndex(xShowListEntity);
                xPlayView.hasInited = true;
                break;
            case 1193://达人馆 达人馆
                List drImageList = (List) msg.obj;
                xPlayView.painter_listview.setAdapter(new ProductXplayAdapter(xPlayView.mContext, drImageList));
                xPlayView.hasInited = true;
                break;
            case 1185://P S秀
                List psXShowEntityList = (List) msg.obj;
                xPlayView.ps_listview.setAdapter(new PsXplayAdapter(xPlayView.mContext, psXShowEntityList));
                // The PS result does not set hasInited; it only finishes the pull gesture.
                xPlayView.pullScrollView.onRefreshComplete();
                break;
            case 1189://驴圈
                List circleEntityList = (List) msg.obj;
                xPlayView.circle_listview.setAdapter(new CircleListAdapter(xPlayView.mContext, circleEntityList));
                xPlayView.hasInited = true;
                break;
            default:
                break;
        }
    }

    /**
     * 填充达人秀 item内容
     */
    private void initColorDrawIndex(final XShowListEntity xShowListEntity) {
        // The layout is cleared first, so a repeated result replaces the images instead of
        // doubling them.
        xPlayView.color_draw_layout.removeAllViews();
        for (int productInt = 0; productInt < xShowListEntity.productList.size(); productInt++) {
            final ProductEntity productEntity = xShowListEntity.productList.get(productInt);
            View view = xPlayView.mLayoutInflater.inflate(R.layout.item_xplay_image, null);
            ImageView iv_show = (ImageView) view.findViewById(R.id.iv_xshow_image);
            // The parameters are computed once from the first inflated image and then shared by
            // every image: a third of the screen width wide and 4/9 of it tall, so 360 by 480 on a
            // 1080-pixel-wide screen.
            if (xPlayView.imageLayoutParms == null) {
                xPlayView.imageLayoutParms = (android.widget.RelativeLayout.LayoutParams) iv_show.getLayoutParams();
                xPlayView.imageLayoutParms.width = AppConfig.mScreenWidth / 3;
                xPlayView.imageLayoutParms.height = AppConfig.mScreenWidth * 4 / 9;
            }
            iv_show.setLayoutParams(xPlayView.imageLayoutParms);
            xPlayView.imageLoader.displayImage(productEntity.thumbnail, iv_show, xPlayView.getMiddleOption());
            xPlayView.color_draw_layout.addView(view);
            // The listener keeps both this product and the whole showcase entity, so the detail
            // screen can receive the full product list.
            iv_show.setOnClickListener(new XPlayProductClickListener(this, productEntity, xShowListEntity));//跳转点击 事件
        }

        xPlayView.color_draw_dr_layout.removeAllViews();
        // A null drList skips the expert row entirely.
        for (int userInt = 0; null != xShowListEntity.drList && userInt < xShowListEntity.drList.size(); userInt++) {
            View view = xPlayView.mLayoutInflater.inflate(R.layout.item_expert_hor_xplay, null);
            ImageView iv_expert = (ImageView) view.findViewById(R.id.iv_expert_portrait);
            TextView tvUser = (TextView) view.findViewById(R.id.tv_user);
            xPlayView.imageLoader.displayImage(xShowListEntity.drList.get(userInt).headImageUrl, iv_expert, xPlayView.getEmptyOption());
            tvUser.setText(xShowListEntity.drList.get(userInt).nickName);
            // Zero width with weight 1 splits the row equally among the experts.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(layoutParams);
            xPlayView.color_draw_dr_layout.addView(view);
            // Dividers go only between entries, so n experts get n-1 dividers.
            if (userInt != xShowListEntity.drList.size() - 1) {
                ImageView iv_ver = new ImageView(xPlayView.mContext);
                iv_ver.setImageResource(R.drawable.ver_line_dr);
                xPlayView.color_draw_dr_layout.addView(iv_ver);
            }
            // The tag carries the user entity that XPlayUserClickListener reads.
            view.setTag(xShowListEntity.drList.get(userInt));
            view.setOnClickListener(new XPlayUserClickListener(this));
        }
    }
}
