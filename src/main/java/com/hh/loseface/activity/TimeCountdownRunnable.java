/*
 * Counts down to 24 hours after joinTime and writes hours, minutes and seconds into three views
 * each second, on the hour view's thread.
 */
package com.hh.loseface.activity;

import android.widget.TextView;

/**
 * 悬赏倒计时：发布后24小时内选赏，每秒刷新时、分、秒，到0为止。
 * A later countdown on the same views takes the hour view's tag and this one stops.
 */
class TimeCountdownRunnable implements Runnable {
	private static final long REWARD_TIME = 24 * 60 * 60 * 1000L;
	final PsProductActivity activity;
	private final long endTime;
	private final TextView hour, min, second;

	TimeCountdownRunnable(PsProductActivity activity, long joinTime, TextView hour, TextView min, TextView second) {
		this.activity = activity;
		this.endTime = joinTime + REWARD_TIME;
		this.hour = hour;
		this.min = min;
		this.second = second;
		hour.setTag(this);
	}

	@Override
	public void run() {
		if (activity.isFinishing() || hour.getTag() != this) {
			return;
		}
		// Whole seconds left, floored at 0. For example, 3725 s shows 01, 02, 05, and a fresh 24
		// hours shows 24, 00, 00.
		long left = Math.max(0, (endTime - System.currentTimeMillis()) / 1000);
		hour.setText(String.format("%02d", left / 3600));
		min.setText(String.format("%02d", left / 60 % 60));
		second.setText(String.format("%02d", left % 60));
		if (left > 0) {
			hour.postDelayed(this, 1000);
		}
	}
}
