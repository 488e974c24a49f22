/*
 * Drives the trade analysis screen. fetchTradeAnalysisData shows a progress indicator, loads the
 * summary through TradeAnalysisModule and binds it to the activity. fetchTradeTopThree loads the
 * first three ranking entries through TradeRankingModule and converts them into CommonBean rows
 * for the activity's list adapter. Both share the activity reference and show errors as toasts.
 */
package com.lannoren.android.module.work.analysis.trade.presenter;

import com.lannoren.android.module.work.analysis.model.CommonBean;
import com.lannoren.android.module.work.analysis.model.TradeAnalysisBean;
import com.lannoren.android.module.work.analysis.model.TradeMemberBean;
import com.lannoren.android.module.work.analysis.trade.module.TradeAnalysisModule;
import com.lannoren.android.module.work.analysis.trade.module.TradeRankingModule;
import com.lannoren.android.module.work.analysis.trade.view.TradeAnalysisActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NumberDrawable;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class TradeAnalysisPresenter {
    TradeAnalysisActivity activity;
    TradeAnalysisModule tradeAnalysisModule;

    public TradeAnalysisPresenter(TradeAnalysisActivity activity) {
        this.activity = activity;
        tradeAnalysisModule = new TradeAnalysisModule();
        tradeRankingModule = new TradeRankingModule();
    }

    /**
     * 上方交易详情
     *
     * @param storeId
     * @param queryDate
     */
    public void fetchTradeAnalysisData(String storeId, final String queryDate) {
        // The progress indicator is dismissed on both the success and the error path, so every
        // request started here ends it.
        activity.showLoadingProgress();
        tradeAnalysisModule.fetchTradeData(storeId, queryDate, new RequestCallback<TradeAnalysisBean>() {
            @Override
            public void onSuccess(Object tag, TradeAnalysisBean dto) {
                activity.dismissLoadingProgress();
                // dto is non-null here because TradeAnalysisModule reports null bodies as errors.
                activity.bindData(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(activity, message);
                activity.dismissLoadingProgress();
            }
        });
    }

    /**
     * topThree，下方

     */
    TradeRankingModule tradeRankingModule;
    private String typeName = "交易额";

    public void fetchTradeTopThree(boolean isVip, String storeId, final String queryDate) {
        // Passing false makes the module reset to page 1, and a page size of 3 overrides its
        // default of 10, so this always asks for the top three.
        tradeRankingModule.fetchRankingData(false, isVip, 3, storeId, queryDate, new RequestCallback<List<TradeMemberBean>>() {
            @Override
            public void onSuccess(Object tag, List<TradeMemberBean> dto) {
                // The module can report success with a null or empty list; the adapter then gets
                // an empty list, so rows from an earlier query are cleared rather than left on
                // screen.
                if (!CollectionUtil.isValidate(dto)) {
                    activity.commonListAdapter.setCommonBeanList(new ArrayList<CommonBean>());
                    return;
                }
                activity.commonListAdapter.setCommonBeanList(makeCommonList(dto));
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(activity, message);
            }
        });

    }

    /**
     * Each member's description prefers the trade count over the amount. For example, tradeNum 5
     * gives "5次", while tradeNum 0 shows "¥" followed by the formatted trade amount.
     */
    private List<CommonBean> makeCommonList(List<TradeMemberBean> dto) {
        List<CommonBean> commonBeans = new ArrayList<>();
        for (int i = 0; i < dto.size(); i++) {
            TradeMemberBean member = dto.get(i);
            CommonBean bean = new CommonBean();
            bean.setName(member.getName());
            if (member.getTradeNum() > 0) {
                bean.setDescContent(member.getTradeNum() + "次");
            } else {
                bean.setDescContent(TextUtil.getConcatString("¥", TextUtil.getDisplayedDouleOfString(member.getTradeAmount())));
            }
            bean.setNeedShowVip(true);
            bean.setNeedShowHeader(true);
            // Indices 0 to 2 get the first, second and third medal drawables. Any later index gets
            // a numbered drawable of i + 1, so index 3 shows 4.
            if (i == 0) {
                bean.setHeaderImageRes(activity.getResources().getDrawable(R.drawable.ranking_first));
            }
            if (i == 1) {
                bean.setHeaderImageRes(activity.getResources().getDrawable(R.drawable.ranking_second));
            }
            if (i == 2) {
                bean.setHeaderImageRes(activity.getResources().getDrawable(R.drawable.ranking_third));
            }
            if (i >= 3) {
                bean.setHeaderImageRes(NumberDrawable.getCounterDrawable(activity, i + 1));
            }

            // The crop, area and unit text appears only when a crop value is present.
            if (TextUtil.isValidate(member.getCrop())) {
                bean.setRightText(TextUtil.getConcatString(member.getCrop(), member.getArea(), member.getAreaUnit()));
            }
            // Only a vip value of exactly 1 marks the row as VIP.
            bean.setVip(member.getVip() == 1);

            commonBeans.add(bean);
        }
        return commonBeans;
    }

}
