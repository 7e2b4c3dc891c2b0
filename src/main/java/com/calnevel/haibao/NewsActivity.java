/*
 * Lists news for three channels, "tuij", "zhuant" and "zhenx", chosen by tabs or by the launching
 * Intent's news extra; pull-to-refresh refetches the current channel. Each response in success
 * puts items flagged as banners into a looping ViewPager header and the rest into the list
 * adapter. The carousel pads the banner pages with a copy of the last image in front and a copy of
 * the first at the end, and maps those edge pages back to real ones. A Handler advances the
 * carousel every 2000 ms until onStop. The type field is shared by the tabs, refresh, the adapters
 * and banner clicks.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.haibao.adapter.RecommendAdapter;
import com.calnevel.haibao.adapter.RecommendViewPageAdapter;
import com.calnevel.haibao.adapter.SpecialAdapter;
import com.calnevel.haibao.bean.NewsInfoBean;
import com.calnevel.haibao.widget.MyRefreshLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivity extends BaseActivity implements  View.OnClickListener{

	private RelativeLayout head_rl;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mGift_Back;
	private TextView mRecommend_news_tv;
	private TextView mSpecial_news_tv;
	private TextView mTruth_news_tv;
	private View mRecommend_news_view;
	private View mSpecial_news_view;
	private View mTruth_news_view;
	private ListView mNews_list;
	/**
	 * Current channel code, set by onResume and onClick and read later by refresh, success and
	 * banner taps.
	 */
	private String type;
	private MyRefreshLinearLayout refreshableView;
	private View headView;
	private RelativeLayout listview_head_rl;
	private RecommendViewPageAdapter ViewPageAdapter;
	/**
	 * One dot per banner, rebuilt with every header. Index i matches ViewPager page i + 1.
	 */
	private ImageView[] indicators;
	private ViewPager viewpage;
	/**
	 * Carousel pages: one per banner plus two edge copies, so n banners give n + 2 pages.
	 */
	private List<View> list_view = new ArrayList<View>();
	private int WHEEL = 100;
	/**
	 * Stops the runnable from being posted twice when success rebuilds the header; onStop clears
	 * it.
	 */
	private boolean isWheel = false; // “定时器”自动滚动ViewPager是否已启动
	private boolean isScrolling = false;
	private DisplayImageOptions defaultDisplayImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initView();
		initEvent();

		// Banner images are decoded as ARGB_4444 and cached on disk only, not in memory. These
		// options are used for every image loaded in toaddHeaderView.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
				.cacheInMemory(false).build();
	}

	// 初始化view
	@SuppressWarnings("deprecation")
	private void initView() {
		head_rl = (RelativeLayout) findViewById(R.id.head_rl);
		head_rl.setBackgroundResource(R.color.view_bg);
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setBackgroundResource(R.drawable.haibao_new_icon);
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mImg_back.setImageResource(R.drawable.back_new_new);
		mGift_Back = (LinearLayout) findViewById(R.id.img_back_line);

		mRecommend_news_tv = (TextView) findViewById(R.id.recommend_news_tv);
		mSpecial_news_tv = (TextView) findViewById(R.id.special_news_tv);
		mTruth_news_tv = (TextView) findViewById(R.id.truth_news_tv);
		mRecommend_news_view = findViewById(R.id.request_news_view);
		mSpecial_news_view = findViewById(R.id.special_news_view);
		mTruth_news_view = findViewById(R.id.truth_news_view);
		mNews_list = (ListView) findViewById(R.id.news_list);

		refreshableView = (MyRefreshLinearLayout) findViewById(R.id.refreshable_view);
		refreshableView
				.setOnRefreshListener(new MyRefreshLinearLayout.PullToRefreshListener() {

					@Override
					public void onRefresh() {
						// Refetches the current channel from the same endpoint as getNews, but
						// passes false instead of true as the fourth HttpRequest argument.
						Map<String, String> params = new HashMap<String, String>();
						params.put("chnlcode", type);
						HttpRequest("https://www.insurer.example/info/index.php?r=apis/ListNews", NewsInfoBean.class,
								params, false, "", "");
					}

				});
	}

	// 初始化点击响应事件
	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mGift_Back.setOnClickListener(this);

		mRecommend_news_tv.setOnClickListener(this);
		mSpecial_news_tv.setOnClickListener(this);
		mTruth_news_tv.setOnClickListener(this);
	}

	// 生命周期
	@Override
	protected void onResume() {
		super.onResume();
		resetTextColor();
		// The empty-string test comes first, so a missing extra reaches the null test without
		// error. With no extra, the recommend tab is shown.
		if ("".equals(getIntent().getStringExtra("news"))
				|| getIntent().getStringExtra("news") == null) {
			type = "tuij";
			mRecommend_news_view.setVisibility(View.VISIBLE);
			mRecommend_news_tv.setTextColor(getResources().getColor(
					R.color.item_text_normal));
		} else {
			getNews(getIntent().getStringExtra("news"));
			type = getIntent().getStringExtra("news");
			// An extra other than the three codes still triggers a fetch but leaves every tab
			// unhighlighted.
			if (type.equals("zhuant")) {
				mSpecial_news_view.setVisibility(View.VISIBLE);
				mSpecial_news_tv.setTextColor(getResources().getColor(
						R.color.item_text_normal));
			} else if (type.equals("zhenx")) {
				mTruth_news_view.setVisibility(View.VISIBLE);
				mTruth_news_tv.setTextColor(getResources().getColor(
						R.color.item_text_normal));
			} else if (type.equals("tuij")) {
				mRecommend_news_view.setVisibility(View.VISIBLE);
				mRecommend_news_tv.setTextColor(getResources().getColor(
						R.color.item_text_normal));
			}
		}
		// The chosen channel is fetched on every resume, so returning from WebActivity reloads the
		// list.
		getNews(type);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Resetting first means only the clicked tab keeps its underline and highlight colour.
		resetTextColor();
		switch (v.getId()) {
		case R.id.recommend_news_tv:
			getNews("tuij");
			type = "tuij";
			mRecommend_news_view.setVisibility(View.VISIBLE);
			mRecommend_news_tv.setTextColor(getResources().getColor(
					R.color.item_text_normal));
			break;
		case R.id.special_news_tv:
			getNews("zhuant");
			mSpecial_news_view.setVisibility(View.VISIBLE);
			mSpecial_news_tv.setTextColor(getResources().getColor(
					R.color.item_text_normal));
			type = "zhuant";
			break;
		case R.id.truth_news_tv:
			getNews("zhenx");
			mTruth_news_view.setVisibility(View.VISIBLE);
			mTruth_news_tv.setTextColor(getResources().getColor(
					R.color.item_text_normal));
			type = "zhenx";
			break;
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		}
	}

	// 复原颜色
	private void resetTextColor() {
		mRecommend_news_view.setVisibility(View.GONE);
		mRecommend_news_tv.setTextColor(getResources().getColor(
				R.color.brand_item));
		mSpecial_news_view.setVisibility(View.GONE);
		mSpecial_news_tv.setTextColor(getResources().getColor(
				R.color.brand_item));
		mTruth_news_view.setVisibility(View.GONE);
		mTruth_news_tv.setTextColor(getResources().getColor(
				R.color.brand_item));
	}

	/**
	 * 设置指示器
	 */
	private void setIndicator(int selectedPosition) {
		// Every dot is reset, then the selected one is highlighted only if its index is within
		// range.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(R.drawable.icon_point);
		}
		if (indicators.length > selectedPosition) {
			indicators[selectedPosition]
					.setBackgroundResource(R.drawable.icon_point_pre);
		}
	}

	/**
	 * 构建轮播图头部视图
	 */
	private View toaddHeaderView(final List<String> hotImagerUrl,
			final List<String> url, final List<String> newsId) {
		// Precondition: hotImagerUrl is non-empty, because its first and last items are read. url
		// and newsId must be parallel to it by index.
		list_view.clear();

		View headView = LayoutInflater.from(this).inflate(
				R.layout.recommend_head_item, null);
		LinearLayout ll = (LinearLayout) headView
				.findViewById(R.id.recommend_new_ll);
		viewpage = (ViewPager) headView
				.findViewById(R.id.recommend_news_viewpage);
		listview_head_rl = (RelativeLayout) headView
				.findViewById(R.id.recommend_news_rl);
		indicators = new ImageView[hotImagerUrl.size()];
		ll.removeAllViews();

		// The front padding page shows the last banner, so swiping left from the first real page
		// looks continuous.
		View viewCar_head = LayoutInflater.from(this).inflate(
				R.layout.recommend_page, null);
		ImageView mBanner_img_head = (ImageView) viewCar_head
				.findViewById(R.id.banner_img);
		ImageLoader.getInstance().displayImage(
				hotImagerUrl.get(hotImagerUrl.size() - 1).toString(),
				mBanner_img_head, defaultDisplayImageOptions);
		list_view.add(viewCar_head);

		for (int i = 0; i < hotImagerUrl.size(); i++) {
			// Copied to a final local so each click listener keeps its own index into url and
			// newsId.
			final int current = i;
			View imageView = LayoutInflater.from(this).inflate(
					R.layout.view_cycle_viewpager_indicator, null);
			indicators[i] = (ImageView) imageView
					.findViewById(R.id.image_indicator);
			View viewCar_normal = LayoutInflater.from(this).inflate(
					R.layout.recommend_page, null);
			ImageView mBanner_img = (ImageView) viewCar_normal
					.findViewById(R.id.banner_img);
			ImageLoader.getInstance().displayImage(
					hotImagerUrl.get(i).toString(), mBanner_img,
					defaultDisplayImageOptions);
			list_view.add(viewCar_normal);
			ll.addView(imageView);

			mBanner_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewsActivity.this,
							WebActivity.class);
					// WebActivity receives the current channel plus the id and url at this
					// banner's index.
					intent.putExtra("news", type);
					intent.putExtra("newsid", newsId.get(current).toString());
					intent.putExtra("newsurl", url.get(current).toString());
					startActivity(intent);
				}
			});
		}
		// The end padding page shows the first banner, the counterpart of the front copy.
		View viewCar_foot = LayoutInflater.from(this).inflate(
				R.layout.recommend_page, null);
		ImageView mBanner_img_foot = (ImageView) viewCar_foot
				.findViewById(R.id.banner_img);
		ImageLoader.getInstance().displayImage(
				hotImagerUrl.get(0).toString(), mBanner_img_foot,
				defaultDisplayImageOptions);
		list_view.add(viewCar_foot);

		ViewPageAdapter = new RecommendViewPageAdapter(list_view);
		setIndicator(0);
		viewpage.setAdapter(ViewPageAdapter);
		viewpage.setOffscreenPageLimit(3);
		// Page 0 is the padding copy, so item 1 is the first real banner, which matches
		// setIndicator(0).
		viewpage.setCurrentItem(1);
		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			private int currentPosition;

			@Override
			public void onPageSelected(int position) {

				// Edge copies map to their real pages. With 3 banners, page 0 maps to 3 and page 4
				// maps to 1. The dot index is currentPosition - 1, so it runs from 0 to 2.
				currentPosition = position;
				if (position == 0) {
					currentPosition = hotImagerUrl.size();
				} else if (position == hotImagerUrl.size() + 1) {
					currentPosition = 1;
				}
				if (position != currentPosition) {
					currentPosition = currentPosition;
				}
				setIndicator(currentPosition - 1);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					isScrolling = true;
				} else {
					// Once a swipe settles, jumping without animation from an edge copy to its
					// real page keeps the loop endless.
					if (state == ViewPager.SCROLL_STATE_IDLE && viewpage != null) {
						viewpage.setCurrentItem(currentPosition, false);
					}
					isScrolling = false;
				}
			}
		});
		// A single banner gets no auto-scroll. Otherwise the timer starts once, and isWheel stops
		// a second chain from starting when the header is rebuilt.
		if (hotImagerUrl.size() == 1) {
			handler.removeCallbacks(runnable);
		} else {
			if (!isWheel) {
				handler.postDelayed(runnable, 2000);
				isWheel = true;
			}
		}
		return headView;
	}

	private void getNews(String gs) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("chnlcode", gs);
		HttpRequest("https://www.insurer.example/info/index.php?r=apis/ListNews", NewsInfoBean.class, params, true, "", "");
	}

	/**
	 * Created on the main thread with the activity, so the runnable it posts may update the
	 * ViewPager.
	 */
	final Handler handler = new Handler();

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Advances one page and reposts itself every 2000 ms. It reads the viewpage field, so
			// after a rebuild it drives the newest header. Reaching the end copy triggers the edge
			// mapping in onPageSelected.
			viewpage.setCurrentItem(viewpage.getCurrentItem() + 1);
			handler.postDelayed(runnable, 2000);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the repost chain and clears isWheel so the next header can start the timer again.
		handler.removeCallbacks(runnable);
		isWheel = false;
	}

	@Override
	protected void success(Object data) {
		if (data instanceof NewsInfoBean) {
			// Ends any pull-to-refresh animation on each response.
			refreshableView.finishRefreshing();
			NewsInfoBean bean = (NewsInfoBean) data;
			List<NewsInfoBean.Result> result = bean.getData();
			List<String> hotImagerUrl = new ArrayList<String>();
			List<String> newUrl = new ArrayList<String>();
			List<String> newsId = new ArrayList<String>();
			List<NewsInfoBean.Result> recommendResult = new ArrayList<NewsInfoBean.Result>();
			for (NewsInfoBean.Result news : result) {
				// Banner items fill three lists kept parallel by index; all other items go to
				// recommendResult.
				if ("1".equals(news.getBannerFlag())) {
					hotImagerUrl.add(news.getBannerImageUrl());
					newUrl.add(news.getNewsUrl());
					newsId.add(news.getNewsId());
				} else {
					recommendResult.add(news);
				}
			}
			// The old header is removed before a new one is added, so repeated loads never stack
			// carousels. With no banners, the list is left without a header.
			if (headView != null) {
				mNews_list.removeHeaderView(headView);
			}
			if (hotImagerUrl.size() > 0) {
				headView = toaddHeaderView(hotImagerUrl, newUrl, newsId);
				mNews_list.addHeaderView(headView);
				// listview_head_rl now refers to the header just built.
				listview_head_rl.setVisibility(type.equals("zhuant") ? View.GONE : View.VISIBLE);
			}
			// The special channel's adapter gets the full result, banners included; other channels
			// get only the non-banner items.
			if (type.equals("zhuant")) {
				SpecialAdapter adapter = new SpecialAdapter(
						NewsActivity.this, result, type);
				mNews_list.setAdapter(adapter);
			} else {
				RecommendAdapter adapter = new RecommendAdapter(
						NewsActivity.this, recommendResult, type);
				mNews_list.setAdapter(adapter);
			}
		}
	}


}
