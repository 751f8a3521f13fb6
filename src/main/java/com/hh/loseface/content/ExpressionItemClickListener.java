/*
 * Turns taps on the chat expression grid into edits of the discussion text box. A normal cell's
 * name is read by reflection as a public static field of SmileUtils. That field's value is
 * converted with getSmiledText and appended. The delete cell removes the character before the
 * cursor, or a whole emoticon code when the text from the last '[' to the cursor is a SmileUtils
 * key.
 */
package com.hh.loseface.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiDiscussGridView emojiDiscussGridView;

	ExpressionItemClickListener(EmojiDiscussGridView emojiDiscussGridView, ExpressionAdapter expressionAdapter, EditText edit_discuss) {
		this.emojiDiscussGridView=emojiDiscussGridView;
		this.expressionAdapter = expressionAdapter;
		this.edit_discuss = edit_discuss;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String filename = (String) expressionAdapter.getItem(position);
		try {
			if (filename != "delete_expression") { // 不是删除键，显示表情
				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class clz = Class
						.forName("com.easemob.chatuidemo.utils.SmileUtils");
				// getField throws for a name that is not a public field of SmileUtils, and the
				// empty catch drops that tap.
				Field field = clz.getField(filename);
				edit_discuss.append(SmileUtils.getSmiledText(emojiDiscussGridView.mContext,
						(String) field.get(null)));
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(edit_discuss.getText())) {

					int selectionStart = edit_discuss.getSelectionStart();// 获取光标的位置
					// At position 0 there is nothing before the cursor, so nothing is deleted.
					if (selectionStart > 0) {
						String body = edit_discuss.getText().toString();
						String tempStr = body.substring(0, selectionStart);
						// Example: with text ab[code] and the cursor at the end, i points at '['.
						// The whole of [code] is deleted if it is a key; otherwise only the last
						// character goes.
						int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
						if (i != -1) {
							CharSequence cs = tempStr.substring(i,
									selectionStart).toString();
							if (SmileUtils.containsKey(cs.toString()))
								edit_discuss.getEditableText().delete(i,
										selectionStart);
							else
								edit_discuss.getEditableText().delete(
										selectionStart - 1, selectionStart);
						} else {
							// With no '[' before the cursor, only the single preceding character
							// is deleted.
							edit_discuss.getEditableText().delete(
									selectionStart - 1, selectionStart);
						}
					}
				}

			}
		} catch (Exception e) {
		}

	}

	private final ExpressionAdapter expressionAdapter;
	private final EditText edit_discuss;
}
