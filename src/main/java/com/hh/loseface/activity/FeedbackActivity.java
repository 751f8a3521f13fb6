/*
 * Feedback form: the user picks a type from a popup, writes a description and a contact, and the
 * send button posts all three through RequestManager with handler as the receiver. Checks run in a
 * fixed order (type, description, contact, then network), and the first one that fails shows its
 * toast and stops the send.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import request.RequestManager;
import util.NetworkUtils;
import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.TypeSelectPopup;
import com.rongc.shxj.R;

/**
 * @Description:意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		TypeSelectPopup.TypeSelectListener {

	private TextView tv_comm_type;
	ImageView tv_triangle_btn;
	private EditText edit_comment_desc;
	private EditText edit_contact_way;
	private Button btn_resume;
	private Handler handler = new FeedbackHandler(this);

	private TypeSelectPopup selectPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTitleBar(R.string.feedback, R.drawable.back_btn, 0, 0, 0);
		tv_triangle_btn = (ImageView) findViewById(R.id.tv_triangle_btn);
		tv_comm_type = (TextView) findViewById(R.id.tv_comm_type);
		edit_comment_desc = (EditText) findViewById(R.id.edit_comment_desc);
		edit_contact_way = (EditText) findViewById(R.id.edit_contact_way);
		btn_resume = (Button) findViewById(R.id.btn_resume);
		btn_resume.setOnClickListener(this);
		tv_comm_type.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交反馈
		case R.id.btn_resume:
			// The type field stays empty until responseSelect writes the popup's choice into it.
			if (StringUtil.isEmpty(tv_comm_type.getText().toString())) {
				ToastUtil.showShort(R.string.feedback_comm_type_warn);
			} else if (StringUtil.isEmpty(edit_comment_desc.getText()
					.toString())) {
				ToastUtil.showShort(R.string.feedback_content_warn);
			} else if (StringUtil.isEmpty(edit_contact_way.getText()
					.toString())) {
				ToastUtil.showShort(R.string.feedback_contact_warn);
			} else {
				if (NetworkUtils.isNetworkAvailable(this)) {
					// Arguments go as type, contact, description, not in the order the fields are
					// checked.
					RequestManager.requestFeedback(handler, tv_comm_type
							.getText().toString(), edit_contact_way.getText()
							.toString(), edit_comment_desc.getText().toString());
				} else {
					ToastUtil.showShort(R.string.net_work_error);
				}
			}
			break;
		case R.id.tv_comm_type:
			// The popup matches the type field's width.
			int width = tv_comm_type.getWidth();
			// The popup is created once and reused, with its width taken from the type field's
			// current width at each open.
			if (selectPop == null) {
				selectPop = new TypeSelectPopup(this, this);
			}
			selectPop.setWidth(width);
			selectPop.showAsDropDown(tv_comm_type);
			selectPop.setOnDismissListener(new FeedbackPopupDismissListener(this));
			// The arrow follows the popup's state as read right after showAsDropDown.
			if (selectPop.isShowing()) {
				tv_triangle_btn.setImageResource(R.drawable.triangle_up);
			} else {
				tv_triangle_btn.setImageResource(R.drawable.triangle_down);
			}
			break;
		}
	}

	@Override
	public void responseSelect(String str) {
		// Callback from TypeSelectPopup: the chosen text fills the type field that send checks
		// first.
		tv_comm_type.setText(str);
	}
}
