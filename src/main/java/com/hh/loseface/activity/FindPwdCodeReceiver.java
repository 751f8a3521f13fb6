/*
 * Puts each message text delivered by the SMS listener straight into the password-recovery
 * screen's code field, replacing whatever it held.
 */
package com.hh.loseface.activity;

import listener.SmsListener;

class FindPwdCodeReceiver implements SmsListener {

	final FindPwdActivity activity;

	FindPwdCodeReceiver(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
	}

	@Override
	public void receive(String message) {
		activity.edit_code.setText(message);
	}

}
