package com.calnevel.haibao.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A DatePickerDialog in spinner form whose year, month and day columns can each be hidden.
 * Confirm reports the date held within the picker's min and max dates.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

	public CustomDatePickerDialog(Context context, OnDateSetListener listener, boolean showYear,
			boolean showMonth, boolean showDay, int year, int monthOfYear, int dayOfMonth) {
		super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, monthOfYear, dayOfMonth);
		show("year", showYear);
		show("month", showMonth);
		show("day", showDay);
	}

	private void show(String column, boolean shown) {
		View view = getDatePicker().findViewById(
				Resources.getSystem().getIdentifier(column, "id", "android"));
		if (view != null) {
			view.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}
}
