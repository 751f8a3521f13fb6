package com.torberio.fontsdk;

import android.os.Environment;

import java.util.regex.Matcher;

public final class FontConstants {

    /** Where the font hosts (http://&lt;x&gt;.fonts.example/) are served; the app or a test may set it. */
    public static String BASE_URL = "http://127.0.0.1:8091/fonts/";

    private static final String ROOT = Environment.getExternalStorageDirectory().getPath();

    /** Downloaded fonts and their .meta files; FontCenter.setFolder_font sets it. */
    public static String FONT_DIR = ROOT + "/fontsdk/font/";
    /** Fonts kept by the font manager app. */
    public static String ALT_FONT_DIR = ROOT + "/torberio/font/";
    public static String DOWNLOAD_DIR = ROOT + "/fontsdk/download/";

    private FontConstants() {
    }

    /** Maps a URL on a *.fonts.example host onto BASE_URL; other URLs are kept. */
    public static String mapUrl(String url) {
        return url.replaceFirst("^https?://[^/]+\\.fonts\\.example/", Matcher.quoteReplacement(BASE_URL));
    }
}
