/*
 * Lists recharge amounts in a three-column grid and tracks which one is selected; the class is
 * marked @Deprecated. performDataRequest builds one DTORechargeRule per string of
 * SystemConfigManager's store recharge rule and preselects the first. It then hands the list to
 * RechargeAdapter and shows the balance passed in the launch extras. Each rule click comes back to
 * the activity's onClick, which reads the row position from the view tag, flags only that rule and
 * sets the same list on the adapter again so every row redraws its border. The title bar's right
 * button opens the recharge records for RechargeEnum.INTEGRAL.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.integration.DTORechargeRule;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.module.work.recharge.RechargeRecordActivity;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城充值界面
 */
@Deprecated
public class IntegrationPayActivity extends BasicActivity implements View.OnClickListener{
    @BindView(R.id.pay_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_balance)
    TextView mBalanceTv;
    RechargeAdapter rechargeAdapter;
    /**
     * Extra key for the balance text; "0.00" is shown when the extra is absent.
     */
    public static final String KEY_BALACE = "balace";


    @Override
    protected int inflateContentView() {
        return R.layout.activity_integration_pay;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout actionBarHandler) {
        super.configNavigationMenu("积分商城充值", 0, "充值记录");
    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        RechargeRecordActivity.launchRechargeRecordActivity(this,RechargeEnum.INTEGRAL);
    }

    @Override
    protected void onViewInitialized() {
        // Three rules per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        mRecycler.setLayoutManager(gridLayoutManager);
        rechargeAdapter = new RechargeAdapter();
        mRecycler.setAdapter(rechargeAdapter);
    }

    @Override
    protected void performDataRequest() {
        List<DTORechargeRule> rechargeDatas = assembleRechargeRules();
        rechargeAdapter.setDatas(rechargeDatas);
        // Every bound row attaches this listener to its rule view, so rule clicks land in onClick
        // below.
        rechargeAdapter.setOnClickListener(this);
        String balace = getIntent().getExtras().getString(KEY_BALACE, "0.00");
        mBalanceTv.setText(balace);
    }

    /**
     * 点击支付
     */
    @OnClick(R.id.tv_pay)
    public void pay() {

    }



    private void addStoreRechargeOrder(String amout) {
        showLoadingProgress();
    }

    @Override
    public void onClick(View v) {
        // Only the rule view (pay_rule) is handled; its tag holds the adapter position stored in
        // onBindViewHolder.
        switch (v.getId()){
            case R.id.pay_rule:
                List<DTORechargeRule> datas = rechargeAdapter.getDatas();
                Integer position = (Integer) v.getTag();
                // The same list object is changed in place and set again; setDatas calls
                // notifyDataSetChanged so all rows rebind with their new borders.
                List<DTORechargeRule> newDatas = assembleSelectRule(datas,position);
                rechargeAdapter.setDatas(newDatas);
                break;
        }
    }

    /**
     * Marks exactly the entry at selectIndex, e.g. index 2 of four gives false, false, true,
     * false; an index outside the list clears every entry.
     */
    private List<DTORechargeRule> assembleSelectRule(List<DTORechargeRule> datas, int selectIndex) {
        for(int i = 0; i<datas.size(); i++){
            if(i == selectIndex){
                datas.get(i).setSelect(true);
            }else{
                datas.get(i).setSelect(false);
            }
        }
        return datas;
    }

    private List<DTORechargeRule> assembleRechargeRules() {
        // A null config yields a null list, which the adapter counts as zero items.
        String[] storeRechargeRule = SystemConfigManager.getInstance().getStoreRechargeRule();
        if(storeRechargeRule == null)return null;
        List<DTORechargeRule> datas = new ArrayList<>();
        for(int i = 0;i<storeRechargeRule.length;i++){
            DTORechargeRule rechargeRuleDTO = new DTORechargeRule();
            rechargeRuleDTO.setPayRule(storeRechargeRule[i]);
            // The first rule starts selected so the grid opens with one highlighted amount
            // whenever the config has any.
            if(i == 0){
                rechargeRuleDTO.setSelect(true);
            }else{
                rechargeRuleDTO.setSelect(false);
            }
            datas.add(rechargeRuleDTO);
        }
        return datas;
    }

    /**
     * Binds each rule to a single text view, keeping the current list and the click listener the
     * activity supplies.
     */
    class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            //实例化展示的view
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integration_pay_layout, viewGroup, false);
            //实例化viewholder
            ViewHolder vh = new ViewHolder(v);
            return  vh;
        }

        @Override
        public void onBindViewHolder(IntegrationPayActivity.RechargeAdapter.ViewHolder viewHolder, int i) {
            //绑定数据
            final DTORechargeRule rechargeRuleDTO = datas.get(i);
            // Double.valueOf renders the amount as a decimal, so an amount of 50 shows as "50.0元".
            viewHolder.mPayRuleTv.setText(String.format("%s元", Double.valueOf(rechargeRuleDTO.getAmount())));
            if(rechargeRuleDTO.isSelect()){
                // An orange border marks the selected rule and a gray one marks the rest.
                viewHolder.mPayRuleTv.setBackgroundResource(R.drawable.bg_btn_orange_board);
            }else{
                viewHolder.mPayRuleTv.setBackgroundResource(R.drawable.bg_btn_gray_board);
            }
            // The position is stored as an Integer tag, which onClick casts back.
            viewHolder.mPayRuleTv.setTag(i);
            viewHolder.mPayRuleTv.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {
            //获取数据的数量
            return datas == null ? 0 :datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mPayRuleTv;
            public ViewHolder(View v) {
                super(v);
                mPayRuleTv = (TextView) v.findViewById(R.id.pay_rule);
            }
        }

        /**
         * Keeps the given reference without copying and redraws every row.
         */
        public void setDatas(List<DTORechargeRule> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        private  List<DTORechargeRule> datas ;
        public  void setOnClickListener(View.OnClickListener listener){
            this.onClickListener = listener;

        }
        public List<DTORechargeRule> getDatas() {
            return datas;
        }


        private View.OnClickListener onClickListener;


    }
}
