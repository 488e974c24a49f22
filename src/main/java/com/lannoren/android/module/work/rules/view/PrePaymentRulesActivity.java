/*
 * Shows a store's prepayment rules in two lists, recharge rewards and member-level discounts, and
 * lets the user switch store or open an editor for either list. performDataRequest fetches the
 * store list through StoreMoudle, and onStoreFetched makes the first store the current one, saves
 * its id in storeId and requests both rule lists. Each request's callback either rebuilds its
 * container with a header, one row per rule and dividers, or puts an empty view there when there
 * is no data or an error. The store picker and both editors are opened for a result, and
 * onActivityResult then reloads the lists for the chosen or current storeId.
 */
package com.lannoren.android.module.work.rules.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.module.work.rules.moudle.StoreMoudle;
import com.lannoren.android.module.work.rules.rest.PrepaymentRulesApi;
import com.lannoren.android.module.work.rules.widget.BenefitEmptyView;
import com.lannoren.android.module.work.rules.widget.BenefitItemView;
import com.lannoren.android.module.work.rules.widget.LevelDiscountEmptyView;
import com.lannoren.android.module.work.rules.widget.LevelDiscountItemView;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DTOStoreInfo;
import com.nc.any800.utils.Navigator;

import java.util.List;

/**
 * 预存款规则
 */
public class PrePaymentRulesActivity extends BasicActivity implements StoreMoudle.onStoreFetchCallback {
    /**
     * Bundle key under which storeId is passed to both rule editor screens.
     */
    public static final String STOREID = "ndb_store_id";
    public static final int SELECTSTORE = 991;//查询门店
    public static final int BENEFITRULE = 992;//充值奖励
    public static final int LEVELRULE = 993;//等级折扣

