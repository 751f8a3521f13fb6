package com.hh.loseface.widget;

import android.app.Activity;

import com.hh.loseface.base.BaseActionLayout;

public class EducationPickerDialog extends BaseActionLayout {
	private final String[] educations = {"初中", "高中", "中专", "大专", "本科", "硕士", "博士"};

	public EducationPickerDialog(Activity activity) {
		super(activity);
		initActionLayout(educations);
	}

	/** The list the picker was built from; a chosen index maps into it. */
	public String[] getEducations() {
		return educations;
	}
}
