package com.calnevel.haibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.haibao.R;

/**
 * A vertical layout over one scrolling view (a list): pulled down while that view is at its top, it
 * shows a header above it; let go far enough, the header stays and the listener is told to refresh,
 * until finishRefreshing() closes it again.
 */
public class MyRefreshLinearLayout extends LinearLayout {

	private static final int STATUS_IDLE = 0;
	private static final int STATUS_PULL = 1;
	private static final int STATUS_RELEASE = 2;
	private static final int STATUS_REFRESHING = 3;

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private PullToRefreshListener mListener;
	private TextView header;
	private int status = STATUS_IDLE;
	private int refreshHeight;
	private int touchSlop;
	private float downY;

	public MyRefreshLinearLayout(Context context) {
		this(context, null);
	}

	public MyRefreshLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText(R.string.refresh_pull);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(PullToRefreshListener listener) {
		mListener = listener;
	}

	/** closes the header once the refresh has come back */
	public void finishRefreshing() {
		setStatus(STATUS_IDLE, 0);
	}

	/** the view being pulled: the first one after the header */
	private View content() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private boolean contentAtTop() {
		View content = content();
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (status != STATUS_REFRESHING && ev.getY() - downY > touchSlop && contentAtTop()) {
				pull(ev);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (status == STATUS_REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			pull(ev);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (status == STATUS_RELEASE) {
				setStatus(STATUS_REFRESHING, refreshHeight);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else {
				setStatus(STATUS_IDLE, 0);
			}
			return true;
		}
		return false;
	}

	/** the header follows half the way the finger went down */
	private void pull(MotionEvent ev) {
		int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
		setStatus(pulled >= refreshHeight ? STATUS_RELEASE : STATUS_PULL, pulled);
	}

	private void setStatus(int status, int headerHeight) {
		this.status = status;
		header.setText(status == STATUS_REFRESHING ? R.string.refresh_running
				: status == STATUS_RELEASE ? R.string.refresh_release : R.string.refresh_pull);
		header.getLayoutParams().height = headerHeight;
		header.requestLayout();
	}
}
