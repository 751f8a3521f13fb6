/*
 * Receives download events for one font and copies its progress into the adapter's font list at a
 * fixed position. The list is redrawn on each progress update and on success. The wait, pause,
 * start, failure and cancel events leave the list unchanged.
 */
package com.hh.loseface.adapter;

import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.callback.FontDownloadCallBack;

class FontListDownloadCallback implements FontDownloadCallBack {
    final FontListAdapter adapter;
    private final Font font;
    /**
     * Index into adapter.fontlist. The copy goes to whatever entry sits there when progress
     * arrives, so the list must not be reordered during a download.
     */
    private final int newPos;

    FontListDownloadCallback(FontListAdapter adapter, Font font, int newPos) {
        this.adapter = adapter;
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
        // Whole percent, truncated. For example, 3,500 of 10,000 bytes gives 35.0, which becomes
        // 35.
        int progress = (int) (downloaded * 100.0 / total);
        font.setDownloadProgress(progress);
        // The font now carrying the new progress is passed to the listed entry's copyFont before
        // the redraw.
        adapter.fontlist.get(newPos).copyFont(font);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessed(String s, String s1) {
        adapter.notifyDataSetChanged();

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
