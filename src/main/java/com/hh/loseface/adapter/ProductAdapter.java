/*
 * Turns a list of ProductEntity into product cards. getView inflates item_painter_product only
 * when no recycled row is passed in and caches its children in a ProductViewHolder kept as the
 * view's tag. On every call it rebinds the text, counts, type badge and two images. Tapping the
 * portrait opens the painter's page, and tapping elsewhere on the card opens product details; both
 * go through listeners that read this adapter's mContext. The list is held by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import java.util.List;

import entity.ProductEntity;
import util.StringUtil;

public class ProductAdapter extends BaseAdapter {
	private List<ProductEntity> productList;
	private LayoutInflater mlLayoutInflater;
	Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ProductAdapter(Context context, List<ProductEntity> list) {
		this.mContext = context;
		productList = list;
		mlLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Portrait options: cached in memory and on disk, decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xshow_image_loading)
				.showImageForEmptyUri(R.drawable.middle_image_error)
				.showImageOnFail(R.drawable.middle_image_error)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		// position must be a valid index into productList, or get throws
		// IndexOutOfBoundsException.
		final ProductEntity entity = productList.get(position);
		if (convertView == null) {
			holder = new ProductViewHolder();
			convertView = mlLayoutInflater
					.inflate(R.layout.item_painter_product, null);
			holder.iv_product_banner = (ImageView) convertView
					.findViewById(R.id.iv_product_banner);
			holder.iv_expert_portrait = (ImageView) convertView
					.findViewById(R.id.iv_expert_portrait);
			holder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			holder.tv_product_type = (TextView) convertView
					.findViewById(R.id.tv_product_type);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_praise = (TextView) convertView
					.findViewById(R.id.tv_praise);
			holder.tv_search = (TextView) convertView
					.findViewById(R.id.tv_search);
			holder.tv_discuss = (TextView) convertView
					.findViewById(R.id.tv_discuss);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// The banner uses the lazily built horizontal options, and the portrait uses the
		// constructor's options.
		imageLoader.displayImage(entity.thumbnail, holder.iv_product_banner,
				getHorOption());
		imageLoader.displayImage(entity.headImageUrl,
				holder.iv_expert_portrait, options);
		holder.tv_product_name.setText(entity.productName);
		holder.tv_desc.setText(entity.description);
		// The banner height is 55 percent of the screen width. Multiplying before dividing keeps
		// integer precision: a width of 1080 gives 1080 * 55 / 100 = 594. These params are
		// LinearLayout params, which suit a LinearLayout parent.
		holder.iv_product_banner.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 55 / 100));
		holder.tv_praise.setText(StringUtil.getNum(entity.praiseCount));
		holder.tv_search.setText(StringUtil.getNum(entity.searchCount));
		holder.tv_discuss.setText(StringUtil.getNum(entity.discussCount));
		holder.tv_product_type.setText(entity.getTypeName());
		// Color.parseColor throws IllegalArgumentException if getColor returns a string it cannot
		// parse.
		holder.tv_product_type.setBackgroundColor(Color.parseColor(entity
				.getColor()));
		// New listeners are attached on every bind, so a recycled row always opens the entity it
		// now shows, not one bound earlier.
		holder.iv_expert_portrait
				.setOnClickListener(new ProductPainterClickListener(this, entity));
		convertView.setOnClickListener(new ProductDetailClickListener(this, entity));
		return convertView;
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private DisplayImageOptions horOptions;

	/**
	 * Built on first use and then reused. The memory cache is off for the large banners, while the
	 * disk cache stays on.
	 */
	protected DisplayImageOptions getHorOption() {
		if (horOptions == null) {
			horOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.hor_image_loading)
					.showImageForEmptyUri(R.drawable.hor_image_error)
					.showImageOnFail(R.drawable.hor_image_error)
					.cacheInMemory(false).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return horOptions;
	}

	/**
	 * Holds the row's children so findViewById runs only when a row is inflated.
	 */
	private class ProductViewHolder {
		ImageView iv_product_banner;
		ImageView iv_expert_portrait;
		TextView tv_product_name;
		TextView tv_product_type;
		TextView tv_desc;
		TextView tv_praise;
		TextView tv_search, tv_discuss;
	}
}
