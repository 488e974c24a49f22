/*
 * Screen for editing a store's deposit-bonus rules as rows of BenefitEditItemView, with a divider
 * after each row. On load it fetches the saved rules and shows one row per rule, or three blank
 * rows if there are none or the fetch fails. Save first requires at least one row with both
 * amounts set. It then links one HnHandle per row into a chain, so rows commit one after another
 * from top to bottom. The screen closes with result 992 after the last row succeeds, and stops at
 * the first server error.
 */
package com.lannoren.android.module.work.rules.view;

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
import com.lannoren.android.module.work.rules.moudle.process.HnHandle;
import com.lannoren.android.module.work.rules.moudle.process.HnProcessor;
import com.lannoren.android.module.work.rules.moudle.process.IHandle;
import com.lannoren.android.module.work.rules.rest.PrepaymentRulesApi;
import com.lannoren.android.module.work.rules.widget.BenefitEditItemView;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 存就送activity
 */
public class BenefitRechargeActivity extends BasicActivity {
    @BindView(R.id.addMoreBtn)
    TextView addMoreBtn;
    @BindView(R.id.addContentLinear)
    LinearLayout addContentLinear;
    @BindView(R.id.saveBtn)
    Button saveBtn;

    /**
     * Rules from the last fetch; empty until then, and of fixed size once filled from
     * Arrays.asList.
     */
    private List<DTOPrepayRule> prepayBenefitRules = Collections.emptyList();

    /**
     * Head of the commit chain; rebuilt from scratch on every save.
     */
    HnHandle _handle = null;//保存多个请求

    private String mStoreId;

    @OnClick(R.id.addMoreBtn)
    void add() {
        // A new row starts with no rule but knows the store, so its commit can create a rule for
        // that store.
        BenefitEditItemView itemView = new BenefitEditItemView(this);
        itemView.setRules(null, mStoreId);
        addContentLinear.addView(itemView);
        addContentLinear.addView(getDivider());

        //添加vivew后设置监听
        itemView.setDrag(addContentLinear);

    }

    @OnClick(R.id.saveBtn)
    void save() {
        if (check()) {
            process();
        } else {
            ToastUtil.showToast(this, "请设置存就送金额");
        }

    }

    /**
     * Hn do
     */
    private void process() {
        // Cleared so the new chain never links to handles left over from an earlier save.
        _handle = null;
        int size = addContentLinear.getChildCount();

        if (size > 0) {

            // Walking from the bottom means each new handle points to the row below it, so the
            // last one built is the top row. With rows A, B, C at indexes 0, 2 and 4 (dividers at
            // 1, 3, 5), the loop builds C with next null, then B with next C, then A with next B,
            // and hand starts at A.
            for (int i = size - 1; i >= 0; i--) {

                //判断过滤非BenefitEditItemView布局
                final int pos = i;
                // pos is captured so each processor commits its own row when its turn comes; the
                // rows must keep their indexes while the chain runs.
                if (addContentLinear.getChildAt(i) instanceof BenefitEditItemView) {

                    //add cases
                    HnHandle handle = new HnHandle(new HnProcessor() {
                        @Override
                        public void process(final IHandle handle) {

                            ((BenefitEditItemView) addContentLinear.getChildAt(pos)).commitBenefitRules(new RequestCallback<DTOPrepayRule>() {

                                @Override
                                public void onSuccess(Object tag, DTOPrepayRule dahangmeiAuthorization) {
                                    // onCompleted hands over to the row below, or calls
                                    // finish(true) if this is the last row.
                                    handle.onCompleted("保存完成");
                                }

                                // A row failing its own check (code 0, no message) is skipped. A
                                // server error ends the chain through onFailure.
                                @Override
                                public void onResponseError(int i, String s) {
                                    if (i == 0 && "".equals(s)) {
                                        handle.onCompleted(s);
                                    } else {
                                        handle.onFailure(s);
                                    }
                                }
                            });

                        }

                        // True from the last handle; false with the server message on an error.
                        @Override
                        public void finish(boolean is_ok, String msg) {
                            // Every row gets its own processor, but only the processor of the last
                            // row, or of a row that fails, has finish called.
                            if (is_ok) {
                                ToastUtil.showToast(BenefitRechargeActivity.this, "保存完成");
                                // Result code 992 tells the calling screen that the rules were
                                // saved.
                                setResult(992, null);

                                BenefitRechargeActivity.this.finish();
                            } else {
                                ToastUtil.showToast(BenefitRechargeActivity.this, msg);
                                // Re-enabled so the user can retry; rows committed earlier in this
                                // chain are not undone here.
                                saveBtn.setEnabled(true);
                            }
                        }

                    });

                    //设置操作的下一环节
                    handle.putNext(_handle);
                    _handle = handle;
                }


            }
        }

        //开始执行寄存器 方法链子
        if (_handle != null) {
            // Disabled while the chain runs so a second tap cannot start another chain.
            saveBtn.setEnabled(false);
            _handle.hand();

        }
    }

