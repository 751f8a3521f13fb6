/*
 * Holds the views of one package row, looked up once by PackageListAdapter and kept in the row's
 * tag for reuse.
 */
package com.hh.loseface.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PackageViewHolder {
    public ImageView iv_package_icon;
    public TextView tv_package_name;
    public TextView tv_package_desc;
    public TextView iv_download;
    public ProgressBar download_progressBar;

}
