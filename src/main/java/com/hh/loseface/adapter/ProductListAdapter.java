/*
 * Lists products, each row showing a thumbnail, description, praise count and comment count, with
 * a ViewHolder to reuse rows. A click on the thumbnail opens the product detail screen for the
 * ProductEntity stored in that image's tag.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.activity.ProductDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import java.util.List;

import entity.ProductEntity;
import util.StringUtil;

/**
 * 作品列表：每行一张作品图和描述、赞数、评论数，点击打开作品详情。
 */
public class ProductListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<ProductEntity> productList;
	private LayoutInflater mLayoutInflater;
	Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ProductListAdapter(Context context, List<ProductEntity> list) {
		mContext = context;
		productList = list;
		mLayoutInflater = LayoutInflater.from(context);
		// Memory caching is off and disk caching is on; RGB_565 uses 2 bytes per pixel instead of
		// ARGB_8888's 4, so a 500×500 thumbnail decodes to about 500 KB instead of 1 MB.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.middle_image_loading)
				.showImageForEmptyUri(R.drawable.middle_image_error)
				.showImageOnFail(R.drawable.middle_image_error)
				.cacheInMemory(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductEntity entity = productList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_product_list, null);
			holder = new ViewHolder();
			holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
			holder.tv_discuss = (TextView) convertView.findViewById(R.id.tv_discuss);
			convertView.setTag(holder);
			// The listener is attached once per new row; the adapter is the listener for every
			// row, so this is enough for recycled rows.
			holder.iv_product.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(entity.thumbnail, holder.iv_product, options);
		holder.tv_desc.setText(entity.description);
		holder.tv_praise.setText(StringUtil.getNum(entity.praiseCount));
		holder.tv_discuss.setText(StringUtil.getNum(entity.discussCount));
		// Rewritten on every bind so a recycled row opens the product now shown, not the one it
		// was first created for.
		holder.iv_product.setTag(entity);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, ProductDetailActivity.class);
		// Only the product is passed, not the list.
		intent.putExtra("productEntity", (ProductEntity) v.getTag());
		mContext.startActivity(intent);
	}

	private class ViewHolder {
		ImageView iv_product;
		TextView tv_desc, tv_praise, tv_discuss;
	}
}
