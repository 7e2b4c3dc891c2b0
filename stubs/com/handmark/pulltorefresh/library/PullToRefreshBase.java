// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase (the served 2.1.1 lacks
// isHeaderShown()). A vertical LinearLayout: a start indicator, the refreshable view, an end
// indicator. A drag down while the view is at its start, or up while it is at its end, if the mode
// allows that end, shows the indicator; released far enough, it starts a refresh and calls the
// listener, until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allows(Mode end) {
            return this == BOTH || this == end;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView startIndicator;
    private final TextView endIndicator;
    private final int touchSlop;
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;

    private float downY;
    private Mode pulling; // the end being pulled, or null

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (48 * density);
        startIndicator = indicator(context);
        endIndicator = indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(startIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Builds the view that scrolls and refreshes; attrs are the ones this view was inflated with. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content, so a drag down may pull. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content, so a drag up may pull. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
        if (!refreshing) {
            currentMode = this.mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    /** The end of the last pull (PULL_FROM_START or PULL_FROM_END). */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    /** True when the last pull came from the start (the top). */
    public final boolean isHeaderShown() {
        return currentMode == Mode.PULL_FROM_START;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        setHeight(startIndicator, 0);
        setHeight(endIndicator, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null && startPull(ev.getY() - downY)) {
                    show(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling == null && startPull(ev.getY() - downY)) {
                    release(ev.getY() - downY);
                    return true;
                }
                break;
            default:
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    startPull(dy);
                }
                if (pulling != null) {
                    show(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling == null) {
                    startPull(dy);
                }
                if (pulling != null) {
                    release(dy);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(float dy) {
        if (refreshing) {
            return false;
        }
        if (dy > touchSlop && mode.allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
            pulling = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
            pulling = Mode.PULL_FROM_END;
        }
        return pulling != null;
    }

    /** How far the pull toward that end has gone, never negative. */
    private static float distance(Mode end, float dy) {
        return Math.max(0, end == Mode.PULL_FROM_START ? dy : -dy);
    }

    private void show(float dy) {
        float d = distance(pulling, dy);
        TextView v = pulling == Mode.PULL_FROM_START ? startIndicator : endIndicator;
        String pull = pulling == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多";
        v.setText(d >= refreshDistance ? "松开刷新" : pull);
        setHeight(v, (int) Math.min(d / 2, refreshDistance));
    }

    private void release(float dy) {
        Mode end = pulling;
        pulling = null;
        if (distance(end, dy) < refreshDistance) {
            onRefreshComplete();
            return;
        }
        refreshing = true;
        currentMode = end;
        TextView v = end == Mode.PULL_FROM_START ? startIndicator : endIndicator;
        v.setText("正在加载...");
        setHeight(v, refreshDistance);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private static TextView indicator(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(GONE);
        return v;
    }

    private static void setHeight(TextView v, int height) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
        v.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
