package com.hh.loseface.content;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.BannerManager;
import app.common.BannerManager.BannerSize;
import entity.BannerEntity;
import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 广告轮播
 */
public class BannerPagerView extends FrameLayout {

	private ImageView single_banner;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private boolean hasInited;
	private ViewPager mViewPager;
	private LinearLayout points;
	private BannerPagerAdapter mAdapter;
	private PageChangeListener adPagerChanged;
	private View bannerView;
	private ScrollRunnable scrollRunnable;

	private List<View> pagerViews = new ArrayList<View>();
	private List<BannerEntity> bannerList;
	private int currentPage = 0;
	private final static int UPDATETIME = 4000;

	private BannerSize banSizeType;

	public BannerPagerView(Context context) {
		super(context);
		mContext = context;
		banSizeType = BannerSize.largeSize;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bannerView = mLayoutInflater.inflate(R.layout.view_banner, null);
		points = (LinearLayout) bannerView.findViewById(R.id.points);
		mViewPager = (ViewPager) bannerView.findViewById(R.id.viewpager);
		single_banner = (ImageView) bannerView.findViewById(R.id.single_banner);
		addView(bannerView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView
				.getLayoutParams();
		// The banner is 30% of the screen width high, e.g. 1080 px wide gives 324 px. The params
		// are a FrameLayout type only because addView above attached bannerView to this
		// FrameLayout.
		params.height = AppConfig.mScreenWidth * 30 / 100;
	}

	public BannerPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bannerView = mLayoutInflater.inflate(R.layout.view_banner, null);
		points = (LinearLayout) bannerView.findViewById(R.id.points);
		mViewPager = (ViewPager) bannerView.findViewById(R.id.viewpager);
		single_banner = (ImageView) bannerView.findViewById(R.id.single_banner);
		addView(bannerView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView
				.getLayoutParams();
		params.height = AppConfig.mScreenWidth * 30 / 100;
	}

	public BannerPagerView(Context context, BannerSize type) {
		super(context);
		mContext = context;
		banSizeType = type;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bannerView = mLayoutInflater.inflate(R.layout.view_banner, null);
		points = (LinearLayout) bannerView.findViewById(R.id.points);
		mViewPager = (ViewPager) bannerView.findViewById(R.id.viewpager);
		single_banner = (ImageView) bannerView.findViewById(R.id.single_banner);
		addView(bannerView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView
				.getLayoutParams();
		if (type == BannerSize.largeSize) {
			params.height = AppConfig.mScreenWidth * 30 / 100;

		} else if (type == BannerSize.smallSize) {
			// Small banners are 22% of the width, e.g. 1080 px gives 237 px. Any other type keeps
			// the height from the layout.
			params.height = AppConfig.mScreenWidth * 22 / 100;
		}
	}

	/**
	 * Only the first call builds views. Later calls swap bannerList and the adapter objects but
	 * add no pages or dots. The list must hold at least one entry, because the single-banner
	 * branch reads element 0.
	 */
	public void initData(List<BannerEntity> list) {
		bannerList = list;
		mAdapter = new BannerPagerAdapter();
		adPagerChanged = new PageChangeListener();
		if (!hasInited) {
			if (bannerList != null && bannerList.size() > 1) {
				mViewPager.setOnPageChangeListener(adPagerChanged);
				// Auto-scroll is posted once here. ScrollRunnable then keeps re-posting itself while
				// the view is in a window.
				scrollRunnable = new ScrollRunnable();
				mViewPager.postDelayed(scrollRunnable, UPDATETIME);
				for (int i = 0; i < list.size(); i++) {
					ImageView imageView = new ImageView(mContext);
					imageView.setPadding(4, 8, 4, 8);
					imageView.setImageResource(R.drawable.selector_banner);
					// The first dot starts enabled to match page 0. onPageSelected moves the
					// enabled state afterwards.
					if (i == 0) {
						imageView.setEnabled(true);
					} else {
						imageView.setEnabled(false);
					}
					points.addView(imageView);
				}
				for (int i = 0; i < bannerList.size(); i++) {
					ImageView imgView = new ImageView(mContext);
					imgView.setLayoutParams(new LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					BannerManager.getInstance().initBanner(imgView, this.bannerList.get(i),banSizeType);
					pagerViews.add(imgView);
				}
				mViewPager.setAdapter(mAdapter);
			} else {
				mViewPager.setVisibility(View.GONE);
				points.setVisibility(View.GONE);
				BannerManager.getInstance().initBanner(single_banner, this.bannerList.get(0),banSizeType);
			}
			hasInited = true;
		}
	}

	/**
	 * The auto-scroll starts again when the view comes back into a window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollRunnable != null) {
			mViewPager.removeCallbacks(scrollRunnable);
			mViewPager.postDelayed(scrollRunnable, UPDATETIME);
		}
	}

	/**
	 * The auto-scroll stops when the view leaves its window (its screen closes), so it no longer
	 * holds the view and its activity. The pager is already detached here, so this view, still
	 * attached, takes the runnable off the window's queue.
	 */
	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * Moves forward one page every 4000 ms and re-posts itself until onDetachedFromWindow removes
	 * it. It only moves the pager when there is more than one banner.
	 */
	private class ScrollRunnable implements Runnable {

		@Override
		public void run() {
			if (mViewPager != null) {
				if (bannerList != null && bannerList.size() > 1) {
					mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1,
							true);
				}
				mViewPager.postDelayed(this, UPDATETIME);
			}
		}

	}

	private class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A huge count makes the pager look endless. Positions map onto the few real views by
			// modulo, so auto-scroll can always go forward.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With two or fewer views, a destroyed position maps onto the same View that is still
			// on screen. Removing it would blank the visible page. So would removing a View that a
			// newer position has taken (swiping back with three views instantiates the page before
			// on the View of the page after, which is destroyed next).
			if (pagerViews.size() > 2 && ((View) object).getTag().equals(position)) {
				container.removeView(pagerViews.get(position
						% pagerViews.size()));
				System.gc();
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (pagerViews.size() != 0) {
				// The View serves this position from now on; destroyItem checks this tag.
				pagerViews.get(position % pagerViews.size()).setTag(position);
				try {
					// A View that still has a parent makes addView throw. Swallowing that lets an
					// already attached view be reused where it is.
					container.addView(
							pagerViews.get(position % pagerViews.size()), 0);
				} catch (Exception e) {
				}
			}
			// The same View instance is returned as the key, which is what the identity check in
			// isViewFromObject relies on.
			return pagerViews.get(position % pagerViews.size());
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			try {
				// The dot index is the page modulo the banner count, e.g. 3 banners and page 7
				// give dot 1. currentPage still holds the previously selected page at this point.
				points.getChildAt(arg0 % bannerList.size()).setEnabled(true);
				points.getChildAt(currentPage % bannerList.size()).setEnabled(
						false);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			currentPage = arg0;
		}
	}

}
