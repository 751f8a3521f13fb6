package com.torberio.fontsdk.callback;

/** Progress of one font download; the first argument is the font key. Called on the main thread. */
public interface FontDownloadCallBack {

    void onStart(String fontKey);

    void onUpgrade(String fontKey, long downloaded, long total);

    void onSuccessed(String fontKey, String path);

    void onFailed(String fontKey, int errorCode, String message);

    void paused(String fontKey);

    void waited(String fontKey);

    void canceled(String fontKey);
}
