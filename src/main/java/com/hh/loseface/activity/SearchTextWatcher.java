/*
 * Watches the discover search field. Non-empty text shows the clear icon and runs a search after
 * each change; empty text hides the icon.
 */
package com.hh.loseface.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import util.StringUtil;

class SearchTextWatcher implements TextWatcher {
    final DiscoverActivity activity;

    SearchTextWatcher(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // search() runs after every edit while the field is non-empty.
        if (!StringUtil.isEmpty(activity.edit_search.getText().toString())) {
            activity.iv_clear_search.setVisibility(View.VISIBLE);
            activity.search();
        } else {
            activity.iv_clear_search.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // count is 0 when characters were only removed, as with a backspace. The clear icon and
        // the pager are then shown and the result list hidden. This runs before afterTextChanged,
        // which may hide the icon again if the text is now empty.
        if (count == 0) {
            activity.iv_clear_search.setVisibility(View.VISIBLE);
            activity.message_view_pager.setVisibility(View.VISIBLE);
            activity.label_listview.setVisibility(View.GONE);
        }
    }
}
