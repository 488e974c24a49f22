/*
 * Daily reconciliation dashboard for the current store. It shows counts and amounts for members,
 * sales, credit sales, deliveries, prepayments and repayments on one day, and opens a detail
 * screen for each. performDataRequest labels today's date, creates the presenter and fetches the
 * summary, which the presenter hands to bindData. bindData copies the figures into fields and
 * renders six item views. The click handlers send those fields and curryDate to the detail
 * screens. Picking a date replaces curryDate and fetches again.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.model.ReconciliationSumInfo;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.ReconciliationPresenter;
import com.lannoren.android.utilities.StringUtils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.CustomDate;
import com.lannoren.android.widget.ReconciliationItemView;
import com.lannoren.android.widget.SimpleDatePicker;
import com.lannoren.ndb.android.R;

/**
 * desc:日对账
 */

public class ReconciliationImproveActivity extends BasicActivity implements SimpleDatePicker.OnDateSelectedListener {

    @BindView(R.id.memberItem)
    ReconciliationItemView memberItem;
    @BindView(R.id.saleItem)
    ReconciliationItemView saleItem;
    @BindView(R.id.creditItem)
    ReconciliationItemView creditItem;
    @BindView(R.id.deliverItem)
    ReconciliationItemView deliverItem;
    @BindView(R.id.prepayItem)
    ReconciliationItemView prepayItem;
    @BindView(R.id.reFundItem)
    ReconciliationItemView reFundItem;
    @BindView(R.id.date_content)
    TextView date_content;
    @BindView(R.id.dateLinear)
    LinearLayout dateLinear;

    /**
     * The click handlers write the same literal "query_date" that this constant holds.
     */
    public static final String QUERYDATE = "query_date";

    /**
     * A new CustomDate is treated as today, both here and in onDateSelected.
     */
    private CustomDate curryDate = new CustomDate();

    private String disPlayDate;

    private SimpleDatePicker picker;

