/*
 * Bridges the font-choose dialog back to the font editor: choosing a font stores it as the
 * activity's current font and applies its typeface, while the download notice does nothing.
 */
package com.hh.loseface.activity;

import com.hh.loseface.widget.FontChooseDialog;
import com.torberio.fontsdk.bean.Font;

class FontChooseCallback implements FontChooseDialog.FontChooseListener {
	final FontListItemClickListener itemListener;

	FontChooseCallback(FontListItemClickListener fontListItemClickListener) {
		itemListener = fontListItemClickListener;
	}

	@Override
	public void fontChoosed(Font font) {
		itemListener.activity.currentFont = font;
		itemListener.activity.setCurrentTypeFace(itemListener.activity.currentFont);
	}

	@Override
	public void choosedDownload(Font font) {

	}

}
