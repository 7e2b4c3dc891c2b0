package com.calnevel.haibao.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner pager placed in layouts with a fragment tag. setData takes the image views and their
 * infos; a cycling pager is given the views as [last, all..., first] and wraps round at both ends,
 * a non-cycling one shows just the infos' own views. With the wheel on, it turns by itself every
 * setTime milliseconds. A dot row shows the current image; a tapped image is reported with its
 * info and index.
 * <p>
 * A support FragmentActivity takes every fragment tag for a support Fragment, so a layout shown
 * there places the pager with {@code <view class="com.calnevel.haibao.widget.CycleViewPager$Holder">}:
 * a frame that, once in the window, adds a CycleViewPager with its own id, so that
 * {@code getFragmentManager().findFragmentById(id)} finds it as it finds a fragment tag's.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> pages = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private boolean isCycle;
	private boolean isWheel;
	private int time = 5000;
	private int currentPosition;
	private final Handler handler = new Handler();

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (isWheel && viewPager != null && pages.size() > 1) {
				viewPager.setCurrentItem(isCycle ? currentPosition + 1
						: (currentPosition + 1) % pages.size(), true);
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		viewPager = new ViewPager(inflater.getContext());
		viewPager.setOnPageChangeListener(this);
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(inflater.getContext());
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		build();
		return root;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		this.listener = listener;
		infos = new ArrayList<ADInfo>(list);
		pages = new ArrayList<ImageView>(views);
		if (!isCycle && pages.size() == infos.size() + 2) {
			pages = pages.subList(1, pages.size() - 1);
		}
		build();
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		restartWheel();
	}

	public void setTime(int time) {
		this.time = time;
		restartWheel();
	}

	public void setIndicatorCenter() {
		if (indicatorLayout != null) {
			((FrameLayout.LayoutParams) indicatorLayout.getLayoutParams()).gravity =
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			indicatorLayout.requestLayout();
		}
	}

	/** The info index of a pager position. */
	private int indexOf(int position) {
		int n = infos.size();
		return n == 0 ? 0 : isCycle ? ((position - 1) % n + n) % n : Math.min(position, n - 1);
	}

	private void build() {
		if (viewPager == null || pages.isEmpty()) {
			return;
		}
		for (int i = 0; i < pages.size(); i++) {
			final int index = indexOf(i);
			pages.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null && index < infos.size()) {
						listener.onImageClick(infos.get(index), index, v);
					}
				}
			});
		}
		indicatorLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(viewPager.getContext());
		for (int i = 0; i < infos.size(); i++) {
			indicatorLayout.addView(inflater.inflate(R.layout.view_cycle_viewpager_indicator,
					indicatorLayout, false));
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = pages.get(position);
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		currentPosition = isCycle && pages.size() > 1 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		showIndicator(indexOf(currentPosition));
		restartWheel();
	}

	private void showIndicator(int index) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i).findViewById(R.id.image_indicator))
					.setBackgroundResource(i == index ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	private void restartWheel() {
		handler.removeCallbacks(turn);
		if (isWheel) {
			handler.postDelayed(turn, time);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		showIndicator(indexOf(position));
		// The padding pages at both ends stand for the last and the first image: jump to those.
		if (isCycle && pages.size() > 2 && (position == 0 || position == pages.size() - 1)) {
			final int target = position == 0 ? pages.size() - 2 : 1;
			handler.post(new Runnable() {
				@Override
				public void run() {
					viewPager.setCurrentItem(target, false);
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(turn);
		super.onDestroy();
	}

	/** The frame that holds a CycleViewPager in a layout of a support FragmentActivity. */
	public static class Holder extends FrameLayout {

		public Holder(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			Context context = getContext();
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (context instanceof Activity && getId() != NO_ID) {
				FragmentManager fm = ((Activity) context).getFragmentManager();
				if (fm.findFragmentById(getId()) == null) {
					fm.beginTransaction().add(getId(), new CycleViewPager()).commitNow();
				}
			}
		}
	}
}
