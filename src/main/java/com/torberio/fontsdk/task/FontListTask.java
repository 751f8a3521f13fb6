/*
 * Loads a JSON font list either from a per-URL cache file or over HTTP, parses it and reports the
 * result on the main thread. sendRequest starts a fresh thread that runs request. parse and
 * logAnswer are the hooks subclasses override to change the element type and the log call. Any
 * I/O, HTTP, JSON or answer-code failure ends in onFailure with the exception's message.
 */
package com.torberio.fontsdk.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.torberio.fontsdk.FontConstants;
import com.torberio.fontsdk.FontLog;
import com.torberio.fontsdk.bean.Font;
import com.torberio.fontsdk.callback.IHttpCallBack;
import com.torberio.fontsdk.util.FontUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Fetches a font list (JSON {"code":0,"msg":..,"data":[Font..]}) on a worker thread. With the cache
 * on, an answer saved less than a day ago is used instead of the network.
 */
public class FontListTask {

    /**
     * 24 hours in milliseconds: 86,400,000.
     */
    private static final long CACHE_AGE = 24 * 60 * 60 * 1000L;

    protected final Context context;
    private final String url;
    /**
     * Decides only whether a fresh cache file is read; the network answer is written to the cache
     * either way.
     */
    private boolean useCache;
    /**
     * Must be set before the answer arrives, because it is read on the main thread when the result
     * is posted.
     */
    private IHttpCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FontListTask(Context context, String url, boolean fromCache) {
        this.context = context;
        this.url = url;
        this.useCache = fromCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setHttpCallBack(IHttpCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each call starts a new thread, so several requests run in parallel and may finish in any
     * order.
     */
    public void sendRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }, "FontListTask").start();
    }

    private void request() {
        // One cache file per URL, named by the MD5 of the unmapped URL: cacheDir/fontsdk/ followed
        // by 32 hex digits.
        File cache = new File(context.getCacheDir(), "fontsdk/" + FontUtils.getMD5Pass(url));
        try {
            String json;
            // The age comes from the file's modification time, which each network write refreshes.
            if (useCache && cache.exists() && System.currentTimeMillis() - cache.lastModified() < CACHE_AGE) {
                json = new String(read(new FileInputStream(cache)), "UTF-8");
                FontLog.logUseCache(context);
            } else {
                // mapUrl applies only to the request, so cache names and logs keep the original
                // URL.
                json = get(FontConstants.mapUrl(url));
                cache.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(cache);
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            // Parsing follows both branches, and logAnswer runs only when parsing succeeded.
            final List result = parse(json);
            logAnswer(url);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(result);
                }
            });
        } catch (IOException | RuntimeException e) {
            // The catch also covers RuntimeException, so Gson's JsonSyntaxException on malformed
            // JSON reaches onFailure instead of ending the thread.
            final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(msg);
                }
            });
        }
    }

    /** The data list of the answer; an answer with a code other than 0 is a failure. */
    protected List parse(String json) throws IOException {
        Answer<Font> answer = new Gson().fromJson(json, FontAnswer.class);
        return answer.check();
    }

    protected void logAnswer(String url) {
        FontLog.logGetFontList(context, url);
    }

    /**
     * Shape shared by both list answers; subclasses bind T so Gson can build the data elements.
     */
    static class Answer<T> {
        int code;
        String msg;
        List<T> data;

        List<T> check() throws IOException {
            // A missing data array fails even with code 0; msg becomes the message when present,
            // else e.g. {"code":3} fails with "code 3".
            if (code != 0 || data == null) {
                throw new IOException(msg != null ? msg : "code " + code);
            }
            return data;
        }
    }

    private static class FontAnswer extends Answer<Font> {
    }

    /**
     * Any status other than 200 becomes an IOException such as "HTTP 503".
     */
    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            return new String(read(conn.getInputStream()), "UTF-8");
        } finally {
            // disconnect sits in finally so the error path releases the connection too.
            conn.disconnect();
        }
    }

    /**
     * Reads to the end into memory and always closes the stream, so callers pass a fresh stream
     * and need not close it.
     */
    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            FontUtils.closeQuietly(in);
        }
    }
}
