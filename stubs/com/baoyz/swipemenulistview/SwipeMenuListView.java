// Stand-in for the baoyz SwipeMenuListView library's SwipeMenuListView: a ListView whose rows, swiped
// left, show the menu the SwipeMenuCreator built (one button per item: title, colour, width); tapping
// a button closes the row and reports the row's adapter position and the item's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Puts each row the app's adapter returns into a Row, which lays that view over a strip of buttons
 * from the SwipeMenuCreator. Touch events pass through swipe() first. Once a move goes past the
 * touch slop and is more horizontal than vertical, it drags the touched row, and on release the
 * row snaps fully open if it passed half the menu width, otherwise shut. Only one row stays open:
 * touching another row or rebinding the open one closes it. Unlike the library's list, which
 * scrolls rows open and shut with an animation, this stub sets the offset at once.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private int touchSlop;

    private float downX, downY;
    private Row touchRow; // the row under the finger, if any
    private Row openRow;  // the row whose menu is shown, if any
    private float startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = swiping;
        if (swipe(ev)) {
            if (!wasSwiping) { // the list saw the start of this gesture: end it there
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Applies ev to a row swipe; true when ev belongs to one. */
    private boolean swipe(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
            return false;
        }
        if (!swiping) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            boolean horizontal = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
            if (touchRow == null || touchRow.menuWidth() == 0 || !horizontal
                    || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) {
                return false;
            }
            swiping = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        touchRow.setOffset(startOffset + downX - ev.getX());
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            touchRow.setOffset(touchRow.offset > touchRow.menuWidth() / 2f ? touchRow.menuWidth() : 0);
            openRow = touchRow.offset > 0 ? touchRow : null;
        }
        return true;
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int pos = pointToPosition((int) downX, (int) downY);
        View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
        touchRow = child instanceof Row ? (Row) child : null;
        if (openRow != null && openRow != touchRow) {
            openRow.setOffset(0);
            openRow = null;
        }
        startOffset = touchRow == null ? 0 : touchRow.offset;
    }

    /** One row: the menu buttons at the right, under the adapter's view, which slides left. */
    private class Row extends FrameLayout {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;
        float offset;

        Row(Context context, View content, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.items.size(); i++) {
                addButton(menu.items.get(i), i);
            }
            addView(menuView, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            setContent(content);
        }

        private void addButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setGravity(Gravity.CENTER);
            if (item.background != null) {
                button.setBackground(item.background);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOffset(0);
                    if (openRow == Row.this) {
                        openRow = null;
                    }
                    if (menuListener != null) {
                        menuListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            // Each button is a single TextView with the item's title, so there is no icon view as
            // in the library's menu items.
            menuView.addView(button, new LinearLayout.LayoutParams(
                    item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setContent(View v) {
            if (content != null) {
                removeView(content);
            }
            content = v;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int height = lp != null && lp.height >= 0 ? lp.height : LayoutParams.WRAP_CONTENT;
            addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
            setOffset(0);
        }

        int menuWidth() {
            if (menuView.getWidth() > 0) {
                return menuView.getWidth();
            }
            int width = 0;
            for (SwipeMenuItem item : menu.items) {
                width += item.width;
            }
            return width;
        }

        /** Slides the content left by offset (0 = closed, menuWidth() = open). */
        void setOffset(float o) {
            int width = menuWidth();
            offset = Math.max(0, Math.min(o, width));
            content.setTranslationX(-offset);
            menuView.setTranslationX(width - offset);
            menuView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Wraps the app's adapter: each of its views goes into a Row with its own menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                if (creator != null) {
                    creator.create(menu);
                }
                row = new Row(getContext(), content, menu);
            } else if (row.content != content) {
                row.setContent(content);
            }
            if (openRow == row) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
