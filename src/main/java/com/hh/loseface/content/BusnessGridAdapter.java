/*
 * Fills one page of a paged grid of business resource images. Each grid page carries its page
 * index as its tag, and the adapter uses it to map local positions into the owning view's shared
 * resourceEntities list. Each cell is a new ImageView that shows a placeholder image, loads the
 * resource image asynchronously and opens the resource when tapped.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rongc.shxj.R;

import entity.ResourceEntity;

class BusnessGridAdapter extends BaseAdapter {

    final BusnessGridView busnessGridView;

    private final GridView gridView;

    private final int rowNum;//行

    private final int columnNum;//列

    /**
     * Number of items on the last page; zero means the last page is full.
     */
    private final int remainder;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The page index from the tag turns a local position into a list index: with 2 rows of 4,
        // position 3 on page 1 maps to 1*2*4+3 = 11.
        int currentTag = (Integer) gridView.getTag();
        int currentPosition = currentTag * rowNum * columnNum + position;
        final ResourceEntity resourceEntity = busnessGridView.resourceEntities.get(currentPosition);
        // A new view is built on every call and convertView is not reused.
        ImageView iv_resource = new ImageView(busnessGridView.mContext);
        iv_resource.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_resource.setLayoutParams(busnessGridView.gridParams);
        iv_resource.setImageResource(R.drawable.emotion_normal);
        iv_resource.setTag(resourceEntity);
        busnessGridView.imageLoader.displayImage(resourceEntity.imageUrl, iv_resource, busnessGridView.getNormalOption(false));
        iv_resource.setOnClickListener(new ResourceClickListener(this, resourceEntity));
        return iv_resource;
    }

    @Override
    public int getCount() {
        int currentTag = (Integer) gridView.getTag();
        // Every page except the last is full; on the last page a remainder of 0 also means full,
        // so with 8 per page and 20 resources the last page shows 4.
        if (currentTag != busnessGridView.pagerSize - 1) {
            return rowNum * columnNum;
        } else {
            return remainder == 0 ? rowNum * columnNum : remainder;
        }

    }

    BusnessGridAdapter(BusnessGridView busnessGridView, GridView gridView, int rowNum, int columnNum, int remainder) {
        this.busnessGridView = busnessGridView;
        this.gridView = gridView;
        this.rowNum = rowNum;
        this.columnNum = columnNum;
        this.remainder = remainder;
    }

}
