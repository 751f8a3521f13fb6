/*
 * Shared downloader that fetches a URL into a local path on a pool of two worker threads and
 * relays start, progress, success and failure to callbacks on the main thread. The running map,
 * keyed by target path, is the only state the workers and the main thread share, and it is always
 * touched under its own lock. download registers callbacks, fetch does the transfer, and post
 * delivers each event to the callbacks registered for that path when the event runs. The final
 * success or failure event removes the path, after which a new request starts a fresh fetch.
 */
package com.torberio.fontsdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torberio.fontsdk.FontConstants;
import com.torberio.fontsdk.callback.FileDownloadCallBack;
import com.torberio.fontsdk.util.FontUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on two worker threads, reporting on the main thread. A second request
 * for a path that is still downloading joins the running download.
 */
public final class FontDownloader {

    private static FontDownloader instance;

    /**
     * At most two fetches run at once; further downloads wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Main-looper handler, so every callback runs on the UI thread in the order its event was
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An entry lives from the first download call for a path until its final event is delivered,
     * so requests for that path in between are merged.
     */
    private final Map<String, List<FileDownloadCallBack>> running = new HashMap<>();

    private FontDownloader() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized FontDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FontDownloader();
        }
        return instance;
    }

    public void download(final String url, final String path, FileDownloadCallBack callBack) {
        synchronized (running) {
            // A path already in the map is downloading: the callback joins it and no new fetch
            // starts. The joining request's url is not used; its callback receives the first
            // request's url.
            List<FileDownloadCallBack> callBacks = running.get(path);
            if (callBacks != null) {
                callBacks.add(callBack);
                return;
            }
            callBacks = new ArrayList<>();
            callBacks.add(callBack);
            running.put(path, callBacks);
        }
        // The fetch is queued outside the lock so other paths can register meanwhile.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, path);
            }
        });
    }

    private void fetch(final String url, final String path) {
        File file = new File(path);
        // Data goes to path.tmp and is renamed only at the end, so a partial download never
        // appears at path.
        File tmp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        // Stays -1 until a response arrives and becomes the errorCode given to onFailure, e.g. -1
        // for a refused connection, 404 for a missing file.
        int code = -1;
        try {
            post(path, false, new Call() {
                @Override
                public void on(FileDownloadCallBack callBack) {
                    callBack.onStart(url);
                }
            });
            // Connects to the mapped URL, while callbacks still see the unmapped url.
            conn = (HttpURLConnection) new URL(FontConstants.mapUrl(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // -1 when the server sends no Content-Length.
            final long total = conn.getContentLengthLong();
            // Creates the target folder so the .tmp file can be opened.
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            long done = 0;
            long lastPercent = -1;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // With a known length this is a whole percent, e.g. 8192 of 200000 bytes gives 4;
                // with an unknown length it is the byte count, so every chunk changes it and is
                // reported.
                long percent = total > 0 ? done * 100 / total : done;
                // Only changes are posted, so a known-length download posts at most 101 progress
                // events (0 to 100).
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long downloaded = done;
                    post(path, false, new Call() {
                        @Override
                        public void on(FileDownloadCallBack callBack) {
                            callBack.onProgress(url, downloaded, total);
                        }
                    });
                }
            }
            // Closed before the rename and nulled so the finally block does not close it again.
            out.close();
            out = null;
            // renameTo signals failure by returning false; turning that into an IOException sends
            // it through the same cleanup and onFailure path.
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + path);
            }
            post(path, true, new Call() {
                @Override
                public void on(FileDownloadCallBack callBack) {
                    callBack.onSuccess(url, path);
                }
            });
        } catch (IOException e) {
            // Drops any partial data; the file at path itself is left as it was.
            tmp.delete();
            final int errorCode = code;
            // Some IOExceptions carry no message; toString then still names the exception class.
            final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            post(path, true, new Call() {
                @Override
                public void on(FileDownloadCallBack callBack) {
                    callBack.onFailure(url, errorCode, msg);
                }
            });
        } finally {
            FontUtils.closeQuietly(in);
            FontUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private interface Call {
        void on(FileDownloadCallBack callBack);
    }

    /** Runs the call for every callback of the path on the main thread; the last one ends the download. */
    private void post(final String path, final boolean last, final Call call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<FileDownloadCallBack> callBacks;
                synchronized (running) {
                    // The final event takes the list out of the map, ending the download; earlier
                    // events copy it so callbacks can still join while they run. A callback that
                    // joins later receives only the events delivered after it joined.
                    callBacks = last ? running.remove(path) : new ArrayList<>(running.get(path));
                }
                for (FileDownloadCallBack callBack : callBacks) {
                    call.on(callBack);
                }
            }
        });
    }
}
