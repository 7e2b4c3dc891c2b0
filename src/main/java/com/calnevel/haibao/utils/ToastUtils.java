/*
 * Builds a short toast from the toast_view layout with the given text, placed at the bottom 150
 * pixels up. One static Toast is made on the first call and reused afterwards, so each call
 * replaces its view and returns the same object; showing it is left to the caller.
 */
package com.calnevel.haibao.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.haibao.R;

public class ToastUtils extends Toast{
	static Toast result  = null;
	
	public ToastUtils(Context context) {
		super(context);
	}
	
	public static Toast makeText(Context context, CharSequence text) {
		// Created with the first caller's Context and kept for every later call.
		if( result == null){
			result = new Toast(context);	
		}
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.toast_view, null);
		TextView tv = (TextView) v.findViewById(R.id.text_content);
		tv.setText(text);
		result.setView(v);
		result.setGravity(Gravity.BOTTOM, 0, 150);
		result.setDuration(ToastUtils.LENGTH_SHORT);
		return result;
	}
}
