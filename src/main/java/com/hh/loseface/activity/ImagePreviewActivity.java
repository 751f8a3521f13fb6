/*
 * Shows one image in a zoomable PhotoView, using the URL passed in the "productEntity" extra; taps
 * go to ImagePreviewCloseListener.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity extends BaseActivity implements OnClickListener {

    private PhotoView photoView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
        url = getIntent().getStringExtra("productEntity");

        photoView = (PhotoView) findViewById(R.id.photoView);

        // For local files the disk-cache copy is deleted first, so displayImage decodes the file
        // as it is now rather than a cached version.
        if (url.contains("file://")) {
            imageLoader.getDiskCache().get(url).delete();
        }
        imageLoader.displayImage(url, photoView, getLargeOption(false));

        photoView.setOnViewTapListener(new ImagePreviewCloseListener(this));
    }

    @Override
    public void onClick(View v) {

    }

}
