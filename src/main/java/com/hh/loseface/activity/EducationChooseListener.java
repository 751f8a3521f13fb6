/*
 * Picker callback that shows the education at the tapped position. It writes it into
 * AccountSetActivity's static userAccountEntity, sends the user update and closes the dialog.
 */
package com.hh.loseface.activity;

import android.view.View;

import listener.ItemClickCallback;
import request.RequestManager;

import com.hh.loseface.widget.EducationPickerDialog;

/**
 * Saves the education chosen in the picker.
 */
class EducationChooseListener implements ItemClickCallback {
	final AccountSetActivity activity;
	private final EducationPickerDialog pickerDialog;

	EducationChooseListener(AccountSetActivity accountSetActivity, EducationPickerDialog pickerDialog) {
		activity = accountSetActivity;
		this.pickerDialog = pickerDialog;
	}

	@Override
	public void onItemClick(View v, int position) {
		// position must be within the picker's education array.
		String education = pickerDialog.getEducations()[position];
		activity.tv_education.setText(education);
		// The shared static entity is changed in place, so the update request sends every field it
		// holds.
		AccountSetActivity.userAccountEntity.education = education;
		RequestManager.requestUpdateUser(activity.handler, AccountSetActivity.userAccountEntity, false);
		pickerDialog.dismiss();
	}
}
