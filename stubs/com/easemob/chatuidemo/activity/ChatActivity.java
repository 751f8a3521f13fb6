// Stands in for the easemob chat UI's ChatActivity: a plain chat screen over EMChatManager (extras "userId", "nickName").
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

/**
 * Builds its screen in code from the userId and nickName extras and sends only text, unlike the
 * easemob chat screen, which also sends voice, pictures and expressions.
 */
public class ChatActivity extends Activity implements View.OnClickListener {
	private String userId;
	private LinearLayout messageList;
	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		String nickName = getIntent().getStringExtra("nickName");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(TextUtils.isEmpty(nickName) ? userId : nickName);
		title.setTextSize(18);
		title.setPadding(16, 16, 16, 16);
		root.addView(title);

		messageList = new LinearLayout(this);
		messageList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(messageList);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		for (String text : EMChatManager.getInstance().getConversation(userId)) {
			showMessage(text);
		}

		LinearLayout inputBar = new LinearLayout(this);
		edit = new EditText(this);
		inputBar.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(this);
		inputBar.addView(send);
		root.addView(inputBar);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		String text = edit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMChatManager.getInstance().sendTextMessage(userId, text);
		showMessage(text);
		edit.setText("");
	}

	private void showMessage(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setPadding(16, 8, 16, 8);
		messageList.addView(view);
	}
}
