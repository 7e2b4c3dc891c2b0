/*
 * Shows a list of articles under a rotating banner of ads, and opens an article or ad detail
 * screen on click. onCreate binds the views, creates the data lists, configures the image loader
 * and sends two POST requests. Both answers come back through onSuccess, which tells them apart by
 * bean type. Ad results feed initialize, which builds the banner pager, while article results
 * replace or extend mArticleData depending on isLoadMore. onRefresh moves the page counter before
 * each request, and onError or a no-data code moves it back, so a failed pull-up does not skip a
 * page.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.FindItemAdapter;
import com.calnevel.haibao.bean.ADBean;
import com.calnevel.haibao.bean.ADInfo;
import com.calnevel.haibao.bean.ArticleBean;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.ViewFactory;
import com.calnevel.haibao.widget.CycleViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现详情
 * 
 */
public class FindItemActivity extends Activity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, GsonRequestHelper.OnResponseListener,
		AdapterView.OnItemClickListener {
	private TextView mTxt_title, mTxt_right;
	private ImageView mImg_back;
	private PullToRefreshListView mList_find_item;
	private FindItemAdapter mAdapter;
	/**
	 * Holds every article loaded so far across pages; it is cleared on a fresh load and appended
	 * to on load-more.
	 */
	private List<ArticleBean.Result> mArticleData;
	private LinearLayout mRL_back;
	private List<ADBean.Result> mADList;
	
	private CycleViewPager mCycleViewPager;
	/**
	 * Filled by initialize; views holds two more images than infos, one extra at each end (see
	 * initialize).
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Page number of the last article request: it starts at 1, goes back to 1 on pull-down and
	 * goes up by one on pull-up.
	 */
	private int page = 1;

	/**
	 * Set on pull-up and cleared when that response or error arrives; it decides whether results
	 * are appended and whether page is rolled back.
	 */
	private boolean isLoadMore = false;
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_item_activity);
		// initView must run before initEvent, which attaches listeners to the views it finds.
		// initEvent also creates the lists that onSuccess fills, so both must run before the
		// requests below.
		initView();
		initEvent();
		// The ImageLoader singleton is configured before any request is sent.
		configImageLoader();
		getADList();
		getArticle("1");
	}

	/**
	 * 获取广告
	 */
	private void getADList() {
		Map<String, String> params = new HashMap<String, String>();
		// Category id sent to the banner endpoint; the last argument of the send call tags the
		// request.
		params.put("tacCataId", "3");
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.sample-host.example/hb-biz/app/tools-banner", ADBean.class, params,
				true, "正在加载...", "getADList3");
		helper.setOnResponseListener(this);
	}

	/**
	 * 获取文章列表
	 */
	private void getArticle(String page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// Pull-down and pull-up requests are sent without the loading dialog (false, empty text),
		// while a first load shows it. isRefresh is cleared here, but isLoadMore stays set until
		// onSuccess or onError.
		if (isRefresh || isLoadMore) {
			isRefresh = false;
			helper.sendPOSTRequest(ApiDefine.GET_ARTICLE_DETAIL,
					ArticleBean.class, params, false, "", "getArticle");
		} else {
			helper.sendPOSTRequest(ApiDefine.GET_ARTICLE_DETAIL,
					ArticleBean.class, params, true, "正在加载...", "getArticle");
		}
		helper.setOnResponseListener(this);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mArticleData = new ArrayList<ArticleBean.Result>();
		mADList = new ArrayList<ADBean.Result>();
		mImg_back.setOnClickListener(this);
		// BOTH enables pull-down from the header and pull-up from the footer; onRefresh tells them
		// apart.
		mList_find_item.setMode(PullToRefreshBase.Mode.BOTH);
		mList_find_item.setOnRefreshListener(this);
		mList_find_item.setOnItemClickListener(this);

		// The adapter is not attached to the list here; onSuccess sets it on the first successful
		// article load.
		mAdapter = new FindItemAdapter(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText(getIntent().getStringExtra("title"));
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mList_find_item = (PullToRefreshListView) findViewById(R.id.find_item_list);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.img_back_line:
			finish();
			break;

		default:
			break;
		}
	}
	
	// 广告图片点击监听
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// A click opens the detail screen only in cycle mode and only when the ad has a
			// non-empty link.
			if (mCycleViewPager.isCycle()) {
				String url = info.getLink();
				if (!"".equals(url)) {
					Intent intent = new Intent(FindItemActivity.this,
							ADDetailsActivity.class);
					intent.putExtra("title", info.getContent());
					intent.putExtra("url", info.getLink());
					startActivity(intent);
				}
			}
		}
	};
	
	/** 初始化广告轮播控件 **/

	private void initialize() {

		// Looks up the banner fragment declared in the layout.
		mCycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		// Each banner result becomes an ADInfo with its picture and target link. With no results,
		// a single entry with an empty link is used instead, so the pager has an item but clicking
		// it opens nothing.
		if (mADList.size() > 0) {
			for (int i = 0; i < mADList.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(mADList.get(i).getPict());
				info.setContent("");
				info.setLink(mADList.get(i).getUrl());
				infos.add(info);
			}
		} else {
			ADInfo info = new ADInfo();
			info.setUrl("dsdsad");
			info.setContent("");
			info.setLink("");
			infos.add(info);
		}

		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(this,
				infos.get(infos.size() - 1).getUrl()));
		// The surrounding adds give views the last image first and the first image last. For
		// example, ads A, B, C give views C, A, B, C, A, so the pager can wrap at both ends.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

		mCycleViewPager.setCycle(true);
		mCycleViewPager.setData(views, infos, mAdCycleViewListener);
		// Automatic scrolling every 3000 ms runs only with more than one ad; a single ad stays
		// still.
		if (infos.size() > 1) {
			mCycleViewPager.setWheel(true);
			mCycleViewPager.setTime(3000);
			mCycleViewPager.setIndicatorCenter();
		} else if (infos.size() <= 1) {
			mCycleViewPager.setWheel(false);
			mCycleViewPager.setTime(3000);
			mCycleViewPager.setIndicatorCenter();
		}
	}
	
	

	/**
	 * 点击文章，打开文章详情（列表带有下拉头部，位置需减一）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArticleBean.Result ab = mArticleData.get(position-1);
		Intent intent = new Intent(FindItemActivity.this,
				FindDetailsActivity.class);
		intent.putExtra("title", ab.getTiTitle());
		intent.putExtra("author", ab.getTiEditor());
		// tiAddDate must be a numeric string of epoch milliseconds, or Long.parseLong throws; it
		// is passed on formatted as year-month-day hour:minute.
		long time = Long.parseLong(ab.getTiAddDate());
		Date date = new Date(time);
		intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
		intent.putExtra("content", ab.getTiContent());
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A shown header means pull-down, which restarts at page 1. Otherwise it is a pull-up: for
		// example, with page 2 shown, page becomes 3 and "3" is requested.
		if (refreshView.isHeaderShown()) {
			isRefresh = true;
			page = 1;
			getArticle("1");
		} else {
			isLoadMore = true;
			page++;
			getArticle(String.valueOf(page));
		}
	}

	@Override
	public void onError(VolleyError error) {
		mList_find_item.onRefreshComplete();
		// Only a load-more is rolled back. For example, a failed request for page 3 returns page
		// to 2, so the next pull-up asks for 3 again.
		if (isLoadMore) {
			isLoadMore = false;
			page--;
		}
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof ADBean) {
				ADBean bean = (ADBean) data;
				String code = bean.getCode();
				// The banner is built only when the code is "0000"; any other code leaves it
				// unset.
				if ("0000".equals(code)) {
					mADList.addAll(bean.getResult());
					initialize();
				}
			} else if (data instanceof ArticleBean) {
				// Ends the pull indicator before checking the code, so it stops on every article
				// response.
				mList_find_item.onRefreshComplete();
				ArticleBean bean = (ArticleBean) data;
				String code = bean.getCode();
				// "100" means article data; any other code is treated as no more data, so page is
				// decremented and isLoadMore is cleared.
				if ("100".equals(code)) {
					if (isLoadMore) {
						isLoadMore = false;
						mArticleData.addAll(bean.getResult());
					} else {
						mArticleData.clear();
						mArticleData.addAll(bean.getResult());
					}
					// Each time, the adapter receives the whole accumulated list rather than just
					// the new page, and it is attached to the list only once.
					mAdapter.addData(mArticleData);
					if (mList_find_item.getRefreshableView().getAdapter() == null) {
						mList_find_item.setAdapter(mAdapter);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					isLoadMore = false;
					page--;
					Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/** 配置和创建ImageLoader对象 **/
	private void configImageLoader() {
		// ad_empty is shown while loading, for empty URIs and on failure; images are cached in
		// memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ad_empty).showImageForEmptyUri(R.drawable.ad_empty)
				.showImageOnFail(R.drawable.ad_empty).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// LIFO loads the most recently requested images first. Disk cache file names are MD5
		// hashes, and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

}
