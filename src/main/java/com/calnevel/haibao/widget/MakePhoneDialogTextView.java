/*
 * A two-button dialog whose title and message fill a layout the caller chooses.
 */
package com.calnevel.haibao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnevel.haibao.R;

/**
 * A call dialog on the given layout: either button closes it; btn_cancel (labelled "dial" by its
 * caller) runs the callback.
 */
public class MakePhoneDialogTextView extends Dialog implements View.OnClickListener {

	public Button btn_cancel;
	public Button btn_confirm;
	private DialogCallback dialogCallback;

	public interface DialogCallback {
		/**
		 * Receives btn_cancel, the button that was tapped.
		 */
		void dialogOpt(Button bun_cancel);
	}

	public MakePhoneDialogTextView(Context context, int layoutResId, String title, String content) {
		super(context, R.style.CustomDialog);
		// The layout must hold text_dialog_title, text_dialog_content, btn_cancel and btn_confirm,
		// or the lookups below give null views.
		setContentView(layoutResId);
		((TextView) findViewById(R.id.text_dialog_title)).setText(title);
		((TextView) findViewById(R.id.text_dialog_content)).setText(content);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	public void setDialogCallback(DialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	@Override
	public void onClick(View v) {
		// Closes for both buttons; only btn_cancel then goes on to the callback.
		dismiss();
		if (v == btn_cancel && dialogCallback != null) {
			dialogCallback.dialogOpt(btn_cancel);
		}
	}
}
