/*
 * Shows a user's prepayment summary. On every resume it requests the summary for the user id held
 * in CashPreference, shows the formatted total and fills two grouped lists, one of prepayments and
 * one of recharges, whose items open the matching detail screen with the item id. When neither
 * list passes CollectionUtil.isValidate, it shows the blank page instead, which leads to adding an
 * outlet. In that case the title is set without the rules label.
 */
package com.lannoren.library.prepayment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.ProductGroupLayout;
import com.lannoren.library.prepayment.dto.DTOPrePaymentSumary;
import com.lannoren.library.prepayment.dto.DTOSummary;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.prepayment.prepayment.view.PrepaymentDetailActivity;
import com.lannoren.library.prepayment.recharge.view.RechargeDetailActivity;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.List;

public class PrepaymentActivity extends BasicActivity {

    public static final String INTENT_KEY_USER_ID = "userId";
    public static final String INTENT_KEY_STORE_ID = "storeId";

    @BindView(R.id.blank_page)
    LinearLayout mBlankPage; // 空页面

    @BindView(R.id.layout_prepayment_list)
    ProductGroupLayout repaymentSummaryLayout;

    @BindView(R.id.layout_recharge_list)
    ProductGroupLayout rechargeSummaryLayout;

    @BindView(R.id.totle_amount)
    TextView mTotleAmount;


    @Override
    protected int inflateContentView() {
        return R.layout.layout_prepayment_activity;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titleBarLayout) {
        // The third argument adds the '规则' label as the right-hand title button, whose tap is
        // handled in onNavigationRightClicked.
        super.configNavigationMenu("预存款",0,"规则");
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        // Opens the rules screen by package and class name, not by class reference, and passes no
        // extras.
        Navigator.getInstance().intent(this, "com.lannoren.ndb.android",
                "com.lannoren.android.module.work.rules.view.PrePaymentRulesActivity", null);
    }

    @OnClick(R.id.blank_page)
    void onBlankPageClick() {
        // 跳转至添加网点
        Navigator.getInstance().intent(this, "com.lannoren.ndb.android", "com.lannoren.android.module.mine.AddOutletActivity", null);
    }

    private void attachPrePaymentSummaryData() {
        // 预付款明细
        PrePaymentRestApi.get().getPrePaymentSummary(CashPreference.getInstance().getUserId()
                ,new RequestCallback<DTOPrePaymentSumary>() {
            @Override
            public void onSuccess(Object tag, DTOPrePaymentSumary dto) {
                // Formats the total through TextUtil.getDoubleFormat and puts a yuan sign in
                // front; the double is boxed by Double.valueOf first.
                mTotleAmount.setText("¥" + TextUtil.getDoubleFormat(Double.valueOf(dto.getTotalPrepay())));
                final List<DTOSummary> prepaymentList = dto.getStoreRepays();
                final List<DTOSummary> rechargeList = dto.getStoreRecharges();
                // Either list passing the check is enough to hide the blank page and render both
                // lists, so each attach method gets whatever the server sent for its own list.
                if (CollectionUtil.isValidate(prepaymentList) || CollectionUtil.isValidate(rechargeList)) {
                    mBlankPage.setVisibility(View.GONE);
                    // 设置title
                    configNavigationMenu("预存款",0,"规则");
                    attachPrepaymentList(prepaymentList);
                    attachRechargeList(rechargeList);
                }else {
                    mBlankPage.setVisibility(View.VISIBLE);
                    configNavigationMenu("预存款");
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // On error only the server message is shown; the previous totals, lists and
                // blank-page state stay as they were.
                ToastUtil.showToast(PrepaymentActivity.this,message);
            }
        });
    }

    // 充值明细列表
    private void attachRechargeList(List<DTOSummary> rechargeList) {
        // The layout is made visible even for an empty list, while the click listener below is
        // installed only when there are items.
        rechargeSummaryLayout.setVisibility(View.VISIBLE);
        if (rechargeList.size() > 0) {
            rechargeSummaryLayout.setOnItemClickListener(new ProductGroupLayout.OnItemClick() {
                @Override
                public void click(View v, String options,int position) {
                    Bundle mBundle = new Bundle();
                    // options carries the clicked item's id, passed under the key 'id' to the
                    // detail screen.
                    mBundle.putString("id",options);
                    Navigator.getInstance().intent(PrepaymentActivity.this,RechargeDetailActivity.class,mBundle);
                }
            });
        }
        // 绑定数据
        rechargeSummaryLayout.bindData(false,"充值明细：","充值总额：",rechargeList);
    }

    //预存款列表
    private void attachPrepaymentList(List<DTOSummary> prepaymentList) {
        // Same steps as attachRechargeList, except that items open PrepaymentDetailActivity.
        repaymentSummaryLayout.setVisibility(View.VISIBLE);
        if (prepaymentList.size() > 0) {
            repaymentSummaryLayout.setOnItemClickListener(new ProductGroupLayout.OnItemClick() {
                @Override
                public void click(View v, String options,int position) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id",options);
                    Navigator.getInstance().intent(PrepaymentActivity.this,PrepaymentDetailActivity.class,mBundle);
                }
            });
        }
        // 绑定数据
        repaymentSummaryLayout.bindData(false,"预存款明细：","预存款总额：",prepaymentList);
    }

    @Override
    protected void performDataRequest() {
        attachPrePaymentSummaryData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here, not once at creation, refreshes the summary whenever the user comes
        // back from a detail, rules or add-outlet screen.
        performDataRequest();
    }
}
