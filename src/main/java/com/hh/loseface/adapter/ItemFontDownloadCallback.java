/*
 * Mirrors one font's download progress into the adapter's list and reaches the adapter through the
 * click listener that started the download. Each progress update overwrites the list entry at
 * newPos and redraws, and success redraws again. The other events leave the list unchanged.
 */
package com.hh.loseface.adapter;

import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.callback.FontDownloadCallBack;

class ItemFontDownloadCallback implements FontDownloadCallBack {
    final FontItemClickListener listener;
    private final Font font;
    /**
     * Position in listener.adapter.fontlist. It must still refer to the same font when updates
     * arrive.
     */
    private final int newPos;

    ItemFontDownloadCallback(FontItemClickListener listener, Font font, int newPos) {
        this.listener = listener;
        this.font = font;
        this.newPos = newPos;
    }

    @Override
    public void waited(String s) {

    }

    @Override
    public void paused(String s) {

    }

    @Override
    public void onUpgrade(String fontKey, long downloaded, long total) {
        // Integer percent, truncated. For example, 512 of 2,048 bytes gives 25.0, which becomes
        // 25.
        int progress = (int) (downloaded * 100.0 / total);
        font.setDownloadProgress(progress);
        // The updated font is handed to the entry's copyFont, and a redraw follows so the row
        // shows the new progress.
        listener.adapter.fontlist.get(newPos).copyFont(font);
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessed(String s, String s1) {
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onFailed(String s, int i, String s1) {

    }

    @Override
    public void canceled(String s) {

    }
}
