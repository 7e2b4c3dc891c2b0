/*
 * Fills the my_dialog_text layout with the title and message and wires both buttons to onClick.
 * onClick dismisses the dialog and then routes by which button was tapped.
 */
package com.calnevel.haibao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnevel.haibao.R;

/**
 * A title, a text and two buttons; either button closes the dialog, then the confirm button runs
 * the DialogCallback and the cancel button the DialogCallbackCancle set at that time.
 */
public class MyDialogTextView extends Dialog implements View.OnClickListener {

	public Button btn_cancel;
	public Button btn_confirm;
	/**
	 * Public so callers can change the message after the dialog is built.
	 */
	public TextView text_dialog_content;
	private DialogCallback dialogCallback;
	/**
	 * Either callback may be left unset; its button then only closes the dialog.
	 */
	private DialogCallbackCancle dialogCallbackCancle;

	public interface DialogCallback {
		void dialogOpt();
	}

	public interface DialogCallbackCancle {
		void dialogOptCancle();
	}

	public MyDialogTextView(Context context, String title, String content) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.my_dialog_text);
		((TextView) findViewById(R.id.text_dialog_title)).setText(title);
		text_dialog_content = (TextView) findViewById(R.id.text_dialog_content);
		text_dialog_content.setText(content);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	public void setDialogCallback(DialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	public void setDialogCallbackCancle(DialogCallbackCancle dialogCallbackCancle) {
		this.dialogCallbackCancle = dialogCallbackCancle;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog closes on either button even when no callback is set.
		dismiss();
		// Buttons are told apart by identity; a view that is neither runs no callback.
		if (v == btn_confirm && dialogCallback != null) {
			dialogCallback.dialogOpt();
		} else if (v == btn_cancel && dialogCallbackCancle != null) {
			dialogCallbackCancle.dialogOptCancle();
		}
	}
}
