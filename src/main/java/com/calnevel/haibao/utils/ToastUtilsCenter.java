/*
 * Builds a short toast from the toast_view_center layout with the given text, centred on screen
 * with no offset. Unlike ToastUtils, each call makes a new Toast, so toasts built in a row are
 * separate objects; the caller must call show.
 */
package com.calnevel.haibao.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.haibao.R;

public class ToastUtilsCenter extends Toast {

	public ToastUtilsCenter(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, CharSequence text) {

		Toast result = new Toast(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.toast_view_center, null);
		TextView tv = (TextView) v.findViewById(R.id.text_content);
		tv.setText(text);
		result.setView(v);
		result.setGravity(Gravity.CENTER, 0, 0);
		// LENGTH_SHORT is the constant inherited from Toast.
		result.setDuration(ToastUtils.LENGTH_SHORT);

		return result;
	}

}
