/*
 * Renders topic entries, each as a banner image with a name, a description and a participant line,
 * and attaches a click listener that routes by topic type. getView recycles rows through a view
 * holder in the row's tag. Banners load through the shared ImageLoader with lazily built display
 * options, and every banner is sized from the screen width.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import entity.XPlayEntity;

import java.util.List;

public class XPlayAdapter extends BaseAdapter {
    /**
     * Package-visible so XPlayClickListener can start activities from it.
     */
    Context mContext;
    private ImageLoader imageLoader;
    private LayoutInflater mlLayoutInflater;
    private List<XPlayEntity> xplayList;
    private DisplayImageOptions horOptions;
    /**
     * Banner layout params, computed once from the first bound row and reused for every later row.
     */
    private RelativeLayout.LayoutParams bannerParms;

    public XPlayAdapter(Context context, List<XPlayEntity> xplayList) {
        this.mContext = context;
        this.xplayList = xplayList;
        mlLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return xplayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final XPlayEntity xPlayEntity = xplayList.get(i);
        XPlayViewHolder xplayViewHolder;
        if (view == null) {
            xplayViewHolder = new XPlayViewHolder();
            view = mlLayoutInflater.inflate(R.layout.item_xplay, null);
            xplayViewHolder.xplay_info_layout = (LinearLayout) view.findViewById(R.id.xplay_info_layout);
            xplayViewHolder.iv_xplay_banner = (ImageView) view.findViewById(R.id.iv_xplay_banner);
            xplayViewHolder.tv_xplay_name = (TextView) view.findViewById(R.id.tv_xplay_name);
            xplayViewHolder.tv_user_count = (TextView) view.findViewById(R.id.tv_user_count);
            xplayViewHolder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            view.setTag(xplayViewHolder);
        } else {
            xplayViewHolder = (XPlayViewHolder) view.getTag();
        }
        // Takes the first row's params object and sets its height to screen width × 270 / 714, so
        // a 1080-pixel-wide screen gives 408 pixels after integer division. The same object is
        // then applied to every banner.
        if (bannerParms == null) {
            bannerParms = (RelativeLayout.LayoutParams) xplayViewHolder.iv_xplay_banner.getLayoutParams();
            bannerParms.height = AppConfig.mScreenWidth * 270 / 714;
        }
        imageLoader.displayImage(xPlayEntity.bannerUrl, xplayViewHolder.iv_xplay_banner, getHorOption());
        xplayViewHolder.tv_xplay_name.setText(xPlayEntity.topicName);
        xplayViewHolder.tv_desc.setText(xPlayEntity.remark);
        xplayViewHolder.iv_xplay_banner.setLayoutParams(bannerParms);
        // A new listener is created on each bind, so a recycled row always routes to the entry it
        // now shows.
        view.setOnClickListener(new XPlayClickListener(this, xPlayEntity));
        // Topic types 0, 1 and 2 each wrap operatorUsers in a different phrase; other types set no
        // text here.
        switch (xPlayEntity.topicType) {
            case 0:
                xplayViewHolder.tv_user_count.setText(xPlayEntity.operatorUsers + "人参与");
                break;
            case 1:
                xplayViewHolder.tv_user_count.setText("已服务" + xPlayEntity.operatorUsers + "人");
                break;
            case 2:
                xplayViewHolder.tv_user_count.setText("入住大画家" + xPlayEntity.operatorUsers + "位");
                break;
            default:
        }
        return view;
    }

    private class XPlayViewHolder {
        LinearLayout xplay_info_layout;
        ImageView iv_xplay_banner;
        TextView tv_xplay_name;
        TextView tv_user_count;
        TextView tv_desc;
    }

    /**
     * Built on first use and then cached. Images are cached on disk but not in memory and are
     * decoded as RGB_565, with placeholders while loading and for empty or failed URIs.
     */
    protected DisplayImageOptions getHorOption() {
        if (horOptions == null) {
            horOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.hor_image_loading)
                    .showImageForEmptyUri(R.drawable.hor_image_error)
                    .showImageOnFail(R.drawable.hor_image_error).cacheInMemory(false)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        return horOptions;
    }

}
