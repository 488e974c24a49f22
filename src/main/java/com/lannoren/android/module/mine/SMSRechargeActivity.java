/*
 * Lets a store buy SMS credits: it loads the store's current SMS balance and the packages on offer
 * into a three-column grid, remembers the package the user taps, and on a throttled submit creates
 * an order for that package. One list holds the fetched packages; the adapter shows it and the
 * click handler indexes it by position, while smsNumber and smsAmount carry the tapped package's
 * values to submit. The order id returned by the server is passed to rechargeAction, and the title
 * bar's right action opens the SMS recharge history.
 */
package com.lannoren.android.module.mine;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOStoreSMS;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.adapter.SMSRechargeAdapter;
import com.lannoren.android.module.work.recharge.RechargeRecordActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Deprecated
public class SMSRechargeActivity extends BasicActivity {
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit)
    TextView mSubmit;

    private SMSRechargeAdapter mAdapter;
    /**
     * Filled in place by fetchData and handed to the adapter, so adapter positions index straight
     * into it.
     */
    private List<DTOStoreSMS.SMSConfig> SMSConfigs;
    /**
     * Both stay 0 until a package is tapped; submit treats a 0 in either as nothing chosen.
     */
    private int smsAmount;
    private int smsNumber;


    @Override
    protected int inflateContentView() {
        return R.layout.activity_sms_recharge;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("短信充值", 0, "充值记录");
    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        RechargeRecordActivity.launchRechargeRecordActivity(this, RechargeEnum.SMS);
    }

    @Override
    protected void onViewInitialized() {
        // throttleFirst passes the first click and drops any further clicks for the next 2
        // seconds, so a quick double tap creates one order, not two.
        RxView.clicks(mSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        submit();
                    }
                });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);

        SMSConfigs = new ArrayList<>();
        mAdapter = new SMSRechargeAdapter(this, SMSConfigs);
        mRecyclerView.setAdapter(mAdapter);

        // Example with 16 dp at 48 px: in each row of three, the left cell gets 48 left and 24
        // right, the middle 24 and 24, and the right 24 and 48, so every gap, outer or between
        // cells, comes to 48.
        mRecyclerView.addItemDecoration(
                new SpaceItemDecoration(SystemUtil.dp2px(this, 16), layoutManager.getSpanCount()));
        mRecyclerView.setNestedScrollingEnabled(false);


        mAdapter.setOnItemClickListener(new SMSRechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped package's count and price are stored for submit; a later tap
                // overwrites both.
                view.setSelected(true);

                smsNumber = SMSConfigs.get(position).getSmsNumber();
                smsAmount = SMSConfigs.get(position).getSmsAmount();

            }
        });
    }

    @Override
    protected void performDataRequest() {
        fetchData();
    }

    /**
     * 创建订单
     */
    public void submit() {
        if (smsAmount == 0 || smsNumber == 0) {
            ToastUtil.showToast("请选择短信数量");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        params.put("smsNumber", smsNumber);
        params.put("smsAmount", smsAmount);

        // On success the server's order id goes to rechargeAction; on failure the server's message
        // is shown as is.
        RestApi.get().createStoreSmsOrder(params, new RequestCallback<DTOStoreSMS.SMSResult>() {
            @Override
            public void onSuccess(Object tag, DTOStoreSMS.SMSResult dto) {
                rechargeAction(dto.getId());
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
            }
        });

    }

    private void rechargeAction(String orderId) {
    }

    private void fetchData() {
        // Long.parseLong throws NumberFormatException if the stored store id is not a decimal
        // number, and then no request is sent.
        RestApi.get().queryStoreSMS(Long.parseLong(UserProfileService.getStoreId()), new RequestCallback<DTOStoreSMS>() {
            @Override
            public void onSuccess(Object tag, DTOStoreSMS dto) {
                // Clearing first makes a repeated fetch replace the packages instead of appending
                // duplicates; notifyDataSetChanged then redraws the whole grid.
                SMSConfigs.clear();
                for (DTOStoreSMS.SMSConfig item : dto.getSmsconfig()) {
                    SMSConfigs.add(item);
                }
                mAdapter.notifyDataSetChanged();
                mNumber.setText(String.valueOf(dto.getStoreSmsNumber()));
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Unlike submit, this shows a fixed message instead of the server's own.
                ToastUtil.showToast("服务器错误");
            }
        });
    }

    /**
     * Gives every cell a bottom gap of space and splits the horizontal space so edge columns get a
     * full space on the outer side and half on the inner side.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int spaceCount;

        public SpaceItemDecoration(int space, int spaceCount) {
            this.space = space;
            this.spaceCount = spaceCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.left = space / 2;
            outRect.right = space / 2;

            // Layout position modulo the span count is the column index because each item takes
            // one span. With a span count of 1 both tests pass and the second wins, giving half on
            // the left and a full space on the right.
            if (parent.getChildLayoutPosition(view) % spaceCount == 0) {
                outRect.left = space;
                outRect.right = space / 2;
            }
            if ((parent.getChildLayoutPosition(view) + 1) % spaceCount == 0) {
                outRect.left = space / 2;
                outRect.right = space;
            }
        }
    }
}
