package com.hh.loseface.widget;

import android.app.Activity;
import android.widget.DatePicker;

import listener.ItemSelectedListener;

import java.util.Locale;

/**
 * Date picker that reports the chosen date as "yyyy-MM-dd".
 */
public class DatePickerDialog extends android.app.DatePickerDialog implements android.app.DatePickerDialog.OnDateSetListener {
	private ItemSelectedListener listener;

	public DatePickerDialog(Activity activity) {
		super(activity);
	}

	/** Opens at date ("yyyy-MM-dd"); the chosen date goes to listener. */
	public void showDateDialog(Activity activity, String date, ItemSelectedListener listener) {
		this.listener = listener;
		String[] ymd = date.split("-");
		updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		setOnDateSetListener(this);
		show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		listener.onselected(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
