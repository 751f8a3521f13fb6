/*
 * Receives either the loaded Typeface or a FailureInfo saying why loading failed.
 */
package com.torberio.fontsdk.callback;

import android.graphics.Typeface;

import com.torberio.fontsdk.bean.FailureInfo;

public interface CloudFontCallBack {

    void onSuccess(Typeface typeface);

    void onFailure(FailureInfo info);
}
