/*
 * Plain public holder for one row's icon, name, description, download label and download progress
 * bar views.
 */
package com.hh.loseface.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PackageViewHolder2 {
    public ImageView iv_package_icon;
    public TextView tv_package_name;
    public ProgressBar download_progressBar;
    public TextView tv_download;
    public TextView tv_package_desc;
}
