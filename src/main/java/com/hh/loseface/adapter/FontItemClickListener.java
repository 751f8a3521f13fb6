/*
 * Starts a font download when a font row is tapped. A font whose jump type is 2 goes to the SDK's
 * font-pack download. Any other font is downloaded only when it reports it can be, and progress
 * goes to an ItemFontDownloadCallback bound to row newPos. The list is redrawn after every tap.
 */
package com.hh.loseface.adapter;

import android.view.View;

import com.torberio.fontsdk.FontCenter;
import com.torberio.fontsdk.bean.Font;

/**
 * 字体点击事件
 *
 */
class FontItemClickListener implements View.OnClickListener {
    final FontListAdapter adapter;
    private final Font font;
    /**
     * Row index in the adapter's fontlist that the download callback copies progress back into.
     */
    private final int newPos;

    FontItemClickListener(FontListAdapter adapter, Font font, int newPos) {
        this.adapter = adapter;
        this.font = font;
        this.newPos = newPos;
    }

    @Override
    public void onClick(View view) {
        if (font.getJumpType() == 2){
            FontCenter.getInstance().downloadFonPack(font, adapter.ctx);
        } else {
            if(font.isCanDownload()){
                FontCenter.getInstance().downloadFont(new ItemFontDownloadCallback(this, font, newPos), font, adapter.ctx);
            }
        }
        // Runs on every tap, including taps where neither download was started.
        adapter.notifyDataSetChanged();
    }
}
