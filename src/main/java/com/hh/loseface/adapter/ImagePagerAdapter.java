/*
 * Pages through a list of products in a ViewPager, one full-size ImageView per page loading the
 * product's url. Images are fitted inside the page, not cropped. Each page is removed from the
 * container when the pager destroys it.
 */
package com.hh.loseface.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hh.loseface.base.BaseActivity;

import java.util.List;

import entity.ProductEntity;

/**
 * One page per product, showing its image (the detail screen's swipeable pager).
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final BaseActivity activity;
    private final List<ProductEntity> productList;

    public ImagePagerAdapter(BaseActivity activity, List<ProductEntity> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // FIT_CENTER shows the whole image with its aspect ratio kept, unlike the CENTER_CROP used
        // by the commodity pager.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Passes true to getLargeOption, while the commodity and preview pagers pass false.
        activity.imageLoader.displayImage(productList.get(position).url, imageView, activity.getLargeOption(true));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
