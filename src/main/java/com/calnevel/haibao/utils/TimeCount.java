/*
 * Drives a countdown on a button: each tick disables it, swaps in the disabled background and
 * shows the seconds left, and when time runs out it becomes clickable again with the "点击获取" label.
 * Both callbacks use targetBtn, which only the three-argument constructor sets.
 */
package com.calnevel.haibao.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.calnevel.haibao.R;

public class TimeCount extends CountDownTimer {

	private Button targetBtn;
	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	public TimeCount(long millisInFuture, long countDownInterval,Button mbtn) {
		super(millisInFuture, countDownInterval);
		this.targetBtn = mbtn;
	}
	
	@Override
	public void onFinish() {//计时完毕时触发
		targetBtn.setText("点击获取");
		targetBtn.setTextColor(Color.WHITE);
		targetBtn.setAlpha(1);
		targetBtn.setBackgroundResource(R.drawable.btn_able);
		targetBtn.setClickable(true);
		targetBtn.setEnabled(true);
	}
	
	

	@Override
	public void onTick(long millisUntilFinished){//计时过程显示
		targetBtn.setEnabled(false);
		targetBtn.setClickable(false);
		targetBtn.setBackgroundResource(R.drawable.button_disable_bg);
		targetBtn.setTextColor(Color.WHITE);
		// Integer division drops the fraction, so 59,500 ms left shows "重新获取(59)".
		targetBtn.setText("重新获取("+millisUntilFinished /1000 +")");
	}

}
