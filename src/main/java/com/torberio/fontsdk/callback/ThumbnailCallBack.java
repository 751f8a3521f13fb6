/*
 * Reports a thumbnail Typeface for a font key, or a failure message.
 */
package com.torberio.fontsdk.callback;

import android.graphics.Typeface;

public interface ThumbnailCallBack {

    void onSuccessed(String fontKey, Typeface typeface);

    void onFailed(String fontKey, String message);
}
