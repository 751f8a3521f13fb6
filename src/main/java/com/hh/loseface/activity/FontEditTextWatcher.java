package com.hh.loseface.activity;

import android.text.Editable;
import android.text.TextWatcher;

import util.StringUtil;

/**
 * Applies the chosen font again each time the text changes.
 */
class FontEditTextWatcher implements TextWatcher {
	final FontEditActivity activity;

	FontEditTextWatcher(FontEditActivity fontEditActivity) {
		activity = fontEditActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.editText.bringToFront();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text skips the typeface; the preview is refreshed either way, so deleted text leaves it.
		if (!StringUtil.isEmpty(s.toString())) {
			activity.setCurrentTypeFace(activity.currentFont);
		}
		activity.reFreshEditView();
	}

}
