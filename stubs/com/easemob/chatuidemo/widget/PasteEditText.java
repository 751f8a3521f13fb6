// Stands in for the easemob chat UI's PasteEditText: an EditText that pastes as plain text.
package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {
	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		return super.onTextContextMenuItem(id == android.R.id.paste ? android.R.id.pasteAsPlainText : id);
	}
}
