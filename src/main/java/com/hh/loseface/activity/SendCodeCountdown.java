/*
 * Counts down the resend delay on the get-code button once per second. While a send is pending,
 * each run lowers the seconds and shows them. When time runs out or no send is pending, it
 * restores the button and resets the counter. Either way it reschedules itself.
 */
package com.hh.loseface.activity;

import com.rongc.shxj.R;

class SendCodeCountdown implements Runnable {
	final FindPwdActivity activity;
	int mSecondsLeft;

	SendCodeCountdown(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
		mSecondsLeft = activity.SEND_MESSAGE_DELAY;
	}

	@Override
	public void run() {
		if (mSecondsLeft > 0 && activity.pressSend) {
			--mSecondsLeft;
			activity.btn_get_code.setText(mSecondsLeft + activity.getResources().getString(R.string.second_later_send));
		} else {
			mSecondsLeft = activity.SEND_MESSAGE_DELAY;
			// 恢复默认状态
			activity.btn_get_code.setEnabled(true);
			activity.btn_get_code.setText(R.string.regist_send_code);
			activity.btn_get_code.setBackgroundResource(R.drawable.rose_btn);
			activity.pressSend = false;
		}
		// 每1000ms执行1次
		activity.btn_get_code.postDelayed(this, 1000);
	}
}
