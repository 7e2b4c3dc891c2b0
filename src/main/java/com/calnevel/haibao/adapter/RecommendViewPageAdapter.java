package com.calnevel.haibao.adapter;

import android.view.View;

import java.util.List;

/**
 * The news banner's pages: one given view a page, as viewpageAdapter does.
 */
public class RecommendViewPageAdapter extends viewpageAdapter {

	public RecommendViewPageAdapter(List<View> views) {
		super(views);
	}
}
