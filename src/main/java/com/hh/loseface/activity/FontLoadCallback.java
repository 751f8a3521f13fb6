/*
 * Receives the result of loading a cloud font. On success the typeface goes to both the edit field
 * and the image-rendering view, and the preview is refreshed; on failure a toast shows the error
 * message.
 */
package com.hh.loseface.activity;

import android.graphics.Typeface;
import android.widget.Toast;

import com.torberio.fontsdk.bean.FailureInfo;
import com.torberio.fontsdk.callback.CloudFontCallBack;

class FontLoadCallback implements CloudFontCallBack {
	final FontEditActivity activity;

	FontLoadCallback(FontEditActivity fontEditActivity) {
		activity = fontEditActivity;
	}

	@Override
	public void onSuccess(Typeface typeface) {
		activity.editText.setTypeface(typeface);
		activity.edit2ImgView.setTypeface(typeface);
		activity.reFreshEditView();
	}

	@Override
	public void onFailure(FailureInfo error) {
		Toast.makeText(activity, "字体获取失败，" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