    private boolean check() {
        // True once any row has both a nonzero save amount and a nonzero bonus; rows with only one
        // amount set do not count.
        boolean result = false;
        int size = addContentLinear.getChildCount();

        if (size > 0) {

            for (int i = size - 1; i >= 0; i--) {

                //判断过滤非BenefitEditItemView布局

                if (addContentLinear.getChildAt(i) instanceof BenefitEditItemView) {

                    BenefitEditItemView itemView = (BenefitEditItemView) addContentLinear.getChildAt(i);

                    double currentSaveAmount = itemView.getSave();
                    double currentBenefitAmount = itemView.getBenefit();

                    if (currentSaveAmount != 0 && currentBenefitAmount != 0) {
                        return true;
                    }

                }
            }
        } else {
            // With no children at all, this toast is shown and save then shows its own message as
            // well.
            ToastUtil.showToast(this, "请添加存就送金额");
        }

        return result;
    }


    @Override
    protected int inflateContentView() {
        return R.layout.activity_preferential_recharge;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "存就送");
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        super.onHandleArguments(bundle);

        // The store id is used both to fetch rules and for every row created on this screen.
        mStoreId = bundle.getString("ndb_store_id");
    }

    @Override
    protected void onViewInitialized() {


    }

    private View getDivider() {
        View v = new View(this);
        v.setBackgroundResource(com.lannoren.android.R.color.gray_line);
        // The divider spans the full width and is 1 pixel tall; LayoutParams sizes are in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(params);

        return v;
    }



    @Override
    protected void performDataRequest() {
        fetchRulesByStoreId(mStoreId);
    }



    /**
     * 查询已有规则
     *
     * @param storeId
     */
    private void fetchRulesByStoreId(String storeId) {

        PrepaymentRulesApi.get().queryStoreRechargeRules(storeId, new RequestCallback<DTOPrepayRule[]>() {
            @Override
            public void onSuccess(Object o, DTOPrepayRule[] dtoPrepayRules) {

                // A null array is treated as no saved rules. The resulting list has a fixed size.
                prepayBenefitRules = dtoPrepayRules == null ? Collections.<DTOPrepayRule>emptyList() : Arrays.asList(dtoPrepayRules);
                if (prepayBenefitRules.size() == 0) {
                    // With no saved rules, the user starts with three blank rows.
                    addemptyView();
                } else {
                    addRuleViews(prepayBenefitRules);
                }

            }

            @Override
            public void onResponseError(int errorCode, String resultDesc) {

                ToastUtil.showToast(BenefitRechargeActivity.this, resultDesc);
                // A failed fetch still leaves three blank rows, so a new set of rules can be
                // entered.
                addemptyView();

            }
        });
    }

    private void addRuleViews(List<DTOPrepayRule> prepayBenefitRules) {
        // Clears the container first so that a repeat fetch replaces the rows instead of adding
        // more.
        addContentLinear.removeAllViews();
        for (int i = 0; i < prepayBenefitRules.size(); i++) {
            BenefitEditItemView itemView = new BenefitEditItemView(this);
            itemView.setRules(prepayBenefitRules.get(i), mStoreId);
            itemView.setDrag(addContentLinear);
            addContentLinear.addView(itemView);
            addContentLinear.addView(getDivider());
        }
    }

    private void addemptyView() {
        addContentLinear.removeAllViews();
        // Three rows and three dividers, so six children in the container.
        for (int i = 0; i < 3; i++) {
            BenefitEditItemView itemView = new BenefitEditItemView(this);
            itemView.setRules(null, mStoreId);
            itemView.setDrag(addContentLinear);
            addContentLinear.addView(itemView);
            addContentLinear.addView(getDivider());
        }
    }

}
