/*
 * Serializable record of one font, filled by Gson from list or .meta JSON and by FontFileParser
 * from local files, plus the local download state kept with it. The path getters compute their
 * fallbacks from FONT_DIR on each call, so a font with no stored path follows later changes to
 * that folder. fontState and downloadProgress are transient, so Java serialization and Gson both
 * drop them; getFontState then works the state out again from the downloaded flag and the disk.
 */
package com.torberio.fontsdk.bean;

import com.torberio.fontsdk.FontConstants;

import java.io.File;
import java.io.Serializable;

/**
 * A font of the font lists. The first fields come from the server; the local paths default to
 * FONT_DIR/&lt;fontKey&gt;.ttf (thumbnail: FONT_DIR/thumb/&lt;fontKey&gt;.ttf) until set.
 */
public class Font implements Serializable {

    /**
     * Of the server fields only key and name have setters; the rest are filled by Gson or
     * copyFont.
     */
    private int fontId;
    private String fontKey;
    private String fontName;
    private String fontUrl;
    private String thumbnailUrl;
    private int jumpType;
    private boolean canDownload;

    /**
     * Null means the getter falls back to the FONT_DIR default.
     */
    private String fontLocalPath;
    private String zhLocalPath;
    private String enLocalPath;
    private String thumbnailLocalPath;
    private boolean downloaded;
    private int fromType;
    private transient FontStatus fontState;
    private transient int downloadProgress;

    public int getFontId() {
        return fontId;
    }

    public String getFontKey() {
        return fontKey;
    }

    public void setFontKey(String fontKey) {
        this.fontKey = fontKey;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    /**
     * Built at call time: with FONT_DIR "/x/fontsdk/font/" and key "kai" it gives
     * "/x/fontsdk/font/kai.ttf"; a null key gives "null.ttf".
     */
    private String defaultPath() {
        return FontConstants.FONT_DIR + fontKey + ".ttf";
    }

    public String getFontLocalPath() {
        return fontLocalPath != null ? fontLocalPath : defaultPath();
    }

    public void setFontLocalPath(String fontLocalPath) {
        this.fontLocalPath = fontLocalPath;
    }

    public String getZhLocalPath() {
        return zhLocalPath != null ? zhLocalPath : defaultPath();
    }

    public void setZhLocalPath(String zhLocalPath) {
        this.zhLocalPath = zhLocalPath;
    }

    public String getEnLocalPath() {
        return enLocalPath != null ? enLocalPath : defaultPath();
    }

    public void setEnLocalPath(String enLocalPath) {
        this.enLocalPath = enLocalPath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath != null ? thumbnailLocalPath : FontConstants.FONT_DIR + "thumb/" + fontKey + ".ttf";
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /** The state set by a download; without one, LOCAL when the font file is on disk, else NONE. */
    public FontStatus getFontState() {
        // A state set explicitly wins even when the file exists, so a paused download stays PAUSE.
        if (fontState != null) {
            return fontState;
        }
        // Only the Chinese path is checked on disk, not the font or English path.
        return downloaded || new File(getZhLocalPath()).exists() ? FontStatus.LOCAL : FontStatus.NONE;
    }

    public void setFontState(FontStatus fontState) {
        this.fontState = fontState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /** Takes over every field of the other font. */
    public void copyFont(Font f) {
        fontId = f.fontId;
        fontKey = f.fontKey;
        fontName = f.fontName;
        fontUrl = f.fontUrl;
        thumbnailUrl = f.thumbnailUrl;
        jumpType = f.jumpType;
        canDownload = f.canDownload;
        fontLocalPath = f.fontLocalPath;
        zhLocalPath = f.zhLocalPath;
        enLocalPath = f.enLocalPath;
        thumbnailLocalPath = f.thumbnailLocalPath;
        downloaded = f.downloaded;
        fromType = f.fromType;
        fontState = f.fontState;
        downloadProgress = f.downloadProgress;
    }
}
