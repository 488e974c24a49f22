/*
 * Lists the store's purchase credit with each wholesaler, one row per record, with an introduction
 * footer below. performDataRequest asks the server for the records by store id and shows a loading
 * indicator until the answer arrives. On success the returned array replaces the list the adapter
 * reads; on error the message is shown as a toast. Each row's detail button opens
 * PurchaseLoanAmountDetailActivity with that record's wholesaler ids and outstanding amount.
 */
package com.lannoren.android.module.work.loan.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.core.BaseListAdapter;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.loan.dto.DTOPurchaseCredit;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainTradeLoanActivity extends BasicActivity {

    @BindView(android.R.id.list)
    ListView mNDBListView;

    private Adapter mAdapter;

    /**
     * The adapter reads this field directly on each call, so replacing the reference and then
     * notifying is enough to refresh the list.
     */
    private List<DTOPurchaseCredit> mDTODataList = new ArrayList<>();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_trade_loan;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(getString(R.string.title_trade_loan));
    }

    @Override
    protected void onViewInitialized() {
        mAdapter = new Adapter(this);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        mNDBListView.addFooterView(getIntroductionFooterView());
        mNDBListView.setAdapter(mAdapter);
    }

    private View getIntroductionFooterView() {
        return LayoutInflater.from(this).inflate(R.layout.item_trade_intro_footer, null);
    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        // The loading indicator is dismissed in both callbacks, so it does not stay on screen
        // after either answer.
        RestApi.get().queryPurchaseCreditByStoreId(UserProfileService.getStoreId(),
                new RequestCallback<DTOPurchaseCredit[]>() {
                    @Override
                    public void onSuccess(Object tag, DTOPurchaseCredit[] dto) {
                        dismissLoadingProgress();
                        // Arrays.asList wraps the returned array, so the list has a fixed size and
                        // cannot be added to.
                        bindDataOnList(Arrays.asList(dto));
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(message);
                    }
                });
    }

    private void bindDataOnList(List<DTOPurchaseCredit> dtoPurchaseCredits) {
        mDTODataList = dtoPurchaseCredits;
        // The size is logged only for tracing; the list is already bound to the new data.
        Trace.d("fetch purchase loan data size: " + mDTODataList.size());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the row's views in the row's tag so a recycled row does not look them up again.
     */
    static class ViewHolder {
        @BindView(R.id.mSupplierName)
        TextView mSupplierName;
        @BindView(R.id.mLoanIntroSyntax)
        TextView mLoanIntroSyntax;
        @BindView(R.id.mToBePaidValue)
        TextView mToBePaidValue;
        @BindView(R.id.mLoanValue1)
        TextView mFreeLoanValue;
        @BindView(R.id.mLoanValue2)
        TextView mRateLoanValue;
        @BindView(R.id.mLoanValue3)
        TextView mUnpaiedRateValue;
        @BindView(R.id.mLoanLookDetailBtn)
        Button mLoanLookDetailBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class Adapter extends BaseListAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // The footer is not counted here; ListView adds it on its own.
            return mDTODataList.size();
        }

        @Override
        public DTOPurchaseCredit getItem(int position) {
            return mDTODataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing in this screen looks rows up by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when ListView has none to recycle; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView = MainTradeLoanActivity.this.getLayoutInflater().inflate(
                        R.layout.item_trade_loan, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final DTOPurchaseCredit item = getItem(position);
            viewHolder.mSupplierName.setText(item.getWholesaleNme());
            // Fills the introduction template with the free loan in ten-thousands and the
            // formatted loan rate.
            viewHolder.mLoanIntroSyntax.setText(MainTradeLoanActivity.this.getString(
                    R.string.loan_limit_introduction_regex,
                    parseTenThousandsForDisplay(item.getFreeLoan()),
                    TextUtil.getDoubleFormat(item.getLoanRate(), true)));
            viewHolder.mToBePaidValue.setText(getFormatMoneyValueForDisplay(item.getOutstandingAmount()));
            viewHolder.mFreeLoanValue.setText(getFormatMoneyValueForDisplay(item.getInterestFreeLoan()));
            viewHolder.mRateLoanValue.setText(getFormatMoneyValueForDisplay(item.getInterestBearingLoan()));
            viewHolder.mUnpaiedRateValue.setText(getFormatMoneyValueForDisplay(item.getInterestUnpaid()));
            // A new listener is set on every bind, so a recycled row opens the detail for the
            // record it now shows.
            viewHolder.mLoanLookDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchScreen(PurchaseLoanAmountDetailActivity.class, BundleBuilder.create()
                            .put(PurchaseLoanAmountDetailActivity.WHOLESALE_ID, item.getWholesaleId())
                            .put(PurchaseLoanAmountDetailActivity.WHOLESALE_CUSTOMER_ID, item.getWholesaleCustomerId())
                            .put(PurchaseLoanAmountDetailActivity.OUTSTANDING_AMOUNT, item.getOutstandingAmount())
                            .build());
                }
            });
            return convertView;
        }

        private String getFormatMoneyValueForDisplay(double value) {
            return TextUtil.getDoubleFormat(value, true);
        }

        /**
         * 500000 becomes 50.0 here, which is formatted and then followed by the ten-thousands unit
         * character.
         */
        private String parseTenThousandsForDisplay(double origin) {
            double parsed = origin / 10000;
            return TextUtil.getDoubleFormat(parsed, true) + "万";
        }
    }
}
