/*
 * Shows the user's reserved vehicles in a list. Each time the screen resumes it requests the first
 * page through BaseActivity's HttpRequest, and the success override turns a CarInfoBean reply into
 * a new BookingAdapter on the list. Replies of any other type are ignored.
 */
package com.calnevel.haibao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.haibao.adapter.BookingAdapter;
import com.calnevel.haibao.bean.CarInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingInsuranceActivity extends BaseActivity implements View.OnClickListener {

    private ListView mBooking_List;
    private ImageView mImg_back;
    private LinearLayout mBooking_Back;
    private TextView mTxt_title;
    private TextView mTxt_right;
    private RelativeLayout head_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        initView();
        initEvent();
    }

    private void initView() {
        head_rl = (RelativeLayout) findViewById(R.id.head_rl);
        head_rl.setBackgroundResource(R.color.view_bg);

        mTxt_title = (TextView) findViewById(R.id.txt_title);
        mTxt_title.setText("车险预约");
        mTxt_title.setTextColor(getResources().getColor(R.color.brand_item));

        mTxt_right = (TextView) findViewById(R.id.txt_right);
        mTxt_right.setVisibility(View.GONE);
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mImg_back.setImageResource(R.drawable.back_new_new);
        mBooking_Back = (LinearLayout) findViewById(R.id.img_back_line);
        mBooking_List = (ListView) findViewById(R.id.booking_list);
    }

    private void initEvent() {
        mImg_back.setOnClickListener(this);
        mBooking_Back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list whenever the user comes back
        // to this screen.
        getBookingCar();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.img_back_line:
        case R.id.img_back:
            finish();
            break;

        default:
            break;
        }
    }

    public void getBookingCar() {

        final Map<String, String> params = new HashMap<String, String>();
        // The page number is always "0": only the first page is ever asked for, and there is no
        // paging on this screen.
        params.put("pageon", "0");
        HttpRequest("https://app.insurer.example/hb-biz/main/user-getReserveVhls", CarInfoBean.class, params, true, "",
                "");
    }

    @Override
    protected void success(Object object) {
        if (object instanceof CarInfoBean) {
            CarInfoBean bean = (CarInfoBean) object;
            List<CarInfoBean.Result> mData = bean.getResult();
            // A new adapter is made from each reply and replaces the old one, so every resume
            // shows fresh data and the list returns to the top.
            BookingAdapter adapter = new BookingAdapter(BookingInsuranceActivity.this, mData);
            mBooking_List.setAdapter(adapter);
        }
    }
}
