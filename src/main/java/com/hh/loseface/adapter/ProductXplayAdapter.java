/*
 * Turns a list of ProductEntity into product cards using the item_painter_product_xplay layout. A
 * new row is inflated only when convertView is null, and its children are cached in a
 * ProductXplayViewHolder stored as the tag. Each getView call rebinds the images, name,
 * description, counts and type badge. Clicks go to ProductXplayPainterClickListener for the
 * portrait and ProductXplayDetailClickListener for the rest of the card; both read mContext. The
 * list is held by reference.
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

public class ProductXplayAdapter extends BaseAdapter {
	private List<ProductEntity> productList;
	private LayoutInflater mlLayoutInflater;
	Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ProductXplayAdapter(Context context, List<ProductEntity> list) {
		this.mContext = context;
		productList = list;
		mlLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Portrait options: memory and disk caching, RGB_565 decoding, and middle-size placeholder
		// and error drawables.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xshow_image_loading)
				.showImageForEmptyUri(R.drawable.middle_image_error)
				.showImageOnFail(R.drawable.middle_image_error)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductXplayViewHolder holder = null;
		// position must index into productList, or get throws.
		final ProductEntity entity = productList.get(position);
		if (convertView == null) {
			holder = new ProductXplayViewHolder();
			convertView = mlLayoutInflater.inflate(
					R.layout.item_painter_product_xplay, null);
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
			holder = (ProductXplayViewHolder) convertView.getTag();
		}
		// Banner and portrait use different option sets: the banner's comes from getHorOption.
		imageLoader.displayImage(entity.thumbnail, holder.iv_product_banner,
				getHorOption());
		imageLoader.displayImage(entity.headImageUrl,
				holder.iv_expert_portrait, options);
		holder.tv_product_name.setText(entity.productName);
		holder.tv_desc.setText(entity.description);
		// The height is computed as screen width * 55 / 100, multiplying first to keep integer
		// precision; for example, 720 gives 396. The LinearLayout params assume a LinearLayout
		// parent.
		holder.iv_product_banner.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.mScreenWidth * 55 / 100));
		holder.tv_praise.setText(StringUtil.getNum(entity.praiseCount));
		holder.tv_search.setText(StringUtil.getNum(entity.searchCount));
		holder.tv_discuss.setText(StringUtil.getNum(entity.discussCount));
		holder.tv_product_type.setText(entity.getTypeName());
		// If getColor returns an unparseable string, Color.parseColor throws
		// IllegalArgumentException and the row fails to bind.
		holder.tv_product_type.setBackgroundColor(Color.parseColor(entity
				.getColor()));
		// Listeners are recreated on each bind so they always refer to the entity currently shown
		// in a reused row.
		holder.iv_expert_portrait
				.setOnClickListener(new ProductXplayPainterClickListener(this, entity));
		convertView.setOnClickListener(new ProductXplayDetailClickListener(this, entity));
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
	 * Created once on first call. Banners skip the memory cache but are still cached on disk.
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
	 * Caches the row's child views so lookups happen only when a row is inflated.
	 */
	private class ProductXplayViewHolder {
		ImageView iv_product_banner;
		ImageView iv_expert_portrait;
		TextView tv_product_name;
		TextView tv_product_type;
		TextView tv_desc;
		TextView tv_praise;
		TextView tv_search, tv_discuss;
	}
}
