/*
 * Builds a purchase bill or a return bill for one supplier. The user picks a supplier, then goods.
 * Picked goods become on-screen rows and JSON detail rows, and their totals fill the summary and
 * the settle field. Watchers on the settle and credit fields clean up typed amounts, cap them and
 * keep the cash label current. The confirm button checks the input and sends the bill map through
 * StockBillingPresenter, which answers through disposeStockBilling, disposeReturnBilling or
 * onResponseError. The title, the labels and the payload keys all depend on mTypeBilling, so it
 * has to be set from the arguments before those callbacks read it.
 */
package com.lannoren.android.module.work.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.nc.any800.model.DetailGoodsMessage;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进退货开单activity
 */

public class StockBillingActivity extends BasicActivity implements StockBillingContract.View{

    /**
     * Request codes for the two pickers started with startActivityForResult; onActivityResult uses
     * them to route each result.
     */
    private static final int REQUEST_CODE_PICK_CLIENT = 0x01;
    private static final int REQUEST_CODE_PICK_GOODS = 0x02;
    /**
     * Intent extra key read in onHandleArguments; its value should be STOCK_BILLING or
     * RETURN_BILLING.
     */
    public static final String TYPE_BILLING = "type_billing";
    /**
     * 进货开单
     */
    public static final int STOCK_BILLING = 0x00;
    /**
     * 退货开单
     */
    public static final int RETURN_BILLING = 0x01;

    @BindView(R.id.select_supplier)
    HnTextView mSupplierName;
    @BindView(R.id.layout_add_goods)
    LinearLayout mLayout_add_goods;
    @BindView(R.id.tv_goods_num)
    TextView mTv_goods_num;
    @BindView(R.id.tv_goods_sum)
    TextView mTv_goods_sum;
    @BindView(R.id.tv_cash)
    TextView mCashTV;
    @BindView(R.id.edt_remark)
    EditText mRemarkEdit;
    @BindView(R.id.edit_settle)
    EditText mSettleEdit;
    @BindView(R.id.layout_credit)
    View mCreditLayout;
    @BindView(R.id.edit_credit)
    EditText mCreditEdit;
    @BindView(R.id.settle_label)
    TextView mSettleLabel;
    @BindView(R.id.credit_label)
    TextView mCreditLabel;
    @BindView(com.lannoren.android.R.id.btn_confirm)
    TextView mConfirmBtn;

    /**
     * 是否赊账
     */
    private boolean isCredit = false;
    /**
     * 供应商id
     */
    private String supplierId = "";
    /**
     * 单据类型
     */
    private int mTypeBilling = STOCK_BILLING;

    /**
     * Set only from the supplier picker's result. While it is null, selectGoods refuses to open
     * the goods picker.
     */
    private DTOSupplierListItem supplierItem;
    /**
     * 商品总数
     */
    private int mTotalGoodsCount;
    /**
     * 总金额
     */
    private double mTotalAmount;

    /**
     * Sum of unit price × quantity over the chosen goods, computed in renderGoodsListOnUI.
     * updateTotalPricePanel copies it into mTotalAmount, which caps the settle amount.
     */
    private double mTotalGoodsAmount = 0.0;

    /**
     * One map per chosen goods line, keyed with purchase fields or return fields depending on
     * mTypeBilling. It is cleared before each new goods pick, so rows never pile up across picks.
     */
    private List<Map<String, String>> purchaseDetailList = new ArrayList();

    /**
     * Last selection returned by the goods picker. Its goods and prescriptions are sent back so
     * the picker reopens with them already selected.
     */
    private DTOChosenGoodsList mChosenGoodsList = new DTOChosenGoodsList();