    /**
     * These are the figures from the last bindData, which the click handlers also send as extras.
     * They start at zero, so a click before any data arrives passes zeros. returnAmount and
     * creditAmount are kept as strings.
     */
    int memberCount=0;
    int vipMemberCount=0;
    int saleCount=0;
    double saleAmount=0.00;//销售总额
    int returnCount=0;
    String returnAmount="0";//退货总额
    int creditCount=0;
    String creditAmount="0";//赊销总额
    int unDeliverCount=0;
    int deliverCount=0;
    int prepayCount=0;
    double prepayAmount=0.0;//预存款额
    double repayAmount=0.0;//还款总额
    int repayCount=0;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_reconciliation_improve;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "日对账");
    }

    @Override
    protected void onViewInitialized() {

    }

    /**
     * The presenter is created in performDataRequest. onDateSelected reuses it, so that request
     * must have run before a date is picked.
     */
    private ReconciliationPresenter reconciliationPresenter;

    @Override
    protected void performDataRequest() {
        initDate();
        reconciliationPresenter = new ReconciliationPresenter(this);
        reconciliationPresenter.fetchBaseInfo(UserProfileService.getStoreId(), getDateString());
    }

    private void initDate() {
        // The label is the prefix followed by year, month and day, each followed by its Chinese
        // unit character. The values from CustomDate are used as they are.
        disPlayDate = "今天\t" + curryDate.getYear() + "年" + curryDate.getMonth() + "月" + curryDate.getDay() + "日";
        date_content.setText(disPlayDate);
    }

    @OnClick(R.id.dateLinear)
    void onDateSelectedClick() {
        picker = new SimpleDatePicker();
        picker.setOnDateSelectedListener(this);
        picker.show(getSupportFragmentManager(), "datePicker");
    }

    private ReconciliationSumInfo info;

    /**
     * A null dto only sets info and changes nothing else. Each missing section resets its figures
     * to zero or "0".
     */
    public void bindData(ReconciliationSumInfo dto) {
        info = dto;
        if (info != null) {
            memberCount = dto.getCustomerCounts() == null ? 0 : dto.getCustomerCounts().getTodaynumer();
            vipMemberCount = dto.getCustomerCounts() == null ? 0 : dto.getCustomerCounts().getTodayAddVipNumer();
            saleCount = dto.getSaleInfos() == null ? 0 : dto.getSaleInfos().getSaleCount();
            // The total sale amount arrives as a string and is parsed to a double, so it can be
            // formatted at display time and sent as a double to SalesActivity.
            saleAmount = dto.getSaleInfos() == null ? 0.0 : TextUtil.parseDoubleFromString(dto.getSaleInfos().getTotalAmount());
            returnCount = info == null || info.getSaleInfos() == null ? 0 : info.getSaleInfos().getReturnCount();
            if (info != null && info.getSaleInfos() != null) {
                // If sale info exists but the return amount fails validation, returnAmount keeps
                // its value from an earlier bind. A literal "0" stays as is. Any other value goes
                // through the display formatter.
                if (TextUtil.isValidate(info.getSaleInfos().getReturnAmount())) {
                    if (info.getSaleInfos().getReturnAmount().compareTo("0") == 0) {
                        returnAmount = "0";
                    } else {
                        returnAmount = TextUtil.getDisplayedDouleOfString(info.getSaleInfos().getReturnAmount());
                    }
                }
            } else {
                returnAmount = "0";
            }
            creditCount = dto.getSaleInfos() == null ? 0 : dto.getSaleInfos().getCreditCount();
            // The credit amount stays a raw string here. It is formatted only when displayed
            // below, and CreditActivity receives it unformatted.
            creditAmount = dto.getSaleInfos() == null ? "0" : dto.getSaleInfos().getCredit_amount_num();
            unDeliverCount = dto.getDelivery() == null ? 0 : dto.getDelivery().getUnDeliveryCount();
            deliverCount = dto.getDelivery() == null ? 0 : dto.getDelivery().getDeliveryCount();
            prepayCount = dto.getPreapy() == null ? 0 : dto.getPreapy().getPreapyCount();
            prepayAmount = dto.getPreapy() == null ? 0 : dto.getPreapy().getPrepayAmount();
            repayAmount = dto.getRepayment() == null ? 0:dto.getRepayment().getRepaymentAmount();
            repayCount = dto.getRepayment() == null?0:dto.getRepayment().getRepaymentCount();
            // Each item takes a primary value and a secondary count, in that order.
            memberItem.bindData(String.valueOf(memberCount),String.valueOf(vipMemberCount));
            saleItem.bindData("\u00A5" + TextUtil.getDoubleFormat(saleAmount), String.valueOf(saleCount));
            creditItem.bindData("\u00A5" + TextUtil.getDisplayedDouleOfString(creditAmount), String.valueOf(creditCount));
            // For deliveries, the undelivered count comes first and the delivered count second.
            deliverItem.bindData(String.valueOf(unDeliverCount), String.valueOf(deliverCount));
            prepayItem.bindData(TextUtil.getDoubleFormat(prepayAmount), String.valueOf(prepayCount));
            reFundItem.bindData(TextUtil.getDoubleFormat(repayAmount), String.valueOf(repayCount));
        }
    }

    @OnClick(R.id.memberItem)
    void onMemberClick() {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        // These keys match the ones MemberDetailActivity reads ("dateTime" and its NEWVIPMEMBER
        // and NEWADDMEMBER constants).
        intent.putExtra("dateTime", getDateString());
        intent.putExtra("new_vip_member", vipMemberCount);
        intent.putExtra("new_add_member", memberCount);
        startActivity(intent);
    }

    @OnClick(R.id.saleItem)
    void onSaleClick() {
        Intent intent = new Intent(this, SalesActivity.class);
        intent.putExtra("dateTime", getDateString());
        intent.putExtra("num", saleCount);
        // money is sent as a double, while return_amount is the string built in bindData.
        intent.putExtra("money", saleAmount);
        intent.putExtra("return_num", returnCount);
        intent.putExtra("return_amount", returnAmount);
        startActivity(intent);
    }

    private String getDateString() {
        // The year is used as is, and month and day pass through StringUtils.formatterNumber. All
        // three are joined with "-". This string is what the presenter and every detail screen
        // receive.
        return curryDate.year + "-" + StringUtils.formatterNumber(curryDate.month) + "-" + StringUtils.formatterNumber(curryDate.day);
    }

    @OnClick(R.id.creditItem)
    void onCreditClick() {
        Intent intent = new Intent(this, CreditActivity.class);
        intent.putExtra("query_date", getDateString());
        intent.putExtra("num", creditCount);
        // Unlike the sales screen, money here is the raw amount string.
        intent.putExtra("money", creditAmount);
        startActivity(intent);
    }

    @OnClick(R.id.deliverItem)
    void onDeliverClick() {
        // These three screens get a Bundle through launchScreen. PrepayListActivity and
        // RefundListActivity read query_date from it in onHandleArguments.
        Bundle bundle = new Bundle();
        bundle.putString("query_date", getDateString());
        bundle.putInt("deliver_num", deliverCount);
        bundle.putInt("un_deliver_num", unDeliverCount);
        launchScreen(DeliverListActivity.class, bundle);
    }

    @OnClick(R.id.prepayItem)
    void onPrepayClick() {
        Bundle bundle = new Bundle();
        bundle.putString("query_date", getDateString());
        launchScreen(PrepayListActivity.class, bundle);
    }

    @OnClick(R.id.reFundItem)
    void onRefundClick() {
        Bundle bundle = new Bundle();
        bundle.putString("query_date", getDateString());
        launchScreen(RefundListActivity.class, bundle);
    }

    @Override
    public void onDateSelected(CustomDate date) {
        // Dismissing with state loss allowed lets the picker close even after the activity's state
        // has been saved.
        picker.dismissAllowingStateLoss();
        curryDate = date;
        CustomDate today = new CustomDate();
        // "Today" is decided by comparing year, month and day with a fresh CustomDate. Only then
        // does the label get the same prefix that initDate uses.
        boolean isToday = date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && date.getDay() == today.getDay();
        date_content.setText((isToday ? "今天\t" : "") + date.getYear() + "年" + date.getMonth() + "月" + date.getDay() + "日");
        // The new fetch makes bindData overwrite the cached figures, so later clicks send the new
        // day's values.
        reconciliationPresenter.fetchBaseInfo(UserProfileService.getStoreId(), getDateString());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The module-access analytics event is ended when the screen is destroyed.
        NDBAnalysis.onEventEnd("analysis_account_module","app_access_module");
    }
}
