package com.calnevel.haibao.widget.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose items fall into groups, each shown under a header of its own.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/** the header of the group the item at this position belongs to */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/** the same id for every item of one group; groups follow one another */
	long getHeaderId(int position);
}
