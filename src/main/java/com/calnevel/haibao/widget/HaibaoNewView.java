/*
 * Cycles through item views every three seconds. Each new item slides in from below as the old one
 * slides out above. Taps go to a single listener along with the item's index.
 */
package com.calnevel.haibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A news ticker: shows the given item views one at a time, each rolling up in turn, and reports
 * a tapped item with its position.
 */
public class HaibaoNewView extends ViewFlipper {

	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}

	private OnItemClickListener onItemClickListener;

	public HaibaoNewView(Context context) {
		this(context, null);
	}

	public HaibaoNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(3000);
		// Values are fractions of the view's own height: in from one height below to its place,
		// out from its place to one height above.
		setInAnimation(roll(1f, 0f));
		setOutAnimation(roll(0f, -1f));
	}

	private static Animation roll(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		// At 500 ms, each roll takes a sixth of the 3000 ms interval.
		animation.setDuration(500);
		return animation;
	}

	public void setViews(List<View> views) {
		// Stops flipping and drops the old items before the new list goes in.
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			// A final copy, so each listener keeps its own index.
			final int position = i;
			View view = views.get(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// The listener is read at tap time, so one set after setViews still gets
						// taps.
						onItemClickListener.onItemClick(position, v);
					}
				}
			});
			addView(view);
		}
		// With one item or none there is nothing to roll, so flipping stays off.
		if (views.size() > 1) {
			startFlipping();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
