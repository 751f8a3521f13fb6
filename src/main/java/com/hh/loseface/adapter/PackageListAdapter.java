/*
 * Lists downloadable packages. Each row shows an icon loaded by Universal Image Loader, the name
 * and the description, plus a progress bar while a matching download runs in the xUtils
 * DownloadManager. The download button sends a request through PackageDownloadClickListener.
 * PackageHandler turns the returned address into a new download in the same manager and redraws,
 * and every redraw reads progress again through getDownloadInfo.
 */
package com.hh.loseface.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.download.DownloadManager;
import com.lidroid.xutils.download.DownloadService;
import com.rongc.shxj.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import entity.PackageEntity;
import util.StringUtil;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Reply target for the address request; PackageHandler reaches downloadManager and
     * notifyDataSetChanged through this adapter.
     */
    Handler handler = new PackageHandler(this);
    private List<PackageEntity> packageEntities;
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Shared manager from DownloadService; rows find their download in it by package id.
     */
    DownloadManager downloadManager;

    public PackageListAdapter(Activity activity, List<PackageEntity> packageEntities) {
        this.packageEntities = packageEntities;
        this.activity = activity;
        this.layoutInflater = activity.getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
        // Icons are cached on disk but not in memory and decoded as RGB_565; an empty URL or a
        // failed load shows the error image.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.normal_image_loading)
                .showImageForEmptyUri(R.drawable.normal_image_error)
                .showImageOnFail(R.drawable.normal_image_error).cacheInMemory(false).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        downloadManager = DownloadService.getDownloadManager(activity);
    }

    // Returns the matching download, or the last one checked when none matches
    private DownloadInfo getDownloadInfo(long id) {
        DownloadInfo downloadInfo = null;
        // Linear scan over the manager's downloads; an entry with the package id but no handler is
        // passed over, and with no downloads at all the result is null.
        for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
            downloadInfo = downloadManager.getDownloadInfo(i);
            if (id == downloadInfo.getId() && downloadInfo.getHandler() != null) {
                downloadInfo = downloadManager.getDownloadInfo(i);
                break;
            }
        }
        return downloadInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageEntity packageEntity = packageEntities.get(position);
        DownloadInfo downloadInfo = null;
        // Packages without a download address skip the lookup, so their bar stays hidden.
        if (!StringUtil.isEmpty(packageEntity.downUrl)) {
            downloadInfo = getDownloadInfo(packageEntity.id);
        }
        PackageViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_emoji_store, null);
            holder = new PackageViewHolder();
            holder.iv_package_icon = (ImageView) convertView.findViewById(R.id.iv_package_icon);
            holder.tv_package_name = (TextView) convertView.findViewById(R.id.tv_package_name);
            holder.tv_package_desc = (TextView) convertView.findViewById(R.id.tv_package_desc);
            holder.iv_download = (TextView) convertView.findViewById(R.id.iv_download);
            holder.download_progressBar = (ProgressBar) convertView.findViewById(R.id.download_progressBar);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(packageEntity.thumbnailUrl, holder.iv_package_icon, options);
        holder.tv_package_name.setText(packageEntity.name);
        holder.tv_package_desc.setText(packageEntity.desc);
        // While this package's download runs, the row shows its progress (0 until its length is known).
        if (downloadInfo != null && downloadInfo.getId() == packageEntity.id && downloadInfo.getHandler() != null) {
            long length = downloadInfo.getFileLength();
            holder.download_progressBar.setVisibility(View.VISIBLE);
            // Progress is a percentage of the file length, e.g. 300 of 1200 gives 300 * 100 / 1200
            // = 25.
            holder.download_progressBar.setProgress(length > 0 ? (int) (downloadInfo.getProgress() * 100 / length) : 0);
        } else {
            // Rows without a running download hide the bar, including recycled rows that showed
            // one.
            holder.download_progressBar.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the button to this row's package even in a recycled
        // view.
        holder.iv_download.setOnClickListener(new PackageDownloadClickListener(this, packageEntity));
        return convertView;
    }

    @Override
    public int getCount() {
        return packageEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return packageEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
