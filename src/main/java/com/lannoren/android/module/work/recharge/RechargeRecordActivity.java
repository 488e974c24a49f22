/*
 * Shows a store's recharge or wallet log as a list fetched from the server. A caller starts the
 * screen through launchRechargeRecordActivity with a RechargeEnum, which travels in the intent
 * extras under "orderType". performDataRequest reads that value back, sets the title and asks
 * RestApi for the logs of the store id in the application config. The result and the same order
 * type go to the inner adapter, which uses the type to sign and colour each amount. A null or
 * empty result hides the list and shows the empty layout instead. The success callback uses
 * recordAdapter, so it relies on onViewInitialized having created it first.
 */
package com.lannoren.android.module.work.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.pay.DTOStoreRechargeLogs;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

public class RechargeRecordActivity extends BasicActivity {

    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    RechargeRecordAdapter recordAdapter;

    /**
     * A null orderType starts nothing, since performDataRequest needs this extra and calls equals
     * on it.
     */
    public static void launchRechargeRecordActivity(Context context, RechargeEnum orderType) {
        if (orderType != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderType", orderType);
            Intent intent = new Intent(context, RechargeRecordActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.act_recharge_record;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {

    }

    @Override
    protected void onViewInitialized() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recordAdapter = new RechargeRecordAdapter();
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    protected void performDataRequest() {

        showLoadingProgress();
        // Requires the extra written by launchRechargeRecordActivity, because the equals call
        // below assumes it is present.
        RechargeEnum orderType = (RechargeEnum) getIntent().getExtras().getSerializable("orderType");
        // WALLET gets the balance-details title and any other type gets the recharge-record title.
        // The same type is passed on and decides how amounts are formatted.
        if (orderType.equals(RechargeEnum.WALLET)) {
            super.configNavigationMenu("余额明细");
        } else {
            super.configNavigationMenu("充值记录");
        }
        getRecordList(orderType);
    }

    private void getRecordList(final RechargeEnum orderType) {
        // The store id is stored as a string and parsed to long here, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        RestApi.get().queryRechargeLogs(Long.parseLong(NDBApplication.getApplication().getApplicationConfig().getStoreId()), orderType,
                new RequestCallback<DTOStoreRechargeLogs[]>() {
                    @Override
                    public void onSuccess(Object tag, DTOStoreRechargeLogs[] dto) {
                        if (RechargeRecordActivity.this != null) {
                            dismissLoadingProgress();
                            // Null and empty results both hide the list and show the empty layout,
                            // and the adapter keeps whatever it held before.
                            if (dto == null || dto.length == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                // The order type goes to the adapter with the data because
                                // onBindViewHolder formats amounts by it.
                                recordAdapter.setDatas(dto, orderType);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        if (RechargeRecordActivity.this != null) {
                            dismissLoadingProgress();
                            ToastUtil.showToast(RechargeRecordActivity.this, message);
                        }
                    }
                });
    }

    /**
     * Holds the array and order type from the last setDatas call. Both are null until the first
     * successful request, and meanwhile getItemCount reports zero, so onBindViewHolder is never
     * reached with a null array.
     */
    class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.ViewHolder> {

        private DTOStoreRechargeLogs[] datas;
        private RechargeEnum orderType;

        /**
         * Stores the given array itself and redraws every row through notifyDataSetChanged.
         */
        public void setDatas(DTOStoreRechargeLogs[] datas, RechargeEnum orderType) {
            this.datas = datas;
            this.orderType = orderType;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recharge_record, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DTOStoreRechargeLogs rechargeLogs = datas[position];
            holder.titleTv.setText(rechargeLogs.getTitle());
            RecordType recordType = rechargeLogs.getType();
            // For wallet logs, the integral, SMS, value-add recharge and purchase-order types show
            // a green minus amount. Every other type, including a null type, shows an orange plus
            // amount. For example, an SMS_RECHARGE row whose amount prints as 50 reads "-50".
            if (orderType.equals(RechargeEnum.WALLET)) {
                if (RecordType.INTEGRAL_RECHARGE.equals(recordType) || RecordType.SMS_RECHARGE.equals(recordType) ||
                        RecordType.VALUE_ADD_RECHARGE.equals(recordType) || RecordType.PURCHASE_ORDER == recordType)
                {
                    holder.amountTv.setText(String.format("-%s", rechargeLogs.getAmount()));
                    holder.amountTv.setTextColor(getResources().getColor(com.lannoren.android.R.color.pie_chart_green));

                } else {
                    holder.amountTv.setText(String.format("+%s", rechargeLogs.getAmount()));
                    holder.amountTv.setTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
                }
            } else {
                // Other order types put the yuan sign before the amount and do not change the text
                // colour.
                holder.amountTv.setText(String.format("\u00A5%s", rechargeLogs.getAmount()));
            }
            holder.dateTv.setText(rechargeLogs.getInsertTime());
            holder.typeTv.setText(rechargeLogs.getMethod());
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.length;
        }

        /**
         * Looks up the four text views once per inflated row, so binding only has to set text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView titleTv;
            public TextView amountTv;
            public TextView dateTv;
            public TextView typeTv;

            public ViewHolder(View itemView) {
                super(itemView);
                titleTv = (TextView) itemView.findViewById(R.id.pay_title);
                amountTv = (TextView) itemView.findViewById(R.id.pay_amount);
                dateTv = (TextView) itemView.findViewById(R.id.pay_date);
                typeTv = (TextView) itemView.findViewById(R.id.pay_type);
            }
        }

    }
}
