/*
 * When the SDK reports that a font thumbnail is ready, asks the adapter to apply that font to the
 * bound name view, passing false. A failure leaves the view as it was.
 */
package com.hh.loseface.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.callback.ThumbnailCallBack;

class FontThumbnailCallback implements ThumbnailCallBack {
    final FontListAdapter adapter;
    private final Font font;
    private final TextView tvName;

    FontThumbnailCallback(FontListAdapter adapter, Font font, TextView tvName) {
        this.adapter = adapter;
        this.font = font;
        this.tvName = tvName;
    }

    @Override
    public void onSuccessed(String s, Typeface typeface) {
        // The Typeface argument is not passed on; the adapter's setTypeface works from the font
        // and the view.
        adapter.setTypeface(font, tvName, false);
    }

    @Override
    public void onFailed(String s, String s1) {
    }
}
