/*
 * Lists fonts from the FontCenter SDK, one row per font given to setFont. Each row draws its name
 * in the font's thumbnail typeface and picks a badge by whether the font key is in
 * signTypeFontNos. It also shows controls for its FontStatus: delete when downloaded, a progress
 * bar while preparing, downloading or paused, and a download button otherwise. Callbacks built
 * here receive the adapter. After downloadAlFont, later binds start a download for each
 * not-downloaded row.
 */
package com.hh.loseface.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rongc.shxj.R;
import com.torberio.fontsdk.FontCenter;
import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.bean.FontStatus;
import com.torberio.fontsdk.callback.OnResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontListAdapter extends BaseAdapter {

    /**
     * Backing list for the rows; setFont replaces its contents.
     */
    ArrayList<Font> fontlist = new ArrayList<>();
    Activity ctx;
    private FontCenter fontcenter;
    /**
     * Downloaded fonts as FontCenter reports them when the adapter is built; not refreshed in this
     * class afterwards.
     */
    private List<Font> local = new ArrayList<>();
    /**
     * Font keys that get the sign badge; any other key gets the content badge.
     */
    private String[] signTypeFontNos = {"gT14VcPb", "bvs8XSmY", "fEgCpJZv", "3APGuTX5", "vZPdHUVb"};
    public OnResult result = new FontResultListener(this);
    /**
     * Set by downloadAlFont; nothing in this class clears it, so from then on every bind of a
     * not-downloaded row calls downloadFont.
     */
    boolean isDownload = false;


    public FontListAdapter(Activity ctx) {
        this.ctx = ctx;
        fontcenter = FontCenter.getInstance();
        local = FontCenter.getInstance().getDownloadedFonts();

    }

    @Override
    public int getCount() {
        return fontlist.size();
    }

    @Override
    public Object getItem(int position) {
        return fontlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Font font = fontlist.get(position);
        // Rows are recycled through the holder kept in the view's tag, so each field below must be
        // set again on every bind.
        FontViewHolder holder = null;

        if (convertView == null) {
            holder = new FontViewHolder();
            convertView = View.inflate(ctx, R.layout.item_font_listitem, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.font_name);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.downloadbutton = (Button) convertView.findViewById(R.id.button);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);

            holder.iv_font_type = (ImageView) convertView.findViewById(R.id.iv_font_type);
            holder.tv_download_state = (TextView) convertView.findViewById(R.id.tv_download_state);

            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        // The name is drawn in the font's thumbnail typeface, or in the default one until the
        // thumbnail file exists.
        setTypeface(font, holder.tv_title, true);
        FontStatus fontStatus = font.getFontState();
        // Reset to the content badge first because a recycled row may still show the sign badge;
        // the loop switches to the sign badge on the first matching key.
        holder.iv_font_type.setImageResource(R.drawable.content_font_type);
        for (int i = 0; i < signTypeFontNos.length; i++) {
            if (font.getFontKey().equals(signTypeFontNos[i])) {
                holder.iv_font_type.setImageResource(R.drawable.sign_font_type);
                break;
            }
        }

        // LOCAL and SUCCESS both count as downloaded and show delete in place of the button.
        if (fontStatus == FontStatus.LOCAL || font.getFontState() == FontStatus.SUCCESS) {
            holder.downloadbutton.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.tv_download_state.setText("已下载，可使用");
        } else if (fontStatus == FontStatus.PREPARE || fontStatus == FontStatus.PROCESS) {
            holder.downloadbutton.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(font.getDownloadProgress());
            holder.tv_download_state.setText("未下载，可制作");
        } else if (fontStatus == FontStatus.PAUSE) {
            holder.downloadbutton.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(font.getDownloadProgress());
            holder.tv_download_state.setText("未下载，可制作");
        } else {
            holder.downloadbutton.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.tv_download_state.setText("未下载，可制作");
            // Downloads start only as rows are bound, so a row that is never drawn is not
            // downloaded.
            if (isDownload) {
                FontCenter.getInstance().downloadFont(new FontListDownloadCallback(this, font, position), font, ctx);
            }
        }
        // Set on every bind so the button acts on this row's font even in a recycled view.
        holder.downloadbutton.setOnClickListener(new FontItemClickListener(this, font, position));

        holder.tv_title.setText(font.getFontName() + "");

        return convertView;
    }

    /**
     * A null list empties the adapter; otherwise the given fonts are copied into the backing list,
     * and the rows are redrawn in both cases.
     */
    public void setFont(List<Font> mFont) {
        fontlist.clear();
        if (mFont != null) {
            fontlist.addAll(mFont);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns true whenever the thumbnail file exists, even if building the typeface throws and
     * the default is used. Without the file it sets the default typeface and asks FontCenter for
     * the thumbnail, with FontThumbnailCallback holding this view.
     */
    protected boolean setTypeface(final Font font, TextView view, boolean isDisPly) {
        File file = new File(font.getThumbnailLocalPath());
        boolean hasFont = false;
        if (file.exists()) {//设置之前先判断该字体文件是否存在。

            try {
                view.setTypeface(Typeface.createFromFile(new File(font.getThumbnailLocalPath())));
                view.setText(font.getFontName());
            } catch (Exception e) {

                view.setTypeface(Typeface.DEFAULT);
            }
            hasFont = true;

        } else {
            view.setTypeface(Typeface.DEFAULT);
            FontCenter.getInstance().getThumbnail(new FontThumbnailCallback(this, font, view), font);
            hasFont = false;
        }

        return hasFont;
    }

    /**
     * Turns the download flag on and redraws, so the getView calls that follow start the
     * downloads.
     */
    public void downloadAlFont() {

        isDownload = true;
        notifyDataSetChanged();
    }

    /**
     * Views of one font row, looked up once and kept in the row's tag.
     */
    private class FontViewHolder {
        TextView tv_title;
        ImageView delete;
        ProgressBar progressBar;
        Button downloadbutton;

        ImageView iv_font_type;
        TextView tv_download_state;

    }
}
