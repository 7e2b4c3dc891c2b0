package com.calnevel.haibao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.calnevel.haibao.R;

/**
 * A date dialog with a spinner DatePicker and cancel/confirm buttons. Confirm reports the picked
 * date (held within the picker's min and max dates) and closes the dialog; showDay false hides
 * the day column.
 */
public class MyDatePickerDialog extends Dialog implements View.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	private final DatePicker datePickerStart;
	private final OnDateSetListener listener;

	public MyDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year,
			int monthOfYear, int dayOfMonth, boolean showDay) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.my_date_picker_dialog);
		datePickerStart = (DatePicker) findViewById(R.id.date_picker_start);
		datePickerStart.updateDate(year, monthOfYear, dayOfMonth);
		if (!showDay) {
			View day = datePickerStart.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
		findViewById(R.id.date_picker_cancel).setOnClickListener(this);
		findViewById(R.id.date_picker_confirm).setOnClickListener(this);
	}

	public DatePicker getDatePickerStart() {
		return datePickerStart;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.date_picker_confirm && listener != null) {
			datePickerStart.clearFocus();
			listener.onDateSet(datePickerStart, datePickerStart.getYear(),
					datePickerStart.getMonth(), datePickerStart.getDayOfMonth());
		}
	}
}