    private StoreMoudle mStoreMoudle;
    /**
     * Id of the store whose rules are shown. It stays null until a store is fetched or picked, and
     * it is sent as is to the editors and the rule queries.
     */
    private String storeId;
    /**
     * Holds the member-level discount rows, while benefitLinear holds the recharge reward rows.
     */
    @BindView(R.id.rechargeLinear)
    LinearLayout rechargeLinear;
    @BindView(R.id.benefitLinear)
    LinearLayout benefitLinear;
    @BindView(R.id.storeLinear)
    LinearLayout storeLinear;
    @BindView(R.id.storeText)
    TextView storeText;
    @BindView(R.id.benefitBtn)
    Button benefitBtn;
    @BindView(R.id.levelDiscountBtn)
    Button levelDiscountBtn;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_pre_payment_rules;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回","预存款规则");
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        // This activity is the callback, so the result arrives in onStoreFetched or onFailed. On
        // success the progress shown above is cleared later by the rule-list callbacks; on failure
        // onFailed clears it.
        mStoreMoudle = new StoreMoudle(this);
        mStoreMoudle.fetchStoreList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.storeLinear)
    void selectStore() {
        Bundle bundle = new Bundle();
        // No store id is passed here; the picker returns the chosen store in its result Intent,
        // which is read under SELECTSTORE below.
        Navigator.getInstance().intentForResult(this, PreSelectStoreActivity.class, bundle, SELECTSTORE);
    }

    @OnClick(R.id.benefitBtn)
    void setBenefit() {
        Bundle bundle = new Bundle();
        // storeId may still be null if no store has been fetched yet.
        bundle.putString(STOREID, storeId);
        Navigator.getInstance().intentForResult(this, BenefitRechargeActivity.class, bundle, BENEFITRULE);
    }

    @OnClick(R.id.levelDiscountBtn)
    void levelDiscount() {
        Bundle bundle = new Bundle();
        bundle.putString(STOREID, storeId);
        Navigator.getInstance().intentForResult(this, MembershipLevelDiscountActivity.class, bundle, LEVELRULE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the request code only and does not check resultCode, so returning from an
        // editor by any route reloads that editor's list.
        switch (requestCode) {
            case SELECTSTORE:
                if(data != null) {
                    // Unpacks the Bundle the picker stored under BUNDLE and the serializable store
                    // under STORE. A missing intent, bundle or store leaves the current store and
                    // both lists unchanged.
                    Bundle bundle = data.getBundleExtra(PreSelectStoreActivity.BUNDLE);
                    if(bundle != null) {
                        DTOStoreInfo store = (DTOStoreInfo) bundle.get(PreSelectStoreActivity.STORE);
                        if(store != null) {
                            refreshStore(store.getStoreName());
                            storeId = String.valueOf(store.getId());
                            getBenefitRules(String.valueOf(store.getId()));
                            getLevelRules(String.valueOf(store.getId()));
                            // Shown after both requests start; whichever rule callback finishes
                            // first dismisses it, because every success and empty path calls
                            // dismissLoadingProgress.
                            showLoadingProgress();
                        }
                    }
                }

                break;
            case BENEFITRULE:
                getBenefitRules(storeId);
                break;
            case LEVELRULE:
                Trace.d("LEVELRULE:" + storeId);
                getLevelRules(storeId);
                break;
        }

    }

    /**
     * A name that fails TextUtil.isValidate clears the label instead of being shown.
     */
    private void refreshStore(String storeName) {
        if (TextUtil.isValidate(storeName)) {
            storeText.setText(storeName);
        } else {
            storeText.setText("");
        }
    }

    private void getLevelRules(String storeId) {
        PrepaymentRulesApi.get().queryStoreFarmerLevelRules(storeId,
                new RequestCallback<DTOPrepayRule[]>() {
                    @Override
                    public void onSuccess(Object tag, DTOPrepayRule[] dto) {
                        addStoreFarmerLevelViews(dto);
                    }

                    @Override
                    public void onResponseError(int errorNo, String errorMsg) {
                        // On error the server message is toasted, and the list is replaced by its
                        // empty view, which also ends the progress.
                        ToastUtil.showToast(PrePaymentRulesActivity.this, errorMsg);
                        addLevelEmptyView();
                    }
                });
    }

    /**
     * Rebuilds the level discount list from scratch, so repeated loads never stack rows. With
     * three rules the container ends up with seven children: one header, then a row and a divider
     * for each rule.
     */
    private void addStoreFarmerLevelViews(DTOPrepayRule[] dto) {
        dismissLoadingProgress();
        if (dto == null || dto.length == 0) {
            //暂无数据
            addLevelEmptyView();
        } else {
            rechargeLinear.removeAllViews();
            LevelDiscountItemView header = new LevelDiscountItemView(this);
            header.setAsHeader();
            rechargeLinear.addView(header);
            for (int i = 0; i < dto.length; i++) {
                LevelDiscountItemView itemView = new LevelDiscountItemView(this);
                itemView.setRules(dto[i]);
                rechargeLinear.addView(itemView);
                rechargeLinear.addView(getDivider());
            }
        }
    }

    /**
     * Builds the same layout as the level list, but in benefitLinear with BenefitItemView rows.
     */
    private void addRechargeViews(DTOPrepayRule[] dto) {
        dismissLoadingProgress();
        if (dto == null || dto.length == 0) {
            //暂无数据
            addBenefitEmptyView();
        } else {
            benefitLinear.removeAllViews();
            BenefitItemView header = new BenefitItemView(this);
            header.setAsHeader();
            benefitLinear.addView(header);
            for (int i = 0; i < dto.length; i++) {
                BenefitItemView itemView = new BenefitItemView(this);
                itemView.setRules(dto[i]);
                benefitLinear.addView(itemView);
                benefitLinear.addView(getDivider());
            }
        }
    }

    private void getBenefitRules(String storeId) {
        PrepaymentRulesApi.get().queryStoreRechargeRules(storeId,
                new RequestCallback<DTOPrepayRule[]>() {
                    @Override
                    public void onSuccess(Object tag, DTOPrepayRule[] dto) {
                        addRechargeViews(dto);
                    }
                    @Override
                    public void onResponseError(int errorNo, String errorMsg) {
                        ToastUtil.showToast(PrePaymentRulesActivity.this, errorMsg);
                        addBenefitEmptyView();
                    }
                });
    }

    @Override
    public void onStoreFetched(List<DTOStoreInfo> storeInfos) {
        // Expects a non-empty list. The first store becomes the current one, and both rule lists
        // are requested for it.
        int id = storeInfos.get(0).getId();
        storeId = String.valueOf(id);
        Trace.d("onStoreFetched:" + storeId);
        storeText.setText(storeInfos.get(0).getStoreName());
        getBenefitRules(String.valueOf(id));
        getLevelRules(String.valueOf(id));
    }

    @Override
    public void onFailed(String errorMsg) {
        // Without a store there is nothing to query, so both lists show their empty views.
        dismissLoadingProgress();
        ToastUtil.showToast(this, errorMsg);
        //无门店，暂无数据
        addLevelEmptyView();
        addBenefitEmptyView();
    }

    private void addBenefitEmptyView() {
        dismissLoadingProgress();
        benefitLinear.removeAllViews();
        benefitLinear.addView(new BenefitEmptyView(this));
    }

    private void addLevelEmptyView() {
        dismissLoadingProgress();
        rechargeLinear.removeAllViews();
        rechargeLinear.addView(new LevelDiscountEmptyView(this));
    }


    /**
     * Builds a full-width line one pixel high in the gray_line color. A new view is needed for
     * each use because a View can have only one parent.
     */
    private View getDivider() {
        View v = new View(this);
        v.setBackgroundResource(com.lannoren.android.R.color.gray_line);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(params);
        return v;
    }

}
