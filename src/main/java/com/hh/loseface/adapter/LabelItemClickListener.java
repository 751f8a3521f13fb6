/*
 * Passes a tapped label's text, taken from the view's tag, to the adapter's ItemSelectedListener
 * when one is set.
 */
package com.hh.loseface.adapter;

import android.view.View;

class LabelItemClickListener implements View.OnClickListener {
    final LabelAdapter adapter;

	LabelItemClickListener(LabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
        public void onClick(View v) {
            // The cast relies on the String tag that LabelAdapter sets on every view given this
            // listener.
            String label = (String) v.getTag();
            if (adapter.itemSelectedListener !=null) {
                adapter.itemSelectedListener.onselected(label);
            }
        }
    }
