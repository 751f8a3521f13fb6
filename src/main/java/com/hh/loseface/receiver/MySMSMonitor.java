/*
 * Joins the bodies of every message part in the broadcast into one text before searching it.
 * Nothing happens when no listener is set or no digits match.
 */
package com.hh.loseface.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import listener.SmsListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives SMS_RECEIVED and hands the verification code (the first 4-6 digit run of the text) to
 * the listener.
 */
public class MySMSMonitor extends BroadcastReceiver {
	private SmsListener listener;

	public void setOnMsgReceiverListener(SmsListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder text = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			text.append(sms.getMessageBody());
		}
		// The quantifier is greedy, so from a longer run such as "1234567" the match is the first
		// six digits, "123456".
		Matcher matcher = Pattern.compile("\\d{4,6}").matcher(text);
		if (listener != null && matcher.find()) {
			listener.receive(matcher.group());
		}
	}
}
