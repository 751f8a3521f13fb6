package com.torberio.fontsdk.callback;

import java.util.List;

/**
 * Answer of a list request, on the main thread: a List of Font (font lists) or of FontCategory
 * (category lists).
 */
public interface IHttpCallBack {

    void onSuccess(List result);

    void onFailure(String error);
}
