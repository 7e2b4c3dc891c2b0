/*
 * Shows a fixed tip layout whose only action is its close image, which finishes the activity and
 * drops back to the previous screen.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FillInfoTipActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fillinfo_tip_activity);
		ImageView img_close = (ImageView) findViewById(R.id.fillinfo_tip_img_close);
		img_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
