/*
 * Host-side checks of dialogs and widgets, with no server: a plain Activity built for each test
 * hosts them, and the picked array receives whatever date a listener reports. Both date dialogs
 * must report the minimum or maximum when their initial date lies outside it. NoEmojiEditText must
 * drop appended emoji. PromActivity must hand back the city row tapped in its list.
 */
package com.calnevel.haibao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;

import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.widget.CustomDatePickerDialog;
import com.calnevel.haibao.widget.MyDatePickerDialog;
import com.calnevel.haibao.widget.NoEmojiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {

	/**
	 * JUnit creates a new instance for each test, so each one gets its own host activity and
	 * picked array.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final int[] picked = new int[3];

	/**
	 * Calendar months are zero-based: (2030, 4, 10) is 10 May 2030 at noon.
	 */
	private static long millis(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, day, 12, 0, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void dateDialogsKeepThePickWithinTheirLimits() {
		// Starts at 1 Jan 2020, below the minimum set next, so confirming must report 10 May 2030.
		MyDatePickerDialog start = new MyDatePickerDialog(activity, R.style.CustomDialog,
				new MyDatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month, int day) {
						picked[0] = year;
						picked[1] = month;
						picked[2] = day;
					}
				}, 2020, 0, 1, true);
		start.getDatePickerStart().setMinDate(millis(2030, 4, 10));
		start.show();
		start.findViewById(R.id.date_picker_confirm).performClick();
		assertEquals("[2030, 4, 10]", Arrays.toString(picked));

		// Starts at 31 Dec 2031, above the maximum set next, so confirming must report 15 Mar
		// 2025.
		CustomDatePickerDialog transfer = new CustomDatePickerDialog(activity,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month, int day) {
						picked[0] = year;
						picked[1] = month;
						picked[2] = day;
					}
				}, true, true, true, 2031, 11, 31);
		transfer.getDatePicker().setMaxDate(millis(2025, 2, 15));
		transfer.show();
		transfer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper before the array is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2025, 2, 15]", Arrays.toString(picked));
	}

	@Test
	public void noEmojiEditTextRefusesEmoji() {
		NoEmojiEditText text = new NoEmojiEditText(activity);
		text.setText("新密码abc123");
		// A surrogate-pair emoji and a single-code-unit heart are both refused, leaving the
		// earlier text untouched.
		text.append("\uD83D\uDE00");
		text.append("\u2764");
		assertEquals("新密码abc123", text.getText().toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void promActivityReturnsThePickedCity() {
		// Seeds two cities; getPosition finds the row by its name, so the order the screen lists
		// them in does not matter.
		CityDao.getInstance(activity).insertAll(Arrays.asList(new CityInfo("1", "310100", "上海", "S", "31", "沪A", "SHANGHAI"),
				new CityInfo("2", "110100", "北京", "B", "11", "京A", "BEIJING")));
		PromActivity prom = Robolectric.buildActivity(PromActivity.class, new Intent()).setup().get();
		ListView list = (ListView) prom.findViewById(R.id.prom_city_list);
		shadowOf(list).performItemClick(((ArrayAdapter<String>) list.getAdapter()).getPosition("上海"));
		ShadowActivity shadow = shadowOf(prom);
		// Tapping a city returns RESULT_OK with its name under "city".
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("上海", shadow.getResultIntent().getStringExtra("city"));
	}
}
