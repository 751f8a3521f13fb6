/*
 * One-button sign-in notice whose text uses signDays and score; for example, 3 and 10 give
 * "已连续签到3天，获得10积分".
 */
package com.hh.loseface.widget;

import android.app.Activity;

import com.hh.loseface.base.TwoButtonDialog;

import entity.RedPacketResult;

/**
 * 签到结果：连续签到天数和获得的积分，一个"知道了"按钮。
 */
public class SignDialog extends TwoButtonDialog {

	public SignDialog(Activity activity, RedPacketResult.CmUserSign cmUserSign) {
		super(activity);
		init(0, 0, 0);
		init("签到成功", "已连续签到" + cmUserSign.signDays + "天，获得" + cmUserSign.score + "积分", "知道了", "");
	}
}
