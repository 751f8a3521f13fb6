/*
 * Builds each feed row from one XShowListEntity: an optional banner, an optional strip of expert
 * users, and a horizontal run of product thumbnails with praise, search and discuss counts. Rows
 * are recycled through a holder kept in the view's tag, but the expert and product children are
 * cleared and re-inflated on every bind. The click listeners created here hold the adapter and
 * read its context, xShowType and flattened product list. Banner and thumbnail sizes are derived
 * from the screen width once and shared by every row.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.ProductEntity;
import entity.XShowListEntity;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class XShowAdapter extends BaseEmojiAdapter {
    private List<XShowListEntity> xShowListEntities;
    private LinearLayout.LayoutParams bannerParms;
    private RelativeLayout.LayoutParams imageLayoutParms;
    /**
     * Once showNum sets this, every thumbnail shows a running rank number; nothing in this class
     * clears it again.
     */
    private boolean showNum;
    /**
     * Package-visible so ProductClickListener can pass it to the detail screen and decide whether
     * to attach the tapped product.
     */
    String xShowType;

    public XShowAdapter(Context context, List<XShowListEntity> xShowListEntities) {
        super(context);
        this.xShowListEntities = xShowListEntities;
    }

    public void showNum() {
        showNum = true;
    }

    public void setXShowType(String xShowType) {
        this.xShowType = xShowType;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final XShowListEntity xShowListEntity = xShowListEntities.get(i);
        XShowViewHolder xShowViewHolder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_xshow_line, null);
            xShowViewHolder = new XShowViewHolder();
            xShowViewHolder.iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
            xShowViewHolder.expert_layout = (LinearLayout) view.findViewById(R.id.expert_layout);
            xShowViewHolder.expert_linear_layout = (LinearLayout) view.findViewById(R.id.expert_linear_layout);
            xShowViewHolder.xshow_single_item_layout = (LinearLayout) view.findViewById(R.id.xshow_single_item_layout);
            view.setTag(xShowViewHolder);
        } else {
            xShowViewHolder = (XShowViewHolder) view.getTag();
        }
        View itemView;
        //----------------------------------------------------------------------------------小专家
        xShowViewHolder.expert_linear_layout.removeAllViews();
        xShowViewHolder.expert_layout.setVisibility(View.GONE);
        //--------------------------------------------------------------------------------广告
        xShowViewHolder.iv_banner.setVisibility(View.GONE);
        if (xShowListEntity.banObject != null) {
            if (bannerParms == null) {
                bannerParms = (LinearLayout.LayoutParams) xShowViewHolder.iv_banner.getLayoutParams();
                // Banner height is 22% of the screen width, e.g. 1080 × 22 / 100 = 237 pixels with
                // integer division; this params object is shared by all banners.
                bannerParms.height = AppConfig.mScreenWidth * 22 / 100;
            }
            xShowViewHolder.iv_banner.setVisibility(View.VISIBLE);
            xShowViewHolder.iv_banner.setLayoutParams(bannerParms);
            imageLoader.displayImage(xShowListEntity.banObject.getPicUrl(), xShowViewHolder.iv_banner, getHorOption());
            xShowViewHolder.iv_banner.setOnClickListener(new XShowBannerClickListener(this, xShowListEntity));
        }
        //----------------------------------------------------------------------------------小专家
        if (xShowListEntity.drObject != null && xShowListEntity.drObject.size() > 0) {
            xShowViewHolder.expert_layout.setVisibility(View.VISIBLE);
            for (int m = 0; xShowListEntity.drObject != null && m < xShowListEntity.drObject.size(); m++) {
                itemView = mLayoutInflater.inflate(R.layout.item_expert_hor, null);
                ImageView iv_expert = (ImageView) itemView.findViewById(R.id.iv_expert_portrait);
                TextView tv_expert = (TextView) itemView.findViewById(R.id.tv_user);
                TextView tv_experst_funs = (TextView) itemView.findViewById(R.id.tv_user_funs);
                imageLoader.displayImage(xShowListEntity.drObject.get(m).headImageUrl, iv_expert,
                        getNormalOption());
                tv_expert.setText(xShowListEntity.drObject.get(m).nickName);
                tv_experst_funs.setText(xShowListEntity.drObject.get(m).fansCount);
                // Zero width with weight 1 makes all expert views share the strip's width equally.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                xShowViewHolder.expert_linear_layout.addView(itemView);
                // The tag carries the expert entity that DiscussUserClickListener casts to
                // UserEntity on click, so drObject entries must be UserEntity instances.
                itemView.setTag(xShowListEntity.drObject.get(m));
                itemView.setOnClickListener(new DiscussUserClickListener(this));
            }
        }
        xShowViewHolder.xshow_single_item_layout.removeAllViews();
        // productList must not be null here, whereas getProductList skips null lists.
        for (int j = 0; j < xShowListEntity.productList.size(); j++) {
            final ProductEntity productEntity = xShowListEntity.productList.get(j);
            itemView = mLayoutInflater.inflate(R.layout.item_xshow_image, null);
            ImageView iv_xshow = (ImageView) itemView.findViewById(R.id.iv_xshow_image);
            TextView tv_praise = (TextView) itemView.findViewById(R.id.tv_praise);
            TextView tv_search = (TextView) itemView.findViewById(R.id.tv_search);
            TextView tv_discuss = (TextView) itemView.findViewById(R.id.tv_discuss);
            TextView tv_hot_num = (TextView) itemView.findViewById(R.id.tv_hot_num);
            // Thumbnail size is taken from the first inflated image and then reused: width is a
            // third of the screen and height four ninths, so a 1080-pixel screen gives 360 × 480.
            if (imageLayoutParms == null) {
                imageLayoutParms = (RelativeLayout.LayoutParams) iv_xshow.getLayoutParams();
                imageLayoutParms.width = (AppConfig.mScreenWidth / 3);
                imageLayoutParms.height = (AppConfig.mScreenWidth * 4 / 9);
            }
            iv_xshow.setLayoutParams(imageLayoutParms);
            imageLoader.displayImage(productEntity.thumbnail, iv_xshow,
                    getMiddleOption());
            tv_praise.setText(StringUtil.getNum(productEntity.praiseCount));
            tv_search.setText(StringUtil.getNum(productEntity.searchCount));
            tv_discuss.setText(StringUtil.getNum(productEntity.discussCount));
            if (showNum) {
                tv_hot_num.setVisibility(View.VISIBLE);
                // The rank assumes three products per row: row i = 2 with product j = 1 gives 2 ×
                // 3 + 1 + 1 = 8, shown as "8.".
                tv_hot_num.setText(String.valueOf(i * 3 + j + 1) + ".");
            } else {
                tv_hot_num.setVisibility(View.GONE);
            }
            xShowViewHolder.xshow_single_item_layout.addView(itemView);
            // Only the image carries the click listener, not the whole item view.
            iv_xshow.setOnClickListener(new ProductClickListener(this, productEntity));
            // Products with a joinId hide the discuss icon and count; ProductClickListener also
            // sends those products to PsProductActivity instead of following the jumpType routes.
            if (StringUtil.isEmpty(productEntity.joinId)) {
                itemView.findViewById(R.id.iv_discuss).setVisibility(View.VISIBLE);
                tv_discuss.setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.iv_discuss).setVisibility(View.GONE);
                tv_discuss.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class XShowViewHolder {
        ImageView iv_banner;
        LinearLayout expert_linear_layout;
        LinearLayout expert_layout;
        LinearLayout xshow_single_item_layout;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return xShowListEntities.size();
    }

    /**
     * Flattens every row's productList, in row order, into a new list, skipping null rows and null
     * lists; a null or empty xShowListEntities gives an empty list. ProductClickListener uses it
     * to hand the detail screen the whole feed.
     */
    final List<ProductEntity> getProductList() {
        List<ProductEntity> productEntities = new ArrayList<ProductEntity>();
        for (int i = 0; xShowListEntities != null && i < xShowListEntities.size(); i++) {
            if (xShowListEntities.get(i) != null && xShowListEntities.get(i).productList != null) {
                productEntities.addAll(xShowListEntities.get(i).productList);
            }
        }
        return productEntities;
    }
}
