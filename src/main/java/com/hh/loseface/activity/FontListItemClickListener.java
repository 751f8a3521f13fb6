/*
 * Handles taps in the font editor's font list. A font whose local file already exists is applied
 * at once. Otherwise a single choose dialog, created on first need and then reused, previews the
 * current text in that font and reports the final choice through FontChooseCallback.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hh.loseface.widget.FontChooseDialog;
import com.torberio.fontsdk.bean.Font;

import java.io.File;

class FontListItemClickListener implements AdapterView.OnItemClickListener {
	final FontEditActivity activity;

	FontListItemClickListener(FontEditActivity fontEditActivity) {
		activity = fontEditActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap position is shifted by one against the font list: tapping position 3 selects
		// getFontList().get(2), and the same shifted index is passed to the preview dialog.
		Font tempfont = activity.fontListView.getFontList().get(position - 1);
		File file = new File(tempfont.getZhLocalPath());
		if (file.exists()) {
			activity.currentFont = tempfont;
			activity.setCurrentTypeFace(activity.currentFont);
		} else {
			if (activity.fontChooseDialog == null) {
				activity.fontChooseDialog = new FontChooseDialog(activity, activity.fontListView.getFontList());
			}

			activity.fontChooseDialog.previewMsg(activity.editText.getText().toString(), position - 1);
			activity.fontChooseDialog.setOnFontChoosedListener(new FontChooseCallback(this));
		}
	}

}
