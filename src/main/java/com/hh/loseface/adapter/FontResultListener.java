/*
 * Handles a font result by marking every entry in the adapter's font list whose id matches as
 * downloaded, copying in the font file and the two language paths, and then redrawing. If the
 * adapter's result string is null or empty, it goes to onFailure instead, which takes no action.
 */
package com.hh.loseface.adapter;

import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.callback.OnResult;

import java.util.ArrayList;
import java.util.List;

class FontResultListener implements OnResult {
    final FontListAdapter adapter;

    FontResultListener(FontListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Font font) {
        // The check is on adapter.result, not on the font argument; onFailure receives a fixed
        // message.
        if( adapter.result == null || "".equals(adapter.result) ){
            onFailure("failure");
            return;
        }
        List<Font> list = new ArrayList();
        for(Font f : adapter.fontlist){
            // Every matching entry is updated, not only the first.
            if (f.getFontId() == font.getFontId()) {
                f.setFontLocalPath(font.getFontLocalPath());
                f.setZhLocalPath(font.getZhLocalPath());
                f.setEnLocalPath(font.getEnLocalPath());
                f.setDownloaded(true);
            }
            list.add(f);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String s) {

    }
}
