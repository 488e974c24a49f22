/*
 * Shows the business-analysis home screen: a grid of four entries that open the analysis screens,
 * and a summary of today's and this month's figures fetched from the server. initView binds the
 * views and wires the profit help dialog. initData relies on those bound views: it fills the grid,
 * writes today's date and calls getHttp. getHttp posts to one of two endpoints and writes the
 * returned figures into the summary TextViews. Each grid tap starts a module event tagged with the
 * store id, and onDestroy ends an analysis event.
 */
package com.lannoren.android.module.work.analysis;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.goods.GoodsAnalysisActivity;
import com.lannoren.android.module.work.analysis.member.view.AnalysisMemberActivity;
import com.lannoren.android.module.work.analysis.reconciliation.view.ReconciliationImproveActivity;
import com.lannoren.android.module.work.analysis.trade.view.TradeAnalysisActivity;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.ZxingUtil;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessAnalysisActivity extends BasicActivity {

    private GridView mGridView;
    private TextView mDateTv;
    /**
     * Pattern for the date label in the header; it uses the device's default locale and time zone.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Backing rows for the grid's SimpleAdapter; each map's "image" and "text" keys match the from
     * array in initData, and initData appends to it without clearing.
     */
    private List<Map<String, Object>> data_list = new ArrayList<>();
    private TextView mSalesToday, mCreditToday, mMonthCredit, mMonthSale, mMonthProfit, mMonthProfitTitle;
    private ImageView mQuestionMark;
    /**
     * Parallel to iconName: index i of each describes the same grid cell, and that index is the
     * position the click listener switches on.
     */
    private int[] icon;
    private String[] iconName;

    @Override
    protected int inflateContentView() {
        return R.layout.business_analysis_activity;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("经营分析");

    }

    @Override
    protected void onViewInitialized() {
        initView();
    }

    @Override
    protected void performDataRequest() {
        initData();

    }

    private void initData() {
        // The order here fixes the navigation: positions 0 to 3 open reconciliation, member, trade
        // and goods analysis in OnStoreItemClickListener.
        icon = new int[]{R.drawable.analysis_icon_account, R.drawable.analysis_icon_member, R.drawable.analysis_icon_trade, R.drawable.analysis_icon_goods};
        iconName = new String[]{"日对账", "会员分析", "交易分析", "商品分析"};
        mGridView.setOnItemClickListener(new OnStoreItemClickListener());
        // The loop is bounded by icon.length, so iconName must have at least as many entries.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }

        String[] from = {"image", "text"};
        SimpleAdapter adapter = new SimpleAdapter(this, data_list,
                R.layout.transaction_grid_item, from, new int[]{R.id.datas_icon,
                R.id.datas_text});
        mGridView.setAdapter(adapter);
        // Current time, shown after a fixed label and a tab.
        String time = sf.format(new Date(System.currentTimeMillis()));
        mDateTv.setText("今天\t" + time);
        // The figures are requested only after the grid is built; the loading indicator shown in
        // getHttp is dismissed in both of its callbacks.
        getHttp();
    }

    /**
     * Turns a grid position into the analysis screen to open. It calls NDBAnalysis.onEventStart
     * with that module's key, the shared "app_access_module" category and the current store id,
     * then starts the screen.
     */
    class OnStoreItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = null;
            HashMap<String, String> extraInfo = new HashMap<>();
            extraInfo.put("storeId", UserProfileService.getStoreId());
            switch (position) {
                case 0:
                    NDBAnalysis.onEventStart("analysis_account_module", "app_access_module", extraInfo);
                    intent = new Intent(BusinessAnalysisActivity.this, ReconciliationImproveActivity.class);
                    break;
                case 1:
                    NDBAnalysis.onEventStart("analysis_member_module", "app_access_module", extraInfo);
                    intent = new Intent(BusinessAnalysisActivity.this, AnalysisMemberActivity.class);
                    break;
                case 2:
                    NDBAnalysis.onEventStart("analysis_trade_module", "app_access_module", extraInfo);
                    intent = new Intent(BusinessAnalysisActivity.this, TradeAnalysisActivity.class);
                    break;
                case 3:
                    NDBAnalysis.onEventStart("analysis_good_module", "app_access_module", extraInfo);
                    intent = new Intent(BusinessAnalysisActivity.this, GoodsAnalysisActivity.class);
                    break;
                // Position 4 returns at once, and any other unmatched position leaves intent null,
                // so no screen is started in either case.
                case 4:
                    return;
                default:
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
    private void initView() {
        mGridView = (GridView) findViewById(R.id.analysis_gridview);
        mDateTv = (TextView) findViewById(R.id.date);
        mSalesToday = (TextView) findViewById(R.id.sales_today);
        mCreditToday = (TextView) findViewById(R.id.credit_today);
        mMonthCredit = (TextView) findViewById(R.id.month_credit);
        mMonthSale = (TextView) findViewById(R.id.month_sale);
        mMonthProfit = (TextView) findViewById(R.id.profit);
        mMonthProfitTitle = (TextView) findViewById(R.id.profit_title);
        mQuestionMark = (ImageView) findViewById(R.id.question_mark);
        // The profit title and the question-mark icon both open the same explanation dialog.
        mMonthProfitTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipOfMonthProfit();

            }
        });
        mQuestionMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipOfMonthProfit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the "analysis_module" event under the same category the grid taps use, before the
        // base class tears down.
        NDBAnalysis.onEventEnd("analysis_module", "app_access_module");
        super.onDestroy();
    }

    /**
     * Chooses both the endpoint and the id sent by ZxingUtil.isBigB(): the wholesale id from App
     * when it is true, otherwise the store id. It then posts through CallServerHttp and handles
     * the reply as text.
     */
    public void getHttp() {
        showLoadingProgress();
        CallServerHttp http = new CallServerHttp();
        HashMap<String, Object> parmas = new HashMap<>();
        String url;
        if (ZxingUtil.isBigB()) {
            parmas.put("wholesaleId", App.wholesaleId);
            url = "server_wholesalebusinessanalyse";
        } else {
            parmas.put("storeId", UserProfileService.getStoreId());
            url = "server_storeanalysemain";
        }
        http.serverPostMapText(url, parmas, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("callback", s);
                dismissLoadingProgress();
                try {
                    JSONObject obj = new JSONObject(s);
                    // getJSONObject throws if "result" is missing or is not an object. The catch
                    // only prints the trace, and the loading indicator is already dismissed, so
                    // the summary keeps its previous text.
                    JSONObject info = obj.getJSONObject("result");
                    // optString gives "" for absent keys, and any value TextUtil.isValidate
                    // rejects is shown as "0". Sales and profit get a "¥" prefix through
                    // TextUtil.getConcatString; the two credit figures are shown without it.
                    String todayamount = info.optString("todayamount");
                    String todayCreditAmount = info.optString("todayCreditAmount");
                    String currMonthFinalAmount = info.optString("currMonthFinalAmount");
                    String currMonthCreditAmount = info.optString("currMonthCreditAmount");
                    String monthProfit = info.optString("monthProfit");
                    mMonthSale.setText(TextUtil.getConcatString("¥", TextUtil.isValidate(currMonthFinalAmount) ? currMonthFinalAmount : "0"));
                    mMonthCredit.setText(TextUtil.isValidate(currMonthCreditAmount) ? currMonthCreditAmount : "0");
                    mCreditToday.setText(TextUtil.isValidate(todayCreditAmount) ? todayCreditAmount : "0");
                    mSalesToday.setText(TextUtil.getConcatString("¥", TextUtil.isValidate(todayamount) ? todayamount : "0"));
                    mMonthProfit.setText(TextUtil.getConcatString("¥", TextUtil.isValidate(monthProfit) ? monthProfit : "0"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                dismissLoadingProgress();
                // The toast shows the raw response text passed to onFailure.
                ToastUtil.showToast(BusinessAnalysisActivity.this, s);
            }
        });
    }

    /**
     * Builds a one-button dialog with left-aligned, numbered rules explaining how monthly profit
     * is counted; its only button dismisses it.
     */
    void showTipOfMonthProfit() {
        final String tipContent = "1、快捷订单不计算在内；\n" +
                "2、月利润=当月当前为止（所有待送货或已收货订单金额总和-所有待送货或已收货订单商品成本总和-（退货订单金额-该退货订单商品成本总和））；\n" +
                "3、还款和赊账都不影响当日利润；\n" +
                "4、如果商品没有进货价，默认为该商品销售价处理。";
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setTitle("什么是月利润？");
        dialog.setContent(tipContent);
        dialog.setBtnNum(1);
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setNeutralButton("我知道了", new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