    private StockBillingPresenter mPresenter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_stock_billing;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // mTypeBilling must already hold the value from the arguments, or a return bill shows the
        // purchase title.
        if(mTypeBilling == RETURN_BILLING){
            configNavigationMenu("退货开单");
        }else{
            configNavigationMenu("进货开单");
        }

    }

    @Override
    protected void onViewInitialized() {
        // Attaches the view to the presenter so its results reach the dispose callbacks below.
        mPresenter = new StockBillingPresenter();
        mPresenter.attach(this);

        // On a return bill the settle field becomes the refund amount and is disabled, so it stays
        // at the goods total written by updateTotalPricePanel.
        if (mTypeBilling == RETURN_BILLING){
            mSettleLabel.setText("退款金额");
            mCreditLabel.setText("抵扣赊账金额");
            mSettleEdit.setEnabled(false);
        }

        // throttleFirst keeps the first tap and drops taps in the next 500 ms, so a double tap
        // cannot submit the bill twice.
        RxView.clicks(mConfirmBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkAndCommit();
                    }
                });
    }

    @Override
    protected void onHandleArguments(Bundle arguments) {
        // If the key is missing, the screen opens as a purchase bill.
        mTypeBilling = arguments.getInt(TYPE_BILLING, STOCK_BILLING);
    }

    @Override
    protected void performDataRequest() {

    }

    /**
     * 点击供应商栏
     */
    @OnClick(R.id.select_supplier)
    void selectSupplier() {
        // The picker returns a DTOSupplierListItem under "data", read in onActivityResult.
        Intent i = new Intent(this, SupplierListActivity.class);
        i.putExtra("show_self_supplier", true);
        startActivityForResult(i,REQUEST_CODE_PICK_CLIENT);
    }

    /**
     * 点击添加商品
     */
    @OnClick(R.id.select_goods)
    void selectGoods(){
        Intent intent = new Intent(this,ChooseGoodsActivity.class);
        intent.putExtra("from_stock_billing",true);
        // A supplier is required first, because the picker extras depend on it.
        if (null == supplierItem){
            ToastUtil.showToast("请先选择供应商");
        }else {
            // The "data" and "Pid" extras are added only when isPt() is true.
            if (supplierItem.isPt()){
                intent.putExtra("data",supplierItem.getReferWholesaleId());
                intent.putExtra("Pid", supplierItem.getId());
            }
            intent.putExtra("param_is_prescription_enabled", false);
            // putExtra needs a Serializable here. The cast throws if the list at runtime is not
            // Serializable.
            intent.putExtra("goods",
                    (Serializable) mChosenGoodsList.getGoods());
            intent.putExtra("param_selected_prescriptions",
                    (Serializable) mChosenGoodsList.getPrescriptions());
            startActivityForResult(intent, REQUEST_CODE_PICK_GOODS);
        }
    }


    /**
     * 点击取消
     */
    @OnClick(com.lannoren.android.R.id.btn_cancel)
    void clickCancel() {
        finish();
    }

    /**
     * 点击切换赊账
     * @param isChecked 是否赊账
     */
    @OnCheckedChanged(R.id.toggle_credit)
    void onCreditToggle(boolean isChecked) {
        // Turning credit on copies the settle text into the credit field. That runs
        // onCreditAfterChanged, so by default the whole settled amount goes on credit: settle
        // 120.00 gives credit 120.00 and cash 0.00.
        if (isChecked) {
            isCredit = true;
            mCreditLayout.setVisibility(View.VISIBLE);
            mCreditEdit.setText(mSettleEdit.getText());
        } else {
            isCredit = false;
            mCreditEdit.setText("");
            mCreditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 赊账金额输入后
     *
     * @param s 编辑框文字
     */
    @OnTextChanged(value = R.id.edit_credit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCreditAfterChanged(Editable s) {
        // Blank or whitespace-only text is ignored, so the cash label keeps its last value.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            String str = s.toString();
            String finalStr = mSettleEdit.getText().toString().trim();
            // A lone "." becomes "0." with the cursor after the dot.
            if(".".equals(str)){
                mCreditEdit.setText("0.");
                mCreditEdit.setSelection(2);
            }else if (str.startsWith("0") && str.trim().length() > 1 && !str.substring(1,2).equals(".")){
                mCreditEdit.setText(str.subSequence(0, 1));
                mCreditEdit.setSelection(1);
            }else {
                double settleMoney = 0;
                // Keeps at most two decimals: "12.345" becomes "12.34". setText runs this watcher
                // again with the shorter text, and this pass goes on with the shortened str.
                if (str.contains(".") && (str.length() - 1 - str.indexOf(".")) > 2) {
                    str = (String) str.subSequence(0, str.indexOf(".") + 3);
                    mCreditEdit.setText(str);
                    mCreditEdit.setSelection(str.length());
                }
                // An empty settle field counts as 0, so any positive credit goes over the cap.
                if (!TextUtils.isEmpty(finalStr)){
                    settleMoney = TextUtil.parseDouble(finalStr);
                }

                double creditMoney = TextUtil.parseDouble(str);

                // Credit above the settle amount is replaced by the settle amount as a plain
                // double string. For example, settle 100.00 with credit 150 becomes "100.0".
                if (creditMoney > settleMoney) {
                    ToastUtil.showToast("赊账金额过大,请重新输入");
                    mCreditEdit.setText(settleMoney + "");
                    mCreditEdit.setSelection(String.valueOf(settleMoney).length());

                }else {
                    // Cash is settle minus credit. For example, settle 100 with credit 30 shows
                    // 70, formatted by getDoubleFormat, labelled as a cash refund on return bills.
                    double div = 0;
                    div = TextUtil.subtract( settleMoney , creditMoney);

                    if (mTypeBilling == RETURN_BILLING){
                        mCashTV.setText("现金返还: ¥" + TextUtil.getDoubleFormat(div));
                    }else{
                        mCashTV.setText("现金: ¥" + TextUtil.getDoubleFormat(div));
                    }
                }

            }
        }
    }

    /**
     * 结算金额输入后的hook,
     * @param s 结算
     */
    @OnTextChanged(value = R.id.edit_settle,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSettleAfterChanged(Editable s){
        // Applies the same clean-up steps as the credit watcher: a lone dot, a leading zero, then
        // two decimals.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            String str = s.toString();
            if(".".equals(str)){
                mSettleEdit.setText("0.");
            }else if (str.startsWith("0") && str.trim().length() > 1 && !str.substring(1,2).equals(".")){
                mSettleEdit.setText(str.subSequence(0, 1));
                mSettleEdit.setSelection(1);
            }else {
                if (str.contains(".") && (str.length() - 1 - str.indexOf(".")) > 2) {
                    str = (String) str.subSequence(0, str.indexOf(".") + 3);
                    mSettleEdit.setText(str);
                    mSettleEdit.setSelection(str.length());
                }
                double settle = TextUtil.parseDouble(str);
                // Within the goods total, credit mirrors settle when credit is on, and the cash
                // label resets to zero.
                if (settle <= mTotalAmount) {
                    mSettleEdit.setSelection(str.length());
                    if (isCredit) {
                        // This setText runs onCreditAfterChanged at once. It finds credit equal to
                        // settle, so cash works out to 0 as well.
                        mCreditEdit.setText(mSettleEdit.getText());
                    }

                    if (mTypeBilling == RETURN_BILLING){
                        mCashTV.setText("现金返还: ¥0.00");
                    }else{
                        mCashTV.setText("现金: ¥0.00");
                    }

                } else {
                    // If the typed amount is over the goods total, both fields go back to the
                    // formatted total. The setText then runs this watcher again with that value.
                    ToastUtil.showToast("结账金额有误,请重新输入");
                    String d = TextUtil.getDoubleFormat(mTotalAmount);
                    if (isCredit) {
                        mCreditEdit.setText(d);
                    }
                    mSettleEdit.setText(d);
                    mSettleEdit.setSelection(d.length());
                }
            }
        }
    }

    /**
     * 点击确定按钮
     */
    private void checkAndCommit() {
        // Goods are required twice: the counted quantity must be positive and the layout must hold
        // at least one row.
        int childCount = mLayout_add_goods.getChildCount();
        // An empty supplierId, its starting value, or "0" counts as no supplier picked.
        if (TextUtils.isEmpty(supplierId) || "0".equals(supplierId)) {
            ToastUtil.showToast("请选择供应商");
        } else if (getAllGoodsCount() <= 0 || childCount == 0) {
            ToastUtil.showToast("请选择商品");
        } else {
            // In credit mode the credit field must not be empty. Without credit mode the amounts
            // are sent as they are.
            if (isCredit) {
                String creditStr = mCreditEdit.getText().toString().trim();
                if (TextUtils.isEmpty(creditStr)) {
                    ToastUtil.showToast("赊账金额不能为空");
                    return;
                }
            }
            if (mTypeBilling == RETURN_BILLING){
                goReturnBilling();
            }else {
                goStockBilling();
            }

        }
    }

    /**
     * 获取商品总数
     * @return 商品总数
     */
    private int getAllGoodsCount() {
        return mTotalGoodsCount;
    }

    /**
     * 进货开单
     */
    private void goStockBilling(){
        // The settle text is sent as finalAmount, and empty is sent as 0. totalAmount below comes
        // from mTotalAmount, not from this field.
        String settle = mSettleEdit.getText().toString().trim();
        // Default used when the credit field is empty.
        String creditAmount = "0.00";
        if (!TextUtils.isEmpty(mCreditEdit.getText().toString().trim())){
            creditAmount = mCreditEdit.getText().toString().trim();
        }

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> purchangse = new HashMap<>();
        purchangse.put("totalAmount", TextUtil.getDoubleFormat(mTotalAmount));
        purchangse.put("remark", mRemarkEdit.getText().toString().trim());
        purchangse.put("isCredit", isCredit);

        if (isCredit) {
            purchangse.put("creditAmount",  TextUtils.isEmpty(creditAmount)?0:creditAmount);
            purchangse.put("method", "赊账");
        } else {
            purchangse.put("creditAmount", 0);
            purchangse.put("method", "全款");
        }
        purchangse.put("finalAmount", TextUtils.isEmpty(settle)?0:settle);
        purchangse.put("supplierId", supplierId);
        purchangse.put("storeId", UserProfileService.getStoreId());
        purchangse.put("status", 3);

        // The purchase map is sent as a JSON string inside params, not as a nested object. The
        // detail array is handled the same way.
        params.put("purchase", new JSONObject(purchangse).toString());

        //将GoodsList数据转化为Json数组
        JSONArray goodsJson = new JSONArray(purchaseDetailList);

        // Holds the rows built in renderGoodsListOnUI with purchase keys.
        params.put("purchaseDetail", goodsJson.toString());

        showLoadingProgress();
        // The loading dialog shown here is dismissed by each of the presenter callbacks.
        mPresenter.stockBilling(params);
    }

    /**
     * 退货开单
     */
    private void goReturnBilling(){
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> wholesaleReturn = new HashMap<>();

        wholesaleReturn.put("storeId", UserProfileService.getStoreId());
        wholesaleReturn.put("supplierId", supplierId);
        // dekouAmount is the parsed credit value when credit is on, and 0 otherwise.
        if (isCredit){
            wholesaleReturn.put("dekouAmount", TextUtil.parseDouble(mCreditEdit.getText().toString().trim()));
        }else{
            wholesaleReturn.put("dekouAmount",0);
        }

        // The same settle value goes into both finalAmount and returnAmount.
        String finalAmout = mSettleEdit.getText().toString().trim();
        wholesaleReturn.put("finalAmount", TextUtil.parseDouble(finalAmout));
        wholesaleReturn.put("returnAmount", TextUtil.parseDouble(finalAmout));
        wholesaleReturn.put("isCredit", isCredit);
        wholesaleReturn.put("remark", mRemarkEdit.getText().toString().trim());

        params.put("wholesaleReturn",new JSONObject(wholesaleReturn).toString());

        // Built from purchaseDetailList, which holds return keys when mTypeBilling is
        // RETURN_BILLING.
        params.put("returnDetail",new JSONArray(purchaseDetailList).toString());

        showLoadingProgress();
        mPresenter.returnBilling(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the earlier supplier and goods stay as they were.
        if (Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_CODE_PICK_CLIENT:
                    /**
                     * 展示点击的供应商信息
                     */
                    supplierItem = (DTOSupplierListItem) data.getExtras().getSerializable("data");

                    // The supplier's name is shown and its id is stored; checkAndCommit checks
                    // that id.
                    mSupplierName.setCenterTextString(supplierItem.getName());
                    supplierId = supplierItem.getId();

                    break;
                case REQUEST_CODE_PICK_GOODS:
                    // Cleared first because renderGoodsListOnUI only appends rows.
                    purchaseDetailList.clear();
                    mChosenGoodsList = (DTOChosenGoodsList) data.getSerializableExtra("DTOChosenGoodsList");
                    mCreditEdit.clearFocus();
                    mSettleEdit.clearFocus();
                    // Old goods views are removed so the new selection replaces them instead of
                    // adding to them.
                    mLayout_add_goods.removeAllViews();
                    //展示点击的商品信息
                    renderGoodsListOnUI(mChosenGoodsList.getGoods());
                    //计算界面底部总价
                    updateTotalPricePanel();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示点击的商品信息
     * @param list 已选商品
     */
    private void renderGoodsListOnUI(List<DetailGoodsMessage> list) {
        // Totals are built in locals and written to the fields only after the loop.
        int totalGoodsCount = 0;
        double totalGoodsAmount = 0;
        for (int i = 0; i < list.size(); i++){
            DetailGoodsMessage detailGoodsMessage = list.get(i);
            /**
             * 新建商品view
             */
            View goodsView = View.inflate(StockBillingActivity.this, R.layout.item_goods, null);
            TextView tv_name = (TextView) goodsView.findViewById(R.id.tv_name);
            TextView tv_brand = (TextView) goodsView.findViewById(R.id.tv_brand);
            TextView tv_price = (TextView) goodsView.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) goodsView.findViewById(R.id.tv_count);
            TextView tv_standard = (TextView) goodsView.findViewById(R.id.tv_standard);

            tv_name.setText(detailGoodsMessage.getGoodsName());
            tv_brand.setText(detailGoodsMessage.getGoodsBrand());

            // getInputSale is used as the unit price for both the shown price and the amounts.
            double purchasePrice =  detailGoodsMessage.getInputSale();
            tv_price.setText("¥" + TextUtil.getDoubleFormat(purchasePrice));
            int goodsNumber = detailGoodsMessage.getGoodsNumber();
            tv_count.setText("x" + goodsNumber);
            tv_standard.setText(detailGoodsMessage.getGoodsSpec());
            mLayout_add_goods.addView(goodsView);

            totalGoodsCount += goodsNumber;
            // Line amount = unit price × quantity. For example, 12.50 × 4 = 50.0, formatted into
            // returnAmount, or into retailAmount and finalAmount.
            double amount = (purchasePrice * goodsNumber);
            totalGoodsAmount += (purchasePrice * goodsNumber);
            //组装成json对象
            if (mTypeBilling == RETURN_BILLING){
                Map<String, String> returnDetailItem = new HashMap<>();
                returnDetailItem.put("goodsId",detailGoodsMessage.getGoodsId());
                returnDetailItem.put("returnPrice",TextUtil.getDoubleFormat(purchasePrice));
                returnDetailItem.put("returnNum",String.valueOf(goodsNumber));
                returnDetailItem.put("returnAmount",TextUtil.getDoubleFormat(amount));

                purchaseDetailList.add(returnDetailItem);
            }else{
                Map<String, String> purchaseDetailItem = new HashMap<>();
                purchaseDetailItem.put("retailAmount", TextUtil.getDoubleFormat(amount));
                purchaseDetailItem.put("finalAmount", TextUtil.getDoubleFormat(amount));
                purchaseDetailItem.put("goodsId", detailGoodsMessage.getGoodsId());
                purchaseDetailItem.put("purchaseNum", String.valueOf(goodsNumber));
                purchaseDetailItem.put("purchasePrice", TextUtil.getDoubleFormat(purchasePrice));
                purchaseDetailList.add(purchaseDetailItem);
            }

        }
        // Later read by checkAndCommit through getAllGoodsCount.
        mTotalGoodsCount = totalGoodsCount;
        mTotalGoodsAmount = totalGoodsAmount;
    }

    private void updateTotalPricePanel(){
        // Resets the settle cap to the new goods total.
        mTotalAmount= mTotalGoodsAmount;
        mTv_goods_num.setText("共" + mTotalGoodsCount + "件商品，合计：");
        mTv_goods_sum.setText("¥" + TextUtil.getDoubleFormat(mTotalGoodsAmount));
        // This fires onSettleAfterChanged, which mirrors the amount into credit when credit is on
        // and sets cash to 0.
        mSettleEdit.setText(TextUtil.getDoubleFormat(mTotalGoodsAmount));
    }

    @Override
    public void disposeStockBilling(DTOStockBillingResponse response) {
        // Success closes the screen.
        dismissLoadingProgress();
        ToastUtil.showToast("进货开单成功");
        finish();
    }

    @Override
    public void disposeReturnBilling() {
        dismissLoadingProgress();
        ToastUtil.showToast("退货开单成功");
        finish();
    }

    @Override
    public void onResponseError(String errMsg) {
        // On error the screen stays open with its input kept, so the user can submit again.
        dismissLoadingProgress();
        ToastUtil.showToast(errMsg);
    }
}
