/*
 * Singleton that coordinates font downloads, thumbnails and typefaces. init must run first: it
 * stores the Application, fills parameter.back_text from the app label, and creates the
 * FontListManager that the list and pack methods delegate to. downloadFont goes through
 * FontDownloader, updates the Font's state fields and writes a JSON meta file on success.
 * getTypeface and getThumbnail reuse files already on disk and post those results through a
 * main-looper Handler. The static FONT_DIR, set by setFolder_font, is the base of every font
 * download path.
 */
package com.torberio.fontsdk;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.torberio.fontsdk.download.FontDownloader;
import com.torberio.fontsdk.bean.FailureInfo;
import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.bean.FontStatus;
import com.torberio.fontsdk.callback.CloudFontCallBack;
import com.torberio.fontsdk.callback.FileDownloadCallBack;
import com.torberio.fontsdk.callback.FontDownloadCallBack;
import com.torberio.fontsdk.callback.ThumbnailCallBack;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Entry of the font SDK: init(Application) once, then font lists (getFontListManager()), downloads,
 * thumbnails and typefaces. Fonts are downloaded to FontConstants.FONT_DIR as &lt;fontKey&gt;.ttf with a
 * &lt;fontKey&gt;.meta line (the font's JSON) beside it. Callbacks run on the main thread.
 */
public final class FontCenter {

    public static String APP_APPKEY = "loseface";

    private static FontCenter instance;

    /** Values the SDK hands to the font manager app. */
    public final Parameter parameter = new Parameter();
    private Application application;
    private FontListManager fontListManager;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread called in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class Parameter {
        /**
         * Private to the nested class but written by init, which Java allows from the enclosing
         * class; it stays null until init runs.
         */
        private String back_text;

        /** The app's name, shown by the font manager app on its way back. */
        public String getBack_text() {
            return back_text;
        }
    }

    private FontCenter() {
    }

    /**
     * Synchronized, so two threads calling it at the same moment still create a single instance;
     * init is separate and must still be called.
     */
    public static synchronized FontCenter getInstance() {
        if (instance == null) {
            instance = new FontCenter();
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
        parameter.back_text = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        fontListManager = new FontListManager(this);
        FontLog.initLogFilePath(app);
        FontLog.logSdkInit(app);
    }

    public Application getApplication() {
        return application;
    }

    public FontListManager getFontListManager() {
        return fontListManager;
    }

    /** Sets the folder fonts are downloaded to and read from. */
    public void setFolder_font(String dir) {
        // A missing trailing slash is added, so "/sdcard/fonts" becomes "/sdcard/fonts/". This is
        // needed because paths are built by plain concatenation, such as FONT_DIR + key + ".ttf".
        FontConstants.FONT_DIR = dir.endsWith("/") ? dir : dir + "/";
        new File(FontConstants.FONT_DIR).mkdirs();
    }

    /** The fonts downloaded to the font folder (those with a .meta file and their font file). */
    public List<Font> getDownloadedFonts() {
        // Needs init first, since fontListManager is null before it.
        return fontListManager.getMetaFontList(null);
    }

    /** Downloads the font's file; the font's state and progress follow the download. */
    public void downloadFont(final FontDownloadCallBack callBack, final Font font, Activity activity) {
        final String key = font.getFontKey();
        // The state goes to PREPARE here, to PROCESS once bytes arrive, then to SUCCESS; on
        // failure it becomes null and the progress returns to 0.
        font.setFontState(FontStatus.PREPARE);
        FontLog.logDownloadFontPrepare(application, key);
        FontDownloader.getInstance(application).download(font.getFontUrl(), FontConstants.FONT_DIR + key + ".ttf",
                new FileDownloadCallBack() {
                    @Override
                    public void onStart(String url) {
                        font.setFontState(FontStatus.PROCESS);
                        callBack.onStart(key);
                    }

                    @Override
                    public void onProgress(String url, long downloaded, long total) {
                        font.setFontState(FontStatus.PROCESS);
                        // A total of 0 or less is not forwarded, so receivers can divide by total.
                        if (total > 0) {
                            callBack.onUpgrade(key, downloaded, total);
                        }
                    }

                    @Override
                    public void onSuccess(String url, String path) {
                        font.setFontLocalPath(path);
                        // The one downloaded file serves as the font's general, Chinese and
                        // English path alike.
                        font.setZhLocalPath(path);
                        font.setEnLocalPath(path);
                        font.setDownloaded(true);
                        font.setDownloadProgress(100);
                        font.setFontState(FontStatus.SUCCESS);
                        // Written after the Font's fields are updated, so the JSON holds the local
                        // paths, the downloaded flag and the SUCCESS state.
                        writeMeta(font);
                        FontLog.logDownloadFontSuccess(application, key);
                        callBack.onSuccessed(key, path);
                    }

                    @Override
                    public void onFailure(String url, int errorCode, String message) {
                        font.setFontState(null);
                        font.setDownloadProgress(0);
                        FontLog.logDownloadFontFailed(application, key + ":" + message);
                        callBack.onFailed(key, errorCode, message);
                    }
                });
        FontLog.logDownloadFontWait(application, key);
        // waited is sent from the calling thread once the download is handed to FontDownloader;
        // its order relative to onStart depends on the downloader.
        callBack.waited(key);
    }

    /** A font pack (jumpType 2) is downloaded by the font manager app, when it is installed. */
    public void downloadFonPack(Font font, Activity activity) {
        fontListManager.startFontDownload(String.valueOf(font.getFontId()), activity);
    }

    /** The font's typeface, downloading its file first when it is not on disk yet. */
    public void getTypeface(Font font, String text, final CloudFontCallBack callBack) {
        FontLog.logCloudFont(application, font);
        // Only the Chinese local path is checked; downloadFont sets all three paths to the same
        // file.
        final File file = new File(font.getZhLocalPath());
        if (file.exists()) {
            // Posted rather than called directly, so on this branch the callback runs on the main
            // thread after getTypeface returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(file, callBack);
                }
            });
            return;
        }
        // Only success and failure are forwarded; the progress and state callbacks are dropped,
        // and a null Activity is passed.
        downloadFont(new FontDownloadCallBack() {
            @Override
            public void onStart(String fontKey) {
            }

            @Override
            public void onUpgrade(String fontKey, long downloaded, long total) {
            }

            @Override
            public void onSuccessed(String fontKey, String path) {
                deliver(new File(path), callBack);
            }

            @Override
            public void onFailed(String fontKey, int errorCode, String message) {
                callBack.onFailure(new FailureInfo(errorCode, message));
            }

            @Override
            public void paused(String fontKey) {
            }

            @Override
            public void waited(String fontKey) {
            }

            @Override
            public void canceled(String fontKey) {
            }
        }, font, null);
    }

    private void deliver(File file, CloudFontCallBack callBack) {
        try {
            // Typeface.createFromFile throws a RuntimeException for a missing or unreadable font
            // file, and that becomes failure code -1.
            callBack.onSuccess(Typeface.createFromFile(file));
        } catch (RuntimeException e) {
            callBack.onFailure(new FailureInfo(-1, "bad font file"));
        }
    }

    /** The font's thumbnail typeface (a small TTF with the font's name), fetched once. */
    public void getThumbnail(final ThumbnailCallBack callBack, Font font) {
        final String key = font.getFontKey();
        // The thumbnail is cached at its local path, so once that file exists no download is made.
        final String path = font.getThumbnailLocalPath();
        if (new File(path).exists()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverThumbnail(key, path, callBack);
                }
            });
            return;
        }
        FontDownloader.getInstance(application).download(font.getThumbnailUrl(), path, new FileDownloadCallBack() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onProgress(String url, long downloaded, long total) {
            }

            @Override
            public void onSuccess(String url, String filePath) {
                // Uses the path computed above rather than the callback's filePath.
                deliverThumbnail(key, path, callBack);
            }

            @Override
            public void onFailure(String url, int errorCode, String message) {
                callBack.onFailed(key, message);
            }
        });
    }

    private void deliverThumbnail(String key, String path, ThumbnailCallBack callBack) {
        try {
            callBack.onSuccessed(key, Typeface.createFromFile(path));
        } catch (RuntimeException e) {
            // Deleting a file that fails to load means the next getThumbnail call downloads it
            // again instead of failing from the cache.
            new File(path).delete();
            callBack.onFailed(key, "bad font file");
        }
    }

    private void writeMeta(Font font) {
        try {
            // One meta file per font key, overwritten on each successful download of that font.
            FileWriter writer = new FileWriter(FontConstants.FONT_DIR + font.getFontKey() + ".meta");
            writer.write(new Gson().toJson(font));
            writer.close();
        } catch (IOException e) {
            FontLog.logCloudMsg(application, "meta " + font.getFontKey() + ": " + e.getMessage());
        }
    }
}
