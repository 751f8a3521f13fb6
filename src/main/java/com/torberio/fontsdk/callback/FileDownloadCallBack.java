package com.torberio.fontsdk.callback;

/** Progress of one file download (FontDownloader), on the main thread; total is -1 when unknown. */
public interface FileDownloadCallBack {

    void onStart(String url);

    void onProgress(String url, long downloaded, long total);

    void onSuccess(String url, String path);

    void onFailure(String url, int errorCode, String message);
}
