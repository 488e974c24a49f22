/*
 * Shows the detail screen for one trade document: a purchase, retail sale, return or consignment,
 * chosen by the intent's "flag" extra and the user's role. getIntentData picks a server endpoint
 * and starts one of four fetchers, and initView then binds the views and sets titles and labels
 * for that flag. Each fetcher's response callback parses JSON into the shared fields goodsList,
 * wholesaleModel and purchase, then calls one renderer (setData, setConsignData or setReturnData).
 * The renderer fills the header and appends one inflated row per item to mLayout_add_goods.
 * onClick handles opening the original order and confirming receipt.
 */
package com.lannoren.android.module.work.trade;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.Purchase;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.repository.inner.CityServiceImpl;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.GoodsInfo;
import com.nc.any800.model.WholesaleModel;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.DensityUtil;
import com.nc.any800.utils.DoubleUtils;
import com.nc.any800.utils.NumberUtils;
import com.nc.any800.widget.CustomLoadingDialog;
import com.nc.any800.widget.GoodsPrescriptionLayout;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class StockInfoActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Views bound in initView. Several label views (text_list, mText_order, text_detail,
     * text_debt, text_settle_way, text_received) get new captions per document type, so the same
     * layout serves every flag.
     */
    private TextView text_list, mText_order, mTv_order, mTv_time, mTv_phone, mTv_address, mTv_status, mTv_goods_num,
            mTv_goods_sum, mTv_settle, mTv_settle_way, text_settle_way, text_detail, mTv_received, text_received,
            mTv_debt, text_debt, mTv_remark, tv_old_order, mTv_name;
    private ImageView mImg_head;
    /**
     * Rows that initView or the renderers hide for some document types. layout_old_order is shown
     * only for returns (flag 3) and for consignments (flag 7) outside status 1 and 2.
     */
    private LinearLayout mLayout_add_goods, layoug_settle, layout_settle_way, layout_received, layout_debt,
            layout_old_order;
    /**
     * Line items of the current document. A fetcher replaces this list only when its response
     * carries the items array; the renderers iterate it, and the tv_update click indexes it by the
     * clicked view's tag.
     */
    private List<GoodsInfo> goodsList;
    /**
     * id starts as the document id from the intent; getReturnData overwrites it with the original
     * retail id so the old-order click opens that sale. serverName holds the endpoint name that
     * getIntentData chose for the fetch.
     */
    private String id, serverName;
    /**
     * Formats with two decimals and at least one integer digit, e.g. 12.5 gives "12.50" and 0.3
     * gives "0.30".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private WholesaleModel wholesaleModel;
    /**
     * status comes from the "data" extra (default 1) and selects the layout in setConsignData and
     * initView. flag comes from the "flag" extra (default 1) and selects the document type.
     * mTotalPrescriptionCount is only ever increased, by the two prescription parsers, and is
     * added to the item count shown in the total line.
     */
    private int status, flag = 1, mTotalPrescriptionCount = 0;
    /**
     * Header of the document on screen, rebuilt by each fetcher just before its renderer runs;
     * returnConsignData, setStatus and the confirm-receipt click read its id and amounts.
     */
    private Purchase purchase;
    /**
     * dialog is the price popup opened from tv_update and closed from tv_cancel. loadingDialog is
     * replaced on every request, and each callback dismisses the instance stored at that moment.
     */
    private Dialog dialog, loadingDialog, returnDialog;
    /**
     * Input field of the price popup, assigned each time the popup is built.
     */
    private EditText editText;
    private TextView mConfirmRecieve; // 确认收货

    @Override
    protected int inflateContentView() {
        return R.layout.activity_stock_info;
    }

    /**
     * Starts with an empty title; initView sets the real one once flag is known.
     */
    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("");
    }

    /**
     * getIntentData must run first because initView reads flag and status. The fetch it starts
     * renders only in the response callback, which relies on initView having bound the views by
     * then.
     */
    @Override
    protected void onViewInitialized() {
        getIntentData();
        initView();
        setListener();
    }

    /**
     * Left empty because the request is started from getIntentData, where the endpoint is chosen.
     */
    @Override
    protected void performDataRequest() {
    }

    /**
     * Only these two views get this activity as listener here; back, cancel and update ids handled
     * in onClick must be wired elsewhere.
     */
    private void setListener() {
        layout_old_order.setOnClickListener(this);
        mConfirmRecieve.setOnClickListener(this);
    }


    /**
     * 进货单详情入口
     */
    private void getStockData() {

        // Shown before the request; both callbacks dismiss it, the success path in finally so a
        // parse error still closes it.
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("***id***" + id);
        map.put("id", id);
        callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // On failure the response body text is shown as the toast message.
                ToastUtil.showToast(getApplication(), arg2);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                System.out.println("******stockInfo1*****" + arg2);
                try {
                    // A malformed body throws JSONException, which is caught below; nothing is
                    // rendered in that case.
                    JSONObject jsonObject = new JSONObject(arg2);
                    if (jsonObject != null) {
                        // goodsList is replaced only when "details" exists; otherwise the previous
                        // list stays in place.
                        JSONArray jsonArray = jsonObject.optJSONArray("details");
                        if (jsonArray != null) {
                            goodsList = new ArrayList<GoodsInfo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setGoodsBrand(object.optString("goods_brand"));
                                goodsInfo.setGoodsName(object.optString("goods_name"));
                                // Unlike the optString calls around it, getString throws when
                                // "goods_speci" is absent, which aborts the whole parse before
                                // anything is rendered.
                                goodsInfo.setGoodsSpeci(object.getString("goods_speci"));
                                goodsInfo.setPurchase_num(object.optString("purchase_num"));
                                // optDouble yields NaN when the key is missing or not numeric.
                                goodsInfo.setPurchase_price(object.optDouble("purchase_price"));
                                goodsList.add(goodsInfo);
                            }
                        }


                        // When "supplier" is absent, wholesaleModel keeps its earlier value, which
                        // is null on first load, and setData then shows the default member label.
                        JSONObject object = jsonObject.optJSONObject("supplier");
                        if (object != null && !"null".equals(object)) {
                            wholesaleModel = new WholesaleModel();
                            wholesaleModel.setAddress(object.optString("address"));
                            wholesaleModel.setAreaId(object.optString("areaId"));
                            wholesaleModel.setId(object.optString("id"));
                            wholesaleModel.setPhone(object.optString("contactPhone"));
                            wholesaleModel.setName(object.optString("name"));
                            wholesaleModel.setContactName(object.optString("contactName"));
                            wholesaleModel.setRemark(object.optString("remark"));
                        }

                        JSONObject obj = jsonObject.optJSONObject("purchase");
                        purchase = new Purchase();
                        purchase.setCreditAmount(obj.optDouble("creditAmount"));
                        purchase.setFinalAmount(obj.optDouble("finalAmount"));
                        purchase.setId(obj.optString("id"));
                        purchase.setInsertTime(obj.optString("insertTime"));
                        // optString turns a JSON boolean true into "true", so both a boolean and
                        // the string "true" mark the order as credit; anything else, including a
                        // missing key, gives false.
                        if ("true".equals(obj.optString("isCredit"))) {
                            purchase.setIsCredit(true);
                        } else {
                            purchase.setIsCredit(false);
                        }
                        purchase.setMethod(obj.optString("method"));
                        purchase.setPurchaseNo(obj.optString("purchaseNo"));
                        purchase.setRemark(obj.optString("remark"));
                        // Status codes 1, 2 and 3 become the labels pending confirmation, awaiting
                        // receipt and received. Any other code leaves the status unset.
                        if ("1".equals(obj.optString("status"))) {
                            purchase.setStatus("待确定");
                        } else if ("2".equals(obj.optString("status"))) {
                            purchase.setStatus("待收货");
                        } else if ("3".equals(obj.optString("status"))) {
                            purchase.setStatus("已收货");
                        }
                        purchase.setSupplierId(obj.optString("supplierId"));
                        purchase.setTotalAmount(obj.optDouble("totalAmount"));
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Renders purchase and retail documents. It uses purchase for number, time, amounts and
     * method, wholesaleModel for the party shown, and goodsList for the rows. It expects the
     * fetcher to have set all three.
     */
    private void setData() {
        if (wholesaleModel != null) {
            // Purchase orders (flag 1) show the contact person; the other flags that reach here
            // show the party name.
            if (flag == 1) {
                mTv_name.setText(wholesaleModel.getContactName());
            } else {
                mTv_name.setText(wholesaleModel.getName());
            }
            mTv_phone.setText(wholesaleModel.getPhone());
            String address = wholesaleModel.getAddress();
            // The address comes from purchase, not from the supplier model. Only the retail
            // fetcher fills it, from the response's top-level "address", with "" when that is
            // empty or the text "null".
            if (TextUtil.isValidate(purchase.getAddress())) {
                mTv_address.setVisibility(View.VISIBLE);
                mTv_address.setText(purchase.getAddress());
            } else {
                mTv_address.setVisibility(View.GONE);
            }
        } else {
            // No customer object means a walk-in sale, labelled as a retail member.
            mTv_name.setText("零售会员");
        }
        // Purchase orders hide the status; retail orders show the label mapped by the fetcher.
        if (flag == 1) {
            mTv_status.setVisibility(View.GONE);
        } else {
            mTv_status.setText(purchase.getStatus());
            mTv_status.setVisibility(View.VISIBLE);
        }

        // The confirm-receipt button appears only for numbers starting "JY" whose status label is
        // awaiting receipt. Nothing here hides it, so in other cases it keeps the visibility set
        // by the layout.
        if (TextUtils.equals(purchase.getPurchaseNo().substring(0, 2), "JY") && TextUtils.equals(purchase.getStatus(), "待收货"))
            mConfirmRecieve.setVisibility(View.VISIBLE);

        mTv_order.setText(purchase.getPurchaseNo());
        mTv_time.setText(purchase.getInsertTime());
        mTv_remark.setText(purchase.getRemark());

        // settle is the final amount and debt the credit part of it.
        double settle = purchase.getFinalAmount();
        double debt = purchase.getCreditAmount();
        // Only the on-credit method shows the split. With final 100 and credit 30, debt shows
        // "30.00" and received shows "70.00". Other methods hide both rows.
        if ("赊账".equals(purchase.getMethod())) {
            // 赊账
            mTv_debt.setText(df.format(debt));
            mTv_received.setText(df.format(settle - debt));
        } else {
            layout_debt.setVisibility(View.GONE);
            layout_received.setVisibility(View.GONE);
        }

        mTv_settle.setText(df.format(settle));
        // num sums the item quantities. Each quantity must be an integer string, because
        // Integer.parseInt throws NumberFormatException on text like "2.5" or "", and the callback
        // only catches JSONException.
        int num = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            // One row per item is appended to mLayout_add_goods. In the retail path the
            // prescription layouts were added earlier by renderPrescriptionsListOnUI, so the rows
            // appear below them.
            View view = View.inflate(this, R.layout.item_goods, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_brand = (TextView) view.findViewById(R.id.tv_brand);
            TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView view1 = (TextView) view.findViewById(R.id.tv_update);
            final TextView tv_deliver = (TextView) view.findViewById(R.id.tv_deliver);
            GoodsInfo goodsInfo = goodsList.get(i);
            tv_name.setText(goodsInfo.getGoodsName());
            tv_brand.setText(goodsInfo.getGoodsBrand());
            // The delivered label is shown when the item's deliver flag is false; only the retail
            // fetcher sets that flag from "isDeliver".
            if (!goodsInfo.isDeliver()) {
                tv_deliver.setVisibility(View.VISIBLE);
                tv_deliver.setText("已送货");
            }
            double price = goodsInfo.getPurchase_price();
            tv_price.setText("¥" + DoubleUtils.getDoubleStr(price));
            tv_count.setText("x" + goodsInfo.getPurchase_num());
            tv_standard.setText(goodsInfo.getGoodsSpeci());
            mLayout_add_goods.addView(view);
            num += Integer.parseInt(goodsInfo.getPurchase_num());
        }
        // The total line adds prescription units to item units: prescriptions with number 2 plus
        // items of 3 and 1 give "共6件商品，合计：" next to the formatted total amount.
        double total = purchase.getTotalAmount();
        mTv_goods_sum.setText("¥" + df.format(total));
        mTv_goods_num.setText("共" + (mTotalPrescriptionCount + num) + "件商品，合计：");

        // The method text, such as the on-credit label, is shown as the settlement way.
        String method = purchase.getMethod();
        mTv_settle_way.setText(method);
        mTv_remark.setText(purchase.getRemark());
    }

    /*
     * 寄售数据
     * */
    private void setConsignData() {
        // For consignments the displayed name is the customer's "storeName" stored by
        // getConsignData.
        if (wholesaleModel != null) {
            mTv_name.setText(wholesaleModel.getName());
            mTv_phone.setText(wholesaleModel.getPhone());
            mTv_phone.setText(wholesaleModel.getPhone());
            String address = wholesaleModel.getAddress();

            // The address view is made visible first, then hidden when purchase already carries an
            // address. Otherwise it shows the region text from the area id followed by the street
            // address, or the region text alone when the street address is empty or "null".
            mTv_address.setVisibility(View.VISIBLE);

            if (purchase.getAddress() != null && !"".equalsIgnoreCase(purchase.getAddress()) && !"null".equalsIgnoreCase(purchase.getAddress())) {
                mTv_address.setVisibility(View.GONE);
            } else {
                if (address != null && !"".equalsIgnoreCase(address) && !"null".equalsIgnoreCase(address)) {
                    mTv_address.setText(CityServiceImpl.fetchCombinedFullAddress(wholesaleModel.getAreaId()) + address);
                } else {
                    mTv_address.setText(CityServiceImpl.fetchCombinedFullAddress(wholesaleModel.getAreaId()));
                }
            }
        }
        // Status 1 hides the settle row and repurposes the settlement-way row as a settlement
        // amount. Its text size is 17 converted from px to sp through DensityUtil.
        if (status == 1) {
            layoug_settle.setVisibility(View.GONE);
            text_settle_way.setText("结算金额");
            mTv_settle_way.setTextSize(DensityUtil.px2sp(getApplicationContext(),
                    (float) 17.0));
            mTv_settle_way.setText(DoubleUtils.getDoubleStr(purchase.getFinalAmount()));
            mTv_debt.setText(DoubleUtils.getDoubleStr(purchase.getCreditAmount()));
            text_received.setText("预收金额");
            mTv_received.setText(DoubleUtils.getDoubleStr(purchase.getPreAmount()));
        } else if (status == 2) {
            mTv_settle.setText(DoubleUtils.getDoubleStr(purchase.getFinalAmount()));
            text_detail.setVisibility(View.GONE);
            layout_settle_way.setVisibility(View.GONE);
            mTv_debt.setText(DoubleUtils.getDoubleStr(purchase.getCreditAmount()));
            text_received.setText("预收金额");
            mTv_received.setText(DoubleUtils.getDoubleStr(purchase.getPreAmount()));
        } else if (status == 3) {
            mTv_settle.setText(DoubleUtils.getDoubleStr(purchase.getFinalAmount()));
            text_detail.setVisibility(View.GONE);
            layout_settle_way.setVisibility(View.GONE);
            mTv_debt.setText(DoubleUtils.getDoubleStr(purchase.getCreditAmount()));
            text_received.setText("预收金额");
            mTv_received.setText(DoubleUtils.getDoubleStr(purchase.getPreAmount()));
        }
        // Status labels here come from the consignment mapping: awaiting consignment, in
        // consignment, returned.
        mTv_status.setText(purchase.getStatus());
        mTv_time.setText(purchase.getInsertTime());
        mTv_remark.setText(purchase.getRemark());

        // Builds the item rows and unit count the same way as setData, with the same
        // integer-quantity requirement.
        int num = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            View view = View.inflate(this, R.layout.item_goods, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_brand = (TextView) view.findViewById(R.id.tv_brand);
            TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView view1 = (TextView) view.findViewById(R.id.tv_update);
            final TextView tv_deliver = (TextView) view.findViewById(R.id.tv_deliver);
            GoodsInfo goodsInfo = goodsList.get(i);
            tv_name.setText(goodsInfo.getGoodsName());
            tv_brand.setText(goodsInfo.getGoodsBrand());
            if (!goodsInfo.isDeliver()) {
                tv_deliver.setVisibility(View.VISIBLE);
                tv_deliver.setText("已送货");
            }
            double price = goodsInfo.getPurchase_price();
            tv_price.setText("¥" + DoubleUtils.getDoubleStr(price));
            tv_count.setText("x" + goodsInfo.getPurchase_num());
            tv_standard.setText(goodsInfo.getGoodsSpeci());
            mLayout_add_goods.addView(view);
            num += Integer.parseInt(goodsInfo.getPurchase_num());
        }
        double total = purchase.getTotalAmount();
        mTv_goods_sum.setText("¥" + df.format(total));
        mTv_goods_num.setText("共" + (mTotalPrescriptionCount + num) + "件商品，合计：");
        mTv_remark.setText(purchase.getRemark());
    }

    /**
     * Renders a return (flag 3). Party and address come from the customer, status and settlement
     * from the original retail, and number, date, remark and totals from the return record.
     */
    private void setReturnData() {
        if (wholesaleModel != null) {
            mTv_name.setText(wholesaleModel.getName());
            mTv_phone.setText(wholesaleModel.getPhone());
            if (TextUtil.isValidate(wholesaleModel.getAddress())) {
                mTv_address.setVisibility(View.VISIBLE);
                mTv_address.setText(wholesaleModel.getAddress());
            } else
                mTv_address.setVisibility(View.GONE);

            // The customer's remark is shown first and then replaced by the purchase remark set at
            // the end of this method.
            mTv_remark.setText(wholesaleModel.getRemark());
        } else {
            mTv_name.setText("零售会员");
        }

        // The status shown is the original retail's, since getReturnData maps it from the retail
        // object.
        mTv_status.setText(purchase.getStatus());
        mTv_order.setText(purchase.getPurchaseNo());
        mTv_time.setText(purchase.getInsertTime());
        // settle is the original retail's final amount, which initView labels as the original
        // settlement amount. The refund shown under the actual-refund label is the return amount.
        double settle = purchase.getFinalAmount();
        double debt = purchase.getTotalAmount();

        mTv_debt.setText(df.format(purchase.getReturn_amount()));
        mTv_settle_way.setText(df.format(settle));
        int num = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            View view = View.inflate(this, R.layout.item_goods, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_brand = (TextView) view.findViewById(R.id.tv_brand);
            TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView view1 = (TextView) view.findViewById(R.id.tv_update);
            GoodsInfo goodsInfo = goodsList.get(i);
            tv_name.setText(goodsInfo.getGoodsName());
            tv_brand.setText(goodsInfo.getGoodsBrand());

            double price = goodsInfo.getPurchase_price();
            // Unlike the other renderers, the row price uses df, so 8 shows as "¥8.00".
            tv_price.setText("¥" + df.format(price));
            tv_count.setText("x" + goodsInfo.getPurchase_num());
            tv_standard.setText(goodsInfo.getGoodsSpeci());
            mLayout_add_goods.addView(view);
            num += Integer.parseInt(goodsInfo.getPurchase_num());
        }
        double total = purchase.getTotalAmount();
        mTv_goods_sum.setText("¥" + df.format(total));
        // The total line reads as a returned item count with the refund total, using the return
        // amount stored as totalAmount.
        mTv_goods_num.setText("共退货" + (mTotalPrescriptionCount + num) + "件商品，合计需退款：");
        mTv_remark.setText(purchase.getRemark());
    }

    /**
     * Reads the extras and routes by role and flag. For "bigb": 1 purchase, 2 or 4 retail, 7
     * consignment, 3 return. For "smallb": 1 purchase, 2, 4 or 6 retail, 3 return. Any other role
     * or flag starts no request and the screen stays unfilled; e.g. "bigb" with flag 4 posts to
     * server_queryWholesaleRetailById through getRetailData.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        status = intent.getIntExtra("data", 1);
        id = intent.getStringExtra("id");
        flag = intent.getIntExtra("flag", 1);
        // The role is read from the profile service, so the same flag maps to wholesale or store
        // endpoints.
        if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            if (flag == 1) {
                serverName = "server_queryWholesalePurchaseById";
                getStockData();
            } else if (flag == 2 || flag == 4) {
                serverName = "server_queryWholesaleRetailById";
                getRetailData();
            } else if (flag == 7) {
                serverName = "server_queryConsignDetail";
                getConsignData();
            } else if (flag == 3) {
                serverName = "server_queryWholesaleReturnById";
                getReturnData();
            }
        } else if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
            if (flag == 1) {
                serverName = "server_queryStorePurchaseById";
                getStockData();
            } else if (flag == 2 || flag == 6) {
                serverName = "server_queryStoreRetailById";
                getRetailData();
            } else if (flag == 3) {
                serverName = "server_queryStoreReturnById";
                getReturnData();
            } else if (flag == 4) {
                serverName = "server_queryStoreRetailById";
                getRetailData();
            }
        }
    }

    /*
     * 退货零售单
     * */
    @SuppressWarnings("deprecation")
    private void getReturnData() {
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("***id***" + id);
        map.put("returnId", id);
        callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                ToastUtil.showToast(getApplication(), arg2);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                System.out.println("******退货详情*****" + arg2);
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    if (jsonObject != null) {
                        // Prescriptions are parsed and rendered before the items, which puts them
                        // first in mLayout_add_goods. Parsing also adds their numbers to
                        // mTotalPrescriptionCount, which setReturnData uses.
                        List<DTOPrescription> list = parserPrescriptionsReturnFromJsonObject(jsonObject);

                        if (CollectionUtil.isValidate(list)) {
                            renderPrescriptionsListOnUI(list);
                        }

                        JSONArray jsonArray = jsonObject.optJSONArray("details");
                        // Missing amounts come back from optDouble as NaN, and NaN >= 0 is false,
                        // so they are not added to r_amount.
                        double r_amount = 0.0;
                        if (jsonArray != null) {
                            goodsList = new ArrayList<GoodsInfo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                GoodsInfo goodsInfo = new GoodsInfo();
                                if (object.optString("goodsBrand") != null) {
                                    goodsInfo.setGoodsBrand(object.optString("goodsBrand"));
                                } else {
                                    goodsInfo.setGoodsBrand("");
                                }
                                if (object.optString("goodsName") != null) {
                                    goodsInfo.setGoodsName(object.optString("goodsName"));
                                } else {
                                    goodsInfo.setGoodsName("");
                                }

                                if (object.optString("goodsSpeci") != null) {
                                    // getString still throws when "goodsSpeci" is absent, aborting
                                    // the parse through the catch below.
                                    goodsInfo.setGoodsSpeci(object.getString("goodsSpeci"));
                                } else {
                                    goodsInfo.setGoodsSpeci("");
                                }
                                if (object.optDouble("returnAmount") >= 0) {
                                    r_amount = r_amount + object.optDouble("returnAmount");
                                }
                                // 实际退货数量
                                goodsInfo.setPurchase_num(object.optString("returnNum"));
                                // 退货单价
                                goodsInfo.setPurchase_price(object.optDouble("returnPrice"));
                                goodsList.add(goodsInfo);
                            }
                        }

                        // The return record's key depends on role: "storeReturn" for "smallb",
                        // "wholesaleReturn" for "bigb".
                        JSONObject object = null;
                        if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
                            object =  jsonObject.optJSONObject("storeReturn");
                        } else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
                            object =  jsonObject.optJSONObject("wholesaleReturn");
                        }

                        // 无原始订单号则不显示原单入口
                        if (TextUtils.isEmpty(object.optString("storeRetail")))
                            layout_old_order.setVisibility(View.GONE);

                        // The name is read from the key "customerNme", spelled as the response
                        // sends it; the retail fetcher reads the same key.
                        JSONObject obj = jsonObject.optJSONObject("customer");
                        if (obj != null && !"null".equals(obj)) {
                            wholesaleModel = new WholesaleModel();
                            wholesaleModel.setFullAddress(obj.optString("fullAddress"));
                            wholesaleModel.setAddress(obj.optString("address"));
                            wholesaleModel.setAreaId(obj.optString("areaId"));
                            wholesaleModel.setId(obj.optString("id"));
                            wholesaleModel.setPhone(obj.optString("customerPhone"));
                            wholesaleModel.setName(obj.optString("customerNme"));
                        }

                        // The original retail record is keyed "storeRetail" or "wholesaleRetail"
                        // by role, and supplies the credit, discount, delivery, final amount,
                        // method and status.
                        JSONObject retailJson = null;
                        if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
                            retailJson = jsonObject.optJSONObject("storeRetail");
                        } else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
                            retailJson = jsonObject.optJSONObject("wholesaleRetail");
                        }

                        purchase = new Purchase();
                        // Return amount and total both come from the return record's
                        // "returnAmount", while the other amounts come from the retail record.
                        purchase.setReturn_amount(object.optDouble("returnAmount"));
                        purchase.setCreditAmount(retailJson.optDouble("creditAmount"));
                        purchase.setDiscontAmount(retailJson.optDouble("discontAmount"));
                        purchase.setDeliver(retailJson.optBoolean("deliver"));
                        purchase.setFinalAmount(retailJson.optDouble("finalAmount"));
                        // The document id is replaced by the retail id, which the old-order click
                        // passes on with flag 2 to open the original sale.
                        id = retailJson.optString("id");
                        purchase.setInsertTime(object.optString("returnDate"));
                        purchase.setMethod(retailJson.optString("method"));
                        purchase.setRemark(object.optString("remark"));
                        if ("1".equals(retailJson.optString("status"))) {
                            purchase.setStatus("待确定");
                        } else if ("2".equals(retailJson.optString("status"))) {
                            purchase.setStatus("待收货");
                        } else if ("3".equals(retailJson.optString("status"))) {
                            purchase.setStatus("已收货");
                        }
                        purchase.setPurchaseNo(object.optString("returnNo"));
                        purchase.setTotalAmount(object.optDouble("returnAmount"));

                        setReturnData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps "prescriptionReturn" entries into DTOs. The client count is the actual returned number,
     * and the price starts as the total amount, which renderPrescriptionsListOnUI later turns into
     * a per-unit price.
     */
    private List<DTOPrescription> parserPrescriptionsReturnFromJsonObject(JSONObject json) {

        List<DTOPrescription> prescriptionList = new ArrayList<>();

        JSONArray jsonArray = json.optJSONArray("prescriptionReturn");
        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject detailObj = jsonArray.optJSONObject(i);
                DTOPrescription prescriptionDTO = new DTOPrescription();

                prescriptionDTO.setPrescriptionId(detailObj.optString("prescriptionId"));
                prescriptionDTO.setPrescriptionTotalAmount(detailObj.optDouble("prescriptionTotalAmount"));
                prescriptionDTO.setPrescriptionName(detailObj.optString("prescriptionName"));
                prescriptionDTO.setActNumber(detailObj.optInt("actNumber"));
                prescriptionDTO.setNumber(detailObj.optInt("number"));
                // This client count is overwritten with "number" when the prescription is
                // rendered.
                prescriptionDTO.setClientCount(prescriptionDTO.getActNumber());
                prescriptionDTO.setPrescriptionSpecName(detailObj.optString("prescriptionSpecName"));

                // 处方价格
                prescriptionDTO.setPrescriptionPrice(prescriptionDTO.getPrescriptionTotalAmount());

                prescriptionDTO.setGoodsTypeNumber(detailObj.optString("goodsTypeNumber"));
                JSONArray goodsDetailsArray = detailObj.optJSONArray("detail");
                if (goodsDetailsArray != null) {
                    prescriptionDTO.setDetail(parserGoodsReturnDetailsFormJsonArray(goodsDetailsArray));
                }

                // Each prescription's "number" is added to the shared count, so the returned-items
                // line counts prescription units along with item units.
                mTotalPrescriptionCount += prescriptionDTO.getNumber();

                prescriptionList.add(prescriptionDTO);
            }
        }

        return prescriptionList;
    }

    /**
     * Maps one prescription's return lines: "returnPrice" becomes the sale price and "returnNum"
     * the client count. The spec key is "goodsSpeci" here, while the retail version reads
     * "goodsSpec".
     */
    private List<DTOPrescription.DTOPrescriptionGoods> parserGoodsReturnDetailsFormJsonArray(JSONArray jsonArray) {

        List<DTOPrescription.DTOPrescriptionGoods> goodsList = new ArrayList<>();

        int goodsCount = jsonArray.length();
        for (int index = 0; index < goodsCount; index++) {
            JSONObject goodsObj = jsonArray.optJSONObject(index);
            DTOPrescription.DTOPrescriptionGoods goodsDTO = new DTOPrescription.DTOPrescriptionGoods();

            goodsDTO.setGoodsId(goodsObj.optString("goodsId"));
            goodsDTO.setGoodsBrand(goodsObj.optString("goodsBrand"));
            goodsDTO.setGoodsName(goodsObj.optString("goodsName"));
            goodsDTO.setGoodsSpec(goodsObj.optString("goodsSpeci"));
            goodsDTO.setGoodsOutputSale(goodsObj.optDouble("returnPrice"));
            goodsDTO.setGoodsNumber(goodsObj.optInt("goodsNumber"));
            goodsDTO.setClientCount(goodsObj.optInt("returnNum"));

            goodsList.add(goodsDTO);
        }
        return goodsList;
    }

    /*
       * 寄售单详情
       * */
    @Deprecated
    private void getConsignData() {
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("***id***" + id);
        System.out.println("*****serverName***" + serverName);
        map.put("consignId", id);
        callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                ToastUtil.showToast(getApplication(), arg2);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                System.out.println("******stockInfo2*****" + arg2);
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.optJSONArray("goods");
                        if (jsonArray != null) {
                            goodsList = new ArrayList<GoodsInfo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setGoodsBrand(object.optString("goods_brand"));
                                goodsInfo.setGoodsName(object.optString("goods_name"));
                                goodsInfo.setGoodsSpeci(object.getString("goods_speci"));
                                goodsInfo.setPurchase_num(object.optString("consign_num"));
                                goodsInfo.setPurchase_price(object.optDouble("consign_price"));
                                // actNum and the detail id are kept for returnConsignData, which
                                // sends them back as return quantity and detail reference.
                                goodsInfo.setActNum(object.optString("act_consign_num"));
                                goodsInfo.setId(object.optString("detailid"));
                                goodsInfo.setGoodsId(object.optString("goodsid"));
                                goodsList.add(goodsInfo);
                            }
                        }


                        JSONObject object = jsonObject.optJSONObject("customer");
                        if (object != null && !"null".equals(object)) {
                            wholesaleModel = new WholesaleModel();
                            wholesaleModel.setAddress(object.optString("address"));
                            wholesaleModel.setAreaId(object.optString("areaId"));
                            wholesaleModel.setId(object.optString("id"));
                            wholesaleModel.setPhone(object.optString("customerPhone"));
                            wholesaleModel.setName(object.optString("storeName"));
                            wholesaleModel.setRemark(object.optString("remark"));
                            // getDouble throws when "amount" is missing, which aborts the parse
                            // and leaves the screen unrendered.
                            wholesaleModel.setAmount(object.getDouble("amount"));
                        }

                        JSONObject obj = jsonObject.optJSONObject("consign");
                        purchase = new Purchase();
                        // The address sits at the top level of the response; empty or the text
                        // "null" is stored as "".
                        if (!TextUtils.isEmpty(jsonObject.optString("address")) && !"null".equalsIgnoreCase(jsonObject.optString("address"))) {
                            purchase.setAddress(jsonObject.optString("address"));
                        } else {
                            purchase.setAddress("");
                        }
                        purchase.setCreditAmount(obj.optDouble("creditAmount"));
                        purchase.setDiscontAmount(obj.optDouble("discontAmount"));
                        purchase.setDeliver(obj.optBoolean("deliver"));
                        purchase.setFinalAmount(obj.optDouble("finalAmount"));
                        purchase.setPreAmount(obj.optDouble("preAmount"));
                        purchase.setId(obj.optString("id"));
                        purchase.setInsertTime(obj.optString("insertTime"));
                        purchase.setMethod(obj.optString("method"));
                        purchase.setRemark(obj.optString("remark"));
                        // The customer id and wholesale id are stored for returnConsignData's
                        // request header.
                        purchase.setStoreId(obj.optString("wholesaleCustomer"));
                        purchase.setSupplierId(obj.optString("wholesaleId"));
                        // Consignment codes 1, 2 and 3 become awaiting consignment, in consignment
                        // and returned.
                        if ("1".equals(obj.optString("status"))) {
                            purchase.setStatus("待寄售");
                        } else if ("2".equals(obj.optString("status"))) {
                            purchase.setStatus("寄售中");
                        } else if ("3".equals(obj.optString("status"))) {
                            purchase.setStatus("已退还");
                        }
                        purchase.setPurchaseNo(obj.optString("consignNo"));
                        purchase.setTotalAmount(obj.optDouble("consignAmount"));

                        setConsignData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * Loads a retail sale (flag 2, 4 or 6) by posting {"id": id}. The payload sits under "result";
     * nothing is rendered when that is absent or when it has no "retail" object.
     */
    private void getRetailData() {
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("***id***" + id);
        System.out.println("*****serverName***" + serverName);
        map.put("id", id);
        callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                ToastUtil.showToast(getApplication(), arg2);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject json = new JSONObject(arg2);
                    JSONObject returnJsonObject = json.optJSONObject("result");
                    if (returnJsonObject != null) {
                        boolean isCanCancel = returnJsonObject.optBoolean("canCancel");

                        // Prescriptions are rendered before the items so they appear above the
                        // item rows that setData adds.
                        List<DTOPrescription> dtoPrescriptionList = parserPrescriptionsRetailFromJsonObject(returnJsonObject);
                        if (CollectionUtil.isValidate(dtoPrescriptionList)) {
                            renderPrescriptionsListOnUI(dtoPrescriptionList);
                        }

                        JSONArray jsonArray = returnJsonObject.optJSONArray("details");
                        if (jsonArray != null) {
                            goodsList = new ArrayList<GoodsInfo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setGoodsBrand(object.optString("goodsBrand"));
                                goodsInfo.setGoodsName(object.optString("goodsName"));
                                goodsInfo.setGoodsSpeci(object.getString("goodsSpeci"));
                                goodsInfo.setPurchase_num(object.optString("retailNum"));
                                goodsInfo.setPurchase_price(object.optDouble("retailPrice"));
                                goodsInfo.setActNum(object.optString("actRetailNum"));
                                // The per-item deliver flag read here decides whether setData
                                // shows the delivered label.
                                goodsInfo.setDeliver(object.optBoolean("isDeliver"));
                                goodsList.add(goodsInfo);
                            }
                        }


                        JSONObject obj = returnJsonObject.optJSONObject("customer");
                        if (obj != null && !"null".equals(obj)) {
                            wholesaleModel = new WholesaleModel();
                            wholesaleModel.setAddress(obj.optString("address"));
                            wholesaleModel.setAreaId(obj.optString("areaId"));
                            wholesaleModel.setId(obj.optString("id"));
                            wholesaleModel.setPhone(obj.optString("customerPhone"));
                            wholesaleModel.setName(obj.optString("customerNme"));
                            wholesaleModel.setRemark(obj.optString("remark"));
                            // getDouble throws when "amount" is missing, aborting the parse.
                            wholesaleModel.setAmount(obj.getDouble("amount"));
                        }

                        JSONObject rObj = returnJsonObject.optJSONObject("retail");
                        purchase = new Purchase();
                        if (!TextUtils.isEmpty(returnJsonObject.optString("address")) && !"null".equalsIgnoreCase(returnJsonObject.optString("address"))) {
                            purchase.setAddress(returnJsonObject.optString("address"));
                        } else {
                            purchase.setAddress("");
                        }
                        if (rObj != null) {
                            // Amounts are read as strings: "" (which optString returns for a
                            // missing key) becomes 0, otherwise Double.valueOf parses it, e.g.
                            // "12.5" gives 12.5.
                            purchase.setCreditAmount(TextUtils.isEmpty(rObj.optString("creditAmount")) ? 0 : Double.valueOf(rObj.optString("creditAmount")));
                            purchase.setDiscontAmount(TextUtils.isEmpty(rObj.optString("discontAmount")) ? 0 : Double.valueOf(rObj.optString("discontAmount")));
                            purchase.setDeliver(rObj.optBoolean("deliver"));
                            purchase.setFinalAmount(TextUtils.isEmpty(rObj.optString("finalAmount")) ? 0 : Double.valueOf(rObj.optString("finalAmount")));
                            purchase.setId(rObj.optString("id"));
                            purchase.setInsertTime(rObj.optString("insertTime"));
                            purchase.setMethod(rObj.optString("method"));
                            purchase.setRemark(rObj.optString("remark"));
                            if ("1".equals(rObj.optString("status"))) {
                                purchase.setStatus("待确定");
                            } else if ("2".equals(rObj.optString("status"))) {
                                purchase.setStatus("待收货");
                            } else if ("3".equals(rObj.optString("status"))) {
                                purchase.setStatus("已收货");
                            }
                            purchase.setPurchaseNo(rObj.optString("retailNo"));
                            purchase.setTotalAmount(TextUtils.isEmpty(rObj.optString("retailAmount")) ? 0 : Double.valueOf(rObj.optString("retailAmount")));
                            // setData runs only inside this branch, so a response without "retail"
                            // leaves just the prescriptions on screen.
                            setData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds one GoodsPrescriptionLayout per prescription to mLayout_add_goods. It edits each DTO
     * first, appending a delivered tag to the name when its deliver flag is false and turning the
     * total price into a per-unit price.
     */
    private void renderPrescriptionsListOnUI(List<DTOPrescription> dtoPrescriptionList) {
        for (DTOPrescription prescriptionDTO : dtoPrescriptionList) {
            GoodsPrescriptionLayout goodsPrescriptionLayout = new GoodsPrescriptionLayout(this);

            if (!prescriptionDTO.isDeliver()) {
                prescriptionDTO.setPrescriptionName(prescriptionDTO.getPrescriptionName() + "[已送货]");
            } else {
                prescriptionDTO.setPrescriptionName(prescriptionDTO.getPrescriptionName());
            }

            double totalPrice = prescriptionDTO.getPrescriptionTotalAmount();

            // Unit price is the total divided by the number, passed through NumberUtils: total 90
            // with number 3 gives 30.
            double singlePrice = NumberUtils.parseFormat2Double(totalPrice / prescriptionDTO.getNumber());
            prescriptionDTO.setPrescriptionPrice(singlePrice);
            // The client count is reset to "number", replacing the actual-number value the return
            // parser set.
            prescriptionDTO.setClientCount(prescriptionDTO.getNumber());

            goodsPrescriptionLayout.bindData(prescriptionDTO, false);

            mLayout_add_goods.addView(goodsPrescriptionLayout);
        }
    }

    /**
     * Maps "prescriptionRetailDetail" entries into DTOs with client count equal to "number" and
     * the delivery flag from "isDeliver". Each number is added to mTotalPrescriptionCount for
     * setData's total line.
     */
    private List<DTOPrescription> parserPrescriptionsRetailFromJsonObject(JSONObject json) {

        List<DTOPrescription> prescriptionList = new ArrayList<>();

        JSONArray jsonArray = json.optJSONArray("prescriptionRetailDetail");
        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject detailObj = jsonArray.optJSONObject(i);
                DTOPrescription prescriptionDTO = new DTOPrescription();

                prescriptionDTO.setPrescriptionId(detailObj.optString("prescriptionId"));
                prescriptionDTO.setPrescriptionTotalAmount(detailObj.optDouble("prescriptionTotalAmount"));
                prescriptionDTO.setPrescriptionName(detailObj.optString("prescriptionName"));
                prescriptionDTO.setNumber(detailObj.optInt("number"));
                prescriptionDTO.setClientCount(prescriptionDTO.getNumber());
                prescriptionDTO.setPrescriptionSpecName(detailObj.optString("prescriptionSpecName"));

                // 处方价格
                prescriptionDTO.setPrescriptionPrice(prescriptionDTO.getPrescriptionTotalAmount());

                prescriptionDTO.setGoodsTypeNumber(detailObj.optString("goodsTypeNumber"));
                prescriptionDTO.setDeliver(detailObj.optBoolean("isDeliver")); // 是否配送

                JSONArray goodsDetailsArray = detailObj.optJSONArray("detail");
                if (goodsDetailsArray != null) {
                    prescriptionDTO.setDetail(parserGoodsDetailsFormJsonArray(goodsDetailsArray));
                }

                mTotalPrescriptionCount += prescriptionDTO.getNumber();

                prescriptionList.add(prescriptionDTO);
            }
        }

        return prescriptionList;
    }


    /**
     * Maps one prescription's retail lines: "retailPrice" becomes the sale price and "retailNum"
     * the client count.
     */
    private List<DTOPrescription.DTOPrescriptionGoods> parserGoodsDetailsFormJsonArray(JSONArray jsonArray) {

        List<DTOPrescription.DTOPrescriptionGoods> goodsList = new ArrayList<>();

        int goodsCount = jsonArray.length();
        for (int index = 0; index < goodsCount; index++) {
            JSONObject goodsObj = jsonArray.optJSONObject(index);
            DTOPrescription.DTOPrescriptionGoods goodsDTO = new DTOPrescription.DTOPrescriptionGoods();

            goodsDTO.setGoodsBrand(goodsObj.optString("goodsBrand"));
            goodsDTO.setGoodsName(goodsObj.optString("goodsName"));
            goodsDTO.setGoodsSpec(goodsObj.optString("goodsSpec"));
            goodsDTO.setGoodsOutputSale(goodsObj.optDouble("retailPrice"));
            goodsDTO.setGoodsNumber(goodsObj.optInt("goodsNumber"));
            goodsDTO.setClientCount(goodsObj.optInt("retailNum"));

            goodsList.add(goodsDTO);
        }

        return goodsList;
    }

    /**
     * Binds every view and sets the title per flag. Because it runs after getIntentData, flag and
     * status already hold the intent values here.
     */
    private void initView() {
        text_list = (TextView) findViewById(R.id.text_list);
        mText_order = (TextView) findViewById(R.id.text_order);
        mTv_order = (TextView) findViewById(R.id.tv_order);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mImg_head = (ImageView) findViewById(R.id.img_head);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mTv_status = (TextView) findViewById(R.id.tv_status);
        mLayout_add_goods = (LinearLayout) findViewById(R.id.layout_add_goods);
        mTv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        mTv_goods_sum = (TextView) findViewById(R.id.tv_goods_sum);
        layoug_settle = (LinearLayout) findViewById(R.id.layoug_settle);
        mTv_settle = (TextView) findViewById(R.id.tv_settle);
        mTv_settle_way = (TextView) findViewById(R.id.tv_settle_way);
        text_settle_way = (TextView) findViewById(R.id.text_settle_way);
        text_detail = (TextView) findViewById(R.id.text_detail);
        layout_settle_way = (LinearLayout) findViewById(R.id.layout_settle_way);
        mTv_received = (TextView) findViewById(R.id.tv_received);
        text_received = (TextView) findViewById(R.id.text_received);
        layout_received = (LinearLayout) findViewById(R.id.layout_received);
        mTv_debt = (TextView) findViewById(R.id.tv_debt);
        text_debt = (TextView) findViewById(R.id.text_debt);
        layout_debt = (LinearLayout) findViewById(R.id.layout_debt);
        mTv_remark = (TextView) findViewById(R.id.tv_remark);
        layout_old_order = (LinearLayout) findViewById(R.id.layout_old_order);
        tv_old_order = (TextView) findViewById(R.id.tv_old_order);
        mConfirmRecieve = (TextView) findViewById(R.id.tv_confirm_receieve);
        if (flag == 1) {
            super.configNavigationMenu("进货订单详情");
        } else if (flag == 2 || flag == 6) {
            super.configNavigationMenu("订单详情");
        } else if (flag == 3) {
            super.configNavigationMenu("退货订单详情");
            mText_order.setText("退货单号");
            text_list.setText("退货商品列表");
            text_detail.setText("退款明细");
            text_debt.setText("实际退款");
            text_settle_way.setText("原单结算金额");
            layoug_settle.setVisibility(View.GONE);
            layout_received.setVisibility(View.GONE);
            layout_old_order.setVisibility(View.VISIBLE);
        } else if (flag == 4) {
            super.configNavigationMenu("订单详情");
        } else if (flag == 7) {
            super.configNavigationMenu("订单详情");
            if (status != 1 && status != 2) {
                layout_old_order.setVisibility(View.VISIBLE);
                tv_old_order.setText("退还记录");
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            // The back ids come from another module's R class, so they are matched separately from
            // this module's ids.
            case com.lannoren.android.R.id.img_back:
            case com.lannoren.android.R.id.tv_back:
                finish();
                break;
            // Opens a new instance of this screen for the current id with flag 2 and closes this
            // one. In the return path id holds the retail id by this point. No "data" extra is
            // passed, so the new screen's status defaults to 1.
            case R.id.layout_old_order:
                if (flag != 7) {
                    it = new Intent(this, StockInfoActivity.class);
                    it.putExtra("id", id);
                    it.putExtra("flag", 2); // 2:查看零售单详情
                    startActivity(it);
                    finish();
                }
                break;
            // Confirms receipt of the current order with the code "3", which the parsers map to
            // the received label. On success the screen closes; on error the message is toasted.
            case R.id.tv_confirm_receieve: {//确认收货
                QuickClickInterceptor.interceptQuickClick(v);

                RestApi.get().confirmReceiveRetail("3", purchase.getId(), new RequestCallback<Object>() {

                    @Override
                    public void onSuccess(Object tag, Object dto) {
                        StockInfoActivity.this.finish();
                        StockInfoActivity.this.dismissLoadingProgress();
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        ToastUtil.showToast(StockInfoActivity.this, errMsg);
                    }
                });
            }
            break;
            // Closes the price popup; dialog is only set once tv_update has been clicked.
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            // Builds the price popup for the item whose index is stored in the clicked view's tag.
            // It shows unit price, quantity and subtotal; price 12.5 with quantity "4" gives a
            // subtotal of 50.
            case R.id.tv_update:
                dialog = new Dialog(this, com.lannoren.android.R.style.MyDialogStyleBottom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = View.inflate(this, R.layout.dialog_update_price, null);
                editText = (EditText) view.findViewById(R.id.filter_edit);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                double price = goodsList.get((int) v.getTag()).getPurchase_price();
                tv_price.setText("单价：¥" + TextUtil.getDoubleFormat(price) + "/瓶");
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
                String num = goodsList.get((int) v.getTag()).getPurchase_num();
                tv_num.setText("数量：" + num + "瓶");
                double sum = price * Integer.parseInt(num);
                TextView tv_sum = (TextView) view.findViewById(R.id.tv_sum);
                tv_sum.setText("小计：¥" + TextUtil.getDoubleFormat(sum));
                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(this);
                tv_confirm.setOnClickListener(this);
                dialog.setContentView(view);
                dialog.show();
                break;
        }
    }

    /**
     * Posts a consignment return with two form fields holding JSON text. "consignReturn" is the
     * header built from purchase, and "returnDetail" has one entry per item with the actual
     * consigned quantity as return number. The activity finishes only when successCode equals
     * "consignreturn001".
     */
    private void returnConsignData() {
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();

        Map<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("wholesaleConsign", purchase.getId());
        headMap.put("wholesaleCustomer", purchase.getStoreId());
        headMap.put("remark", purchase.getId());
        headMap.put("returnAmount", purchase.getFinalAmount());
        headMap.put("wholesaleId", purchase.getSupplierId());
        map.put("consignReturn", new JSONObject(headMap).toString());

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsInfo goodsInfo = goodsList.get(i);
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("consignRetailDetail", goodsInfo.getId());
            // actNum must be an integer string; with actNum "3" and price 8.5 the line amount is
            // 25.5.
            map1.put("returnNum", Integer.parseInt(goodsInfo.getActNum()));
            map1.put("returnPrice", goodsInfo.getPurchase_price());
            map1.put("returnAmount", Integer.parseInt(goodsInfo.getActNum()) * goodsInfo.getPurchase_price());
            map1.put("goodsId", goodsInfo.getGoodsId());
            list.add(map1);
        }

        map.put("returnDetail", new JSONArray(list).toString());

        callServerHttp.serverPostMapText("server_mergeConsignReturn", map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // A failed request only closes the loading dialog, without a message.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                System.out.println("****寄售退货****" + arg2);
                try {
                    JSONObject json = new JSONObject(arg2);
                    if ("consignreturn001".equals(json.optString("successCode"))) {
                        Toast.makeText(getApplicationContext(), json.optString("successMsg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }
            }

        });
    }

    /**
     * Posts a status change for the current document. The id key is "consignId" for flag 7 and
     * "retailId" otherwise. The endpoint is the consignment or wholesale retail one for "bigb",
     * and the store retail one for every other role.
     */
    private void setStatus(int mStatus) {
        loadingDialog = CustomLoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("*****retailId*****" + purchase.getId());
        if (flag == 7) {
            map.put("consignId", purchase.getId());
        } else {
            map.put("retailId", purchase.getId());
        }
        map.put("status", mStatus);
        String server;
        if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            if (flag == 7) {
                server = "server_mergeConsignStatus";
            } else {
                server = "server_setWholesaleRetailStatus";
            }
        } else {
            server = "server_setStoreRetailStatus";
        }
        callServerHttp.serverPostMapText(server, map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                ToastUtil.showToast(getApplication(), arg2);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                System.out.println("***修改订单状态***" + arg2);
                try {
                    JSONObject json = new JSONObject(arg2);
                    // Any of three success codes toasts the success message and closes the screen;
                    // any other response toasts "errorMsg" and stays open.
                    if ("storeretail003".equals(json.optString("successCode"))
                            || "wholesaleretail003".equals(json.optString("successCode"))
                            || "msg003".equals(json.optString("successCode"))) {
                        Toast.makeText(StockInfoActivity.this, json.optString("successMsg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(StockInfoActivity.this, json.optString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog.dismiss();
                }

            }

        });
    }

}
