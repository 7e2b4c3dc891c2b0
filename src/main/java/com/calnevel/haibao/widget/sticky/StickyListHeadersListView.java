package com.calnevel.haibao.widget.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list whose items are grouped under headers: each group's first row shows its header above the
 * item, and the header of the group at the top stays drawn there while the group scrolls, pushed up
 * by the next group's header. Rows and positions are the adapter's own, so item clicks get plain
 * adapter positions; fast scroll uses the adapter's sections when it is a SectionIndexer.
 */
public class StickyListHeadersListView extends ListView {

	private StickyListHeadersAdapter mAdapter;
	/** the header drawn at the top, reused for each draw */
	private View mStickyHeader;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		mAdapter = adapter;
		mStickyHeader = null;
		super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
	}

	/** true when the item at this position starts a group */
	private boolean startsGroup(int position) {
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition();
		if (mAdapter == null || getChildCount() == 0 || first >= mAdapter.getCount()) {
			return;
		}
		mStickyHeader = mAdapter.getHeaderView(first, mStickyHeader, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mStickyHeader.layout(0, 0, width, mStickyHeader.getMeasuredHeight());
		int top = getPaddingTop();
		if (getChildCount() > 1 && first + 1 < mAdapter.getCount() && startsGroup(first + 1)) {
			top = Math.min(top, getChildAt(1).getTop() - mStickyHeader.getMeasuredHeight());
		}
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight());
		canvas.translate(getPaddingLeft(), top);
		mStickyHeader.draw(canvas);
		canvas.restore();
	}

	/** a row: the group's header (when the item starts a group) above the item */
	private static class Row extends LinearLayout {
		View header;
		View item;

		Row(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}
	}

	/** the adapter's items, each in a Row that adds the header where a group starts */
	private class WrapperAdapter extends BaseAdapter implements SectionIndexer {
		private final StickyListHeadersAdapter inner;

		WrapperAdapter(StickyListHeadersAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
			View item = inner.getView(position, row.item, row);
			if (item != row.item) {
				if (row.item != null) {
					row.removeView(row.item);
				}
				row.item = item;
				row.addView(item);
			}
			if (startsGroup(position)) {
				View header = inner.getHeaderView(position, row.header, row);
				if (header != row.header) {
					if (row.header != null) {
						row.removeView(row.header);
					}
					row.header = header;
					// a tap on a header is not a tap on the item below it
					header.setClickable(true);
					row.addView(header, 0);
				}
				header.setVisibility(VISIBLE);
			} else if (row.header != null) {
				row.header.setVisibility(GONE);
			}
			return row;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public Object[] getSections() {
			return inner instanceof SectionIndexer ? ((SectionIndexer) inner).getSections() : null;
		}

		@Override
		public int getPositionForSection(int section) {
			return inner instanceof SectionIndexer ? ((SectionIndexer) inner).getPositionForSection(section) : 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return inner instanceof SectionIndexer ? ((SectionIndexer) inner).getSectionForPosition(position) : 0;
		}
	}
}
