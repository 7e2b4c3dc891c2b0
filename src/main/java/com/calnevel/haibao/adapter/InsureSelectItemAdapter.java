/*
 * Shows a selectable list of XianTypeBean insurance kinds, each with a check mark, an optional
 * free-pay toggle, intro dialogs and an optional value picker. Row state lives on the beans as
 * "1"/"0" strings (isSelected, isFreeSelected) and as the chosen option text and value
 * (selectValues, sendValues). Click handlers change these fields, pass the whole list to
 * IDataChangeListener and call notifyDataSetChanged, so getView redraws each row from its bean. A
 * running count of selected rows starts from the constructor argument, changes by one on each
 * check toggle and is reported through InsureCount. The picker fills two shared option lists and
 * opens a SpinerPopWindow over the dimmed main view, which writes the chosen option back to the
 * bean.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.XianTypeBean;
import com.calnevel.haibao.bean.XianValueoptionsBean;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.calnevel.haibao.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class InsureSelectItemAdapter extends BaseAdapter {

	private Context mContext;

	private List<XianTypeBean> mData;

	private SpinerPopWindow mSpinerPopWindow;

	private SpinerAdapter mAdapter;

	/**
	 * Parallel lists: index i holds the display text T and the send value V of option i. Both are
	 * rebuilt each time a row's picker is clicked and are read later by the popup's item listener.
	 */
	private List<String> mListType;
	private ArrayList<String> mListSendType;

	/**
	 * Container dimmed to alpha 0.5 while the picker popup is open; the popup is also centred on
	 * it and sized from its width.
	 */
	private View mainView;

	private IDataChangeListener mListener;
	
	private InsureCount mCountListener;

	/**
	 * Overwritten with the current row's type at the start of each getView call.
	 */
	private String insure_class;
	
	public void setIDataChangeListener(IDataChangeListener listener) {
		mListener = listener;
	}
	
	public void setCountChangeListener(InsureCount listener) {
		mCountListener = listener;
	}

	/**
	 * count is the number of rows already selected; the adapter never recomputes it from the data,
	 * only adds or subtracts one per check toggle.
	 */
	public InsureSelectItemAdapter(Context mContext, List<XianTypeBean> mData,
			View view, int count) {
		this.mContext = mContext;
		this.mData = mData;
		mainView = view;
		this.count = count;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Running total of selected rows, reported to mCountListener after every change.
	 */
	private int count;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and the many findViewById lookups run once per row view; recycled views reuse
		// the holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.insure_select_item, null);
			holder = new ViewHolder();
			holder.item_check = (ImageView) convertView
					.findViewById(R.id.insure_select_item_checked);
			holder.item_type = (TextView) convertView
					.findViewById(R.id.insure_select_item_type);
			holder.item_short_intro = (TextView) convertView
					.findViewById(R.id.insure_select_item_short_intro);
			holder.item_intro = (TextView) convertView
					.findViewById(R.id.insure_select_item_intro);
			holder.item_type_desc = (TextView) convertView
					.findViewById(R.id.insure_select_item_type_describe);
			holder.item_type_describe_view = convertView.findViewById(R.id.insure_select_item_type_describe_view);
			holder.item_ll_type_desc = (LinearLayout) convertView
					.findViewById(R.id.insure_ll_select_item_type_describe);
			holder.insrue_choose = (LinearLayout)convertView
					.findViewById(R.id.insrue_choose);
			holder.item_class = (ImageView) convertView
					.findViewById(R.id.insure_select_item_class);
			holder.item_disregard_checked = (ImageView) convertView
					.findViewById(R.id.insure_select_item_disregard_checked);
			holder.item_intro_icon = (ImageView) convertView
					.findViewById(R.id.insure_item_intro_icon);
			holder.item_disregard = (TextView) convertView
					.findViewById(R.id.insure_select_item_disregard);
			holder.item_rl_spinner = (RelativeLayout) convertView
					.findViewById(R.id.insure_select_item_spinner);
			holder.item_spinner_value = (TextView) convertView
					.findViewById(R.id.insure_select_item_spinner_value);
			holder.item_rl_bg = (RelativeLayout) convertView
					.findViewById(R.id.insure_select_item_rl);
			holder.item_rl_disregard = (RelativeLayout) convertView
					.findViewById(R.id.insure_select_item_disregard_rl);
			holder.item_rl_select_check = (RelativeLayout) convertView
					.findViewById(R.id.insure_select_item_checek_rl);
			holder.item_ll_intro = (LinearLayout) convertView
					.findViewById(R.id.insure_select_item_add_describe);
			holder.item_rl_intro = (RelativeLayout) convertView
					.findViewById(R.id.insure_item);
			holder.item_view = convertView.findViewById(R.id.view_head);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final XianTypeBean result = mData.get(position);
		
		insure_class = result.getType();
		// Base type icon, using the "out" variants for types "1" and "2"; types other than "3",
		// "1" and "2" set no icon here. The selection block below replaces it.
		if ("3".equals(insure_class)) {
			holder.item_class.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.jiaoqiangxian_icon));
		} else if ("1".equals(insure_class)) {
			holder.item_class.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.zhuxian_out_icon));
		} else if ("2".equals(insure_class)) {
			holder.item_class.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.fujiaxian_out_icon));
		}
		String item_disregard = result.getFree_pay();
		// Only rows whose free_pay is "1" show the free-pay toggle.
		if("1".equals(item_disregard)){
			holder.item_rl_disregard.setVisibility(View.VISIBLE);
		}else{
			holder.item_rl_disregard.setVisibility(View.GONE);
		}
		
		// A selected row enables its picker and free-pay toggle and uses the "in" icons and the
		// normal spinner background. For type "3" the selected icon is jiaoqiangxian_icon and the
		// unselected icon is jiaoqiangxian_out_icon.
		if ("1".equals(mData.get(position).getIsSelected())) {
			
			holder.item_rl_spinner.setEnabled(true);
			holder.item_rl_disregard.setEnabled(true);
			holder.item_check.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.check_on_icon));
			if ("3".equals(insure_class)) {
				holder.item_class.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.jiaoqiangxian_icon));
			} else if ("1".equals(insure_class)) {
				holder.item_class
						.setImageDrawable(mContext.getResources().getDrawable(
								R.drawable.zhuxian_in_icon));
			} else if ("2".equals(insure_class)) {
				holder.item_class.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.fujiaxian_in_icon));
			}
			Drawable bg = mContext.getResources().getDrawable(
					R.drawable.spinner_bg);
			holder.item_rl_spinner.setBackground(bg);
			int color = mContext.getResources().getColor(
					R.color.item_text_normal);
			holder.item_spinner_value.setTextColor(color);
		} else {

			Drawable bg = mContext.getResources().getDrawable(
					R.drawable.spinner_nomal_bg);
			holder.item_rl_spinner.setBackground(bg);
			int color = mContext.getResources().getColor(R.color.item_text);
			holder.item_spinner_value.setTextColor(color);

			holder.item_rl_spinner.setEnabled(false);
			holder.item_rl_disregard.setEnabled(false);
			holder.item_check.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.check_out_icon));
			if ("3".equals(insure_class)) {
				holder.item_class.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.jiaoqiangxian_out_icon));
			} else if ("1".equals(insure_class)) {
				holder.item_class.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.zhuxian_out_icon));
			} else if ("2".equals(insure_class)) {
				holder.item_class.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.fujiaxian_out_icon));
			}
		}

		if ("1".equals(mData.get(position).getIsFreeSelected())) {
			holder.item_disregard_checked.setImageDrawable(mContext
					.getResources().getDrawable(R.drawable.check_on_s_icon));
			int color = mContext.getResources().getColor(R.color.item_disregard);
			holder.item_disregard.setTextColor(color);
		} else {
			holder.item_disregard_checked.setImageDrawable(mContext
					.getResources().getDrawable(R.drawable.check_out_s_icon));
			int color = mContext.getResources().getColor(
					R.color.item_disregard_normal);
			holder.item_disregard.setTextColor(color);
		}
		
		holder.item_type
				.setText(result.getName());

		// With a non-empty fit_user, the short intro reads buypercent, a colon, then fit_user; for
		// example buypercent A and fit_user B show "A:B".
		if (result.getFit_user() != null
				&& !"".equals(result.getFit_user())) {
			holder.item_short_intro.setVisibility(View.VISIBLE);
			holder.item_short_intro.setText(result.getBuypercent()
					+ ":" + result.getFit_user());
			holder.item_type_desc.setText(result.getShort_intro());
		} else {
			holder.item_short_intro.setVisibility(View.GONE);
			holder.item_type_desc.setText("");
		}

		// The check mark toggles selection. Deselecting lowers count, e.g. from 3 to 2, reports it
		// and clears both isSelected and isFreeSelected to "0". Selecting raises count and sets
		// both flags to "1", so choosing a row also turns its free-pay option on. Both listeners
		// are called without a null check, so they must be set before rows can be clicked.
		holder.item_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("1".equals(mData.get(position).getIsSelected())) {
					count -= 1;
					mCountListener.getInsureCount(count);
					mData.get(position).setIsSelected("0");
					mData.get(position).setIsFreeSelected("0");
					holder.item_rl_spinner.setEnabled(false);
					holder.item_rl_disregard.setEnabled(false);
					holder.item_check.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.check_out_icon));
					if ("3".equals(insure_class)) {
						holder.item_class.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.jiaoqiangxian_icon));
					} else if ("1".equals(insure_class)) {
						holder.item_class.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.zhuxian_out_icon));
					} else if ("2".equals(insure_class)) {
						holder.item_class.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.fujiaxian_out_icon));
					}

					Drawable bg = mContext.getResources().getDrawable(
							R.drawable.spinner_nomal_bg);
					holder.item_rl_spinner.setBackground(bg);
					int color = mContext.getResources().getColor(
							R.color.item_text);
					holder.item_spinner_value.setTextColor(color);

				} else {

					Drawable bg = mContext.getResources().getDrawable(
							R.drawable.spinner_bg);
					holder.item_rl_spinner.setBackground(bg);
					int color = mContext.getResources().getColor(
							R.color.item_text_normal);
					holder.item_spinner_value.setTextColor(color);

					count+=1;
					mCountListener.getInsureCount(count);
					mData.get(position).setIsSelected("1");
					mData.get(position).setIsFreeSelected("1");

					holder.item_rl_spinner.setEnabled(true);
					holder.item_rl_disregard.setEnabled(true);
					holder.item_check.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.check_on_icon));
					if ("3".equals(insure_class)) {
						holder.item_class.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.jiaoqiangxian_icon));
					} else if ("1".equals(insure_class)) {
						holder.item_class.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.zhuxian_in_icon));
					} else if ("2".equals(insure_class)) {
						holder.item_class.setImageDrawable(mContext
								.getResources().getDrawable(
										R.drawable.fujiaxian_in_icon));
					}
				}

				// The views were already updated directly above, but notifyDataSetChanged rebinds
				// every row from the bean flags, so those flags decide what stays on screen.
				mListener.dataChange(mData);
				notifyDataSetChanged();
			}
		});

		// Four different targets in the row open the same dialog with the insurance name and
		// intro. Its cancel button is hidden, and its confirm callback only dismisses it.
		holder.item_rl_select_check
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final MyDialogTextView dialog = new MyDialogTextView(mContext,result.getName(),result.getIntro());
						dialog.btn_cancel.setVisibility(View.GONE);
						dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
							
							@Override
							public void dialogOpt() {
								dialog.dismiss();
							}
						});
						dialog.show();
						
					}
				});
		
		holder.insrue_choose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MyDialogTextView dialog = new MyDialogTextView(mContext,result.getName(),result.getIntro());
				dialog.btn_cancel.setVisibility(View.GONE);
				dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
					
					@Override
					public void dialogOpt() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		holder.item_type_desc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MyDialogTextView dialog = new MyDialogTextView(mContext,result.getName(),result.getIntro());
				dialog.btn_cancel.setVisibility(View.GONE);
				dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
					
					@Override
					public void dialogOpt() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		holder.item_type_describe_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MyDialogTextView dialog = new MyDialogTextView(mContext,result.getName(),result.getIntro());
				dialog.btn_cancel.setVisibility(View.GONE);
				dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
					
					@Override
					public void dialogOpt() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		// Flips only isFreeSelected. This view is disabled on unselected rows, so touches there do
		// not reach this listener.
		holder.item_rl_disregard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("1".equals(mData.get(position).getIsFreeSelected())) {

					mData.get(position).setIsFreeSelected("0");
				} else {

					mData.get(position).setIsFreeSelected("1");
				}
				mListener.dataChange(mData);
				notifyDataSetChanged();
			}

		});

		// A null or empty option list hides the picker; get(0) below needs at least one option.
		if (result.getValueoptions() != null
				&& !result.getValueoptions().isEmpty()) {

			holder.item_rl_spinner.setVisibility(View.VISIBLE);
			// A row with an option list shows its chosen text, or falls back to the first option.
			if (result.getSelectValues() != null
					&& !"".equals(result.getSelectValues())) {
				holder.item_spinner_value.setText(result.getSelectValues());
			} else {
				// No value chosen yet: default to the first option
				holder.item_spinner_value.setText(result.getValueoptions()
						.get(0).getT());
				// The default is also written into the bean during binding, so the row carries a
				// send value even if the picker is never opened. This step does not notify
				// mListener.
				mData.get(position).setSendValues(
						result.getValueoptions().get(0).getV());
				mData.get(position).setSelectValues(
						result.getValueoptions().get(0).getT());
			}

			holder.item_rl_spinner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (result.getValueoptions() != null) {

						// The lists are rebuilt from this row's options on every click, so they
						// always match the row whose picker opened last.
						mListType = new ArrayList<String>();
						mListSendType = new ArrayList<String>();
						for (int i = 0; i < result.getValueoptions().size(); i++) {
							mListType
									.add(result.getValueoptions().get(i).getT());
							mListSendType.add(result.getValueoptions().get(i)
									.getV());
						}
					}

					// The row's current text, or the first option's text when none is chosen, is
					// passed as price to showSpinWindow.
					if (result.getSelectValues() != null
							&& !"".equals(result.getSelectValues())) {
						showSpinWindow(v, position, result.getSelectValues());

					} else {
						showSpinWindow(v, position,
								result.getValueoptions().get(0).getT());
					}
				}
			});
		} else {

			holder.item_rl_spinner.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Opens a centred popup listing mListType and dims mainView until the popup closes. mListType
	 * and mListSendType must already hold the clicked row's options, because the item listener
	 * indexes both lists with the same position.
	 */
	private void showSpinWindow(View view, int position,String price) {
		mainView.setAlpha((float) 0.5);
		mAdapter = new SpinerAdapter(mContext, mListType, price);
		mAdapter.refreshData(mListType, 0);
		// The row position is given to the popup; the item listener below treats its location
		// argument as the row index in mData.
		mSpinerPopWindow = new SpinerPopWindow(mContext, position);
		mSpinerPopWindow.setAdatper(mAdapter);

		mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mainView.setAlpha(1);
			}
		});
		mSpinerPopWindow.setItemListener(new SpinerAdapter.IOnItemSelectListener() {

			@Override
			public void onItemClick(int location, int pos) {
				// A pick stores the option text and send value on the bean and notifies mListener,
				// but does not redraw the list; the redraw happens when mTextView is clicked.
				mData.get(location).setSelectValues(mListType.get(pos));
				mData.get(location).setSendValues(mListSendType.get(pos));
				mListener.dataChange(mData);
			}
		});

		mSpinerPopWindow.mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSpinerPopWindow.dismiss();
				mainView.setAlpha(1);
				notifyDataSetChanged();
			}
		});
		// Width is three quarters of the main view, e.g. 810px for a 1080px-wide view.
		mSpinerPopWindow.setWidth((int) (mainView.getWidth() * 0.75));

		mSpinerPopWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
	}

	class ViewHolder {

		public TextView item_type;
		public TextView item_type_desc;
		public TextView item_short_intro;
		public TextView item_disregard;
		public TextView item_intro;
		public TextView item_spinner_value;
		public ImageView item_check;
		public ImageView item_class;
		public ImageView item_disregard_checked;
		public ImageView item_intro_icon;
		public LinearLayout item_ll_type_desc;
		public LinearLayout item_ll_intro;
		public LinearLayout insrue_choose;
		public RelativeLayout item_rl_spinner;
		public View item_type_describe_view;
		public RelativeLayout item_rl_bg;
		public RelativeLayout item_rl_disregard;
		public RelativeLayout item_rl_select_check;
		public RelativeLayout item_rl_intro;
		public View item_view;
	}

	/**
	 * Receives the adapter's own list object after each change made by a click or a picker choice,
	 * not a copy.
	 */
	public interface IDataChangeListener {
		public void dataChange(List<XianTypeBean> mData);
	}
	
	/**
	 * Receives the new selected-row total after each check toggle.
	 */
	public interface InsureCount{
		public void getInsureCount(int count);
	}
}
