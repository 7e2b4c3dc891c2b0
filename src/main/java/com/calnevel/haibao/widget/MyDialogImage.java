/*
 * Loads the given URL through the shared ImageLoader, which the app must have initialised before
 * this dialog is built.
 */
package com.calnevel.haibao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calnevel.haibao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示给定地址的图片（如充值卡卡密），点图片关闭
 */
public class MyDialogImage extends Dialog implements View.OnClickListener {

	public MyDialogImage(Context context, String url) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.my_dialog_image);
		ImageView image = (ImageView) findViewById(R.id.dialog_image);
		image.setOnClickListener(this);
		// The dialog can show before the image arrives; the loader fills the view in once loading
		// is done.
		ImageLoader.getInstance().displayImage(url, image);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
