/*
 * Lets the user publish a new hot-sale prescription or edit an existing one. onViewInitialized
 * reads the "add" extra and picks a mode. In new mode the user picks a prescription through
 * ModulePrescriptionActivity, and onActivityResult then loads its details with getPresDataNew and
 * its delivery options with getDeliveryList. In edit mode getPresDetail loads the saved record for
 * the "prescriptionId" extra and locks the name. Both load paths fill the same views and set
 * mPriceStr and mDeliveryList, which hidePrize and chooseDelivery need before they act. submit
 * checks the name and main-function field, posts a HotPresEdit as JSON and, on a success message,
 * returns RESULT_OK.
 */
package com.lannoren.android.module.operation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.entity.pres.Goods;
import com.lannoren.android.module.operation.entity.pres.HotPresEdit;
import com.lannoren.android.module.operation.entity.pres.PresDetail;
import com.lannoren.android.module.work.prescription.ModulePrescriptionActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.selectitem.SelectItemActivity;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热卖配方编辑
 */
public class HotPresEditingActivity extends BasicActivity {

    @BindView(R.id.arrow1)
    ImageView mArrow1;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.spec)
    TextView mSpec;
    @BindView(R.id.price)
    TextView mPriceText;
    @BindView(R.id.hidePrice)
    TextView mHidePrice;
    @BindView(R.id.delivery)
    TextView mDelivery;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.description)
    EditText mDescription;
    @BindView(R.id.instruction)
    EditText mInstruction;
    @BindView(R.id.layout_goods)
    LinearLayout mLayoutGoods;

    /**
     * Set once from the "add" extra and read only in onViewInitialized; true means a new entry,
     * where prescriptionId stays null until a prescription is chosen.
     */
    private boolean mAddNew;// 新增、编辑

    /**
     * Request codes that onActivityResult uses to tell the prescription pick apart from the
     * delivery pick.
     */
    private static final int REQUEST_CODE_CHOOSE_PRES = 102;//选择配方
    private static final int REQUEST_CODE_ITEM_DELIVERY = 103;//送货条件

    /**
     * Record loaded in edit mode; it stays null in new mode.
     */
    private PresDetail mPresDetail;
    /**
     * Whether the price is masked; hidePrize toggles it, getPresDetail presets it from the record,
     * and submit sends it as salepriceHid.
     */
    private boolean mIsHidePrice;
    /**
     * Formatted sale price, kept apart from the shown text so the mask can be undone; hidePrize
     * does nothing while this is null, that is, before any details load.
     */
    private String mPriceStr;
    private List<Goods> mGoodsList;
    /**
     * Sent as the entry id on submit: it comes from the intent in edit mode, or from the chosen
     * prescription in new mode.
     */
    private String prescriptionId; // 配方ID
    /**
     * Options passed to SelectItemActivity; while this is null, chooseDelivery ignores clicks.
     */
    private ArrayList<String> mDeliveryList;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_hot_pres_edit;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("热卖配方编辑");
    }

    @Override
    protected void onViewInitialized() {
        mAddNew = getIntent().getBooleanExtra("add", false);
        if (mAddNew) {
            // New mode shows the placeholder name, and submit refuses to post while the name still
            // shows it.
            mSubmit.setText("发    布");
            //配方名称请选择
            mName.setText("请选择");
        } else {
            prescriptionId = getIntent().getStringExtra("prescriptionId");
            getPresDetail();
            mSubmit.setText("保存修改");
        }
    }

    @Override
    protected void performDataRequest() {

    }

    /**
     * 获取送货条件下拉框数据
     */
    protected void getDeliveryList(String prescriptionId) {
        // The request carries only the dictionary type code, not the prescription id.
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("typeCode", "deliveryTerms");
        callServerHttp.serverPostMapText(
                "server_getWccDictionList",
                map,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray jsonArray = jsonObject.optJSONArray("deliveryTerms");
                            // A new list replaces any earlier one, so picking another prescription
                            // does not append duplicate options.
                            mDeliveryList = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mDeliveryList.add(jsonArray.getString(i));
                            }

                            // The first option becomes the shown default until the user picks
                            // another.
                            mDelivery.setText(mDeliveryList.get(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }
                });
    }

    /**
     * Loads a prescription chosen in new mode and fills the name, spec, price, main-function text
     * and goods rows; the loading indicator is dismissed on both success and error.
     */
    protected void getPresDataNew(String prescriptionId) {
        this.showLoadingProgress();
        RestApi.get().queryStorePrescription(prescriptionId, new RequestCallback<DTOPrescription>() {
            @Override
            public void onSuccess(Object tag, DTOPrescription result) {
                dismissLoadingProgress();
                if (result != null) {
                    mName.setText(result.getPrescriptionName());
                    // The spec name gets a per-set suffix, so "500g" is shown as "500g／套".
                    mSpec.setText(String.format("%s／套", result.getPrescriptionSpecName()));
                    mPriceText.setText(TextUtil.getDoubleFormat2(Double.valueOf(result.getSalePrice())));
                    mDescription.setText(result.getDescription());

                    // Kept apart from the shown text so hidePrize can restore it after masking.
                    mPriceStr = TextUtil.getDoubleFormat2(result.getSalePrice());
                    // The price toggle, both text fields and the delivery row are made usable only
                    // once a prescription has loaded.
                    mHidePrice.setVisibility(View.VISIBLE);
                    mDescription.setEnabled(true);
                    mInstruction.setEnabled(true);
                    mDelivery.setVisibility(View.VISIBLE);
                    // This list is local; the mGoodsList field is set only by getPresDetail.
                    List<DTOPrescription.DTOPrescriptionGoods> mGoodsList = result.getDetail();
                    // Clearing first lets a later selection replace the previous goods rows
                    // instead of adding to them.
                    mLayoutGoods.removeAllViews();
                    for (DTOPrescription.DTOPrescriptionGoods goods : mGoodsList) {
                        // Each goods item gets its own row with brand and name; attachToRoot is
                        // false, so the addView below attaches the row exactly once.
                        final View view = LayoutInflater.from(HotPresEditingActivity.this).inflate(R.layout.item_hot_pres_goods, mLayoutGoods, false);
                        TextView registration = (TextView) view.findViewById(R.id.name_registration);
                        TextView ingredients = (TextView) view.findViewById(R.id.name_ingredients);
                        registration.setText(goods.getGoodsBrand());
                        ingredients.setText(goods.getGoodsName());

                        mLayoutGoods.addView(view);
                    }
                }
            }

            @Override
            public void onResponseError(int responseCode, String responseMsg) {
                ToastUtil.showToast(getApplicationContext(), "获取套餐详情失败");
                dismissLoadingProgress();
            }
        });
    }

    @OnClick(R.id.name)
    public void selectGoods(View view) {
        // The "choose" flag opens the prescription list for picking, and the pick comes back in
        // onActivityResult under REQUEST_CODE_CHOOSE_PRES.
        Intent i = new Intent(this, ModulePrescriptionActivity.class);
        i.putExtra("choose", true);
        startActivityForResult(i, REQUEST_CODE_CHOOSE_PRES);
    }

    @OnClick(R.id.delivery)
    public void chooseDelivery(View view) {
        // A null list means no prescription details have loaded yet, so the click is ignored.
        if (mDeliveryList != null) {
            Intent intent = new Intent(this, SelectItemActivity.class);
            intent.putExtra("data", mDeliveryList);
            intent.putExtra("title", "选择送货条件");
            startActivityForResult(intent, REQUEST_CODE_ITEM_DELIVERY);
        }
    }

    /**
     * 隐藏套餐价格
     */
    @OnClick(R.id.hidePrice)
    public void hidePrize(View view) {
        // There is nothing to mask until a price has loaded.
        if (mPriceStr != null) {
            if (!mIsHidePrice) {
                mIsHidePrice = true;
                mHidePrice.setText("已隐藏");
                mHidePrice.setTextColor(Color.parseColor("#fc6a21"));
                // The mask has one star per character of the price, so its length follows the
                // price: a five-character price string gives " * * * * * ".
                String starStr = " ";
                for (int i = 0; i < mPriceStr.length(); i++) {
                    starStr += "* ";
                }
                mPriceText.setText(starStr);
            } else {
                mIsHidePrice = false;
                mHidePrice.setText("隐藏");
                mHidePrice.setTextColor(Color.parseColor("#666666"));
                // Unmasking shows the kept formatted price again.
                mPriceText.setText(mPriceStr);
            }
        }
    }

    /**
     * 发布
     */
    @OnClick(R.id.submit)
    public void submit(View view) {
        // Checks run in order: a prescription must be chosen, then the main-function field must be
        // non-empty, and only then is the request sent.
        if (mName.getText().toString().equals("请选择")) {
            //配方名称请选择
            Toast.makeText(HotPresEditingActivity.this, "请选择配方！", Toast.LENGTH_SHORT).show();
        } else if (mDescription.getText().toString().length() == 0) {
            Toast.makeText(HotPresEditingActivity.this, "请填写主要功能", Toast.LENGTH_SHORT).show();
        } else {
            CallServerHttp callServerHttp = new CallServerHttp();
            HotPresEdit hotPresEdit = new HotPresEdit();
            // In edit mode this is the record id from the intent; in new mode it is the chosen
            // prescription's id.
            hotPresEdit.setId(prescriptionId);
            // Delivery is sent only when the row shows a real choice rather than the placeholder.
            if (!mDelivery.getText().toString().equals("请选择")) {
                hotPresEdit.setDeliveryTerms(mDelivery.getText().toString());
            }
            hotPresEdit.setSalepriceHid(mIsHidePrice);
            // mInstruction feeds description and mDescription feeds majorFunction, matching how
            // getPresDetail fills those two fields from the record.
            hotPresEdit.setDescription(mInstruction.getText().toString());
            hotPresEdit.setMajorFunction(mDescription.getText().toString());
            hotPresEdit.setSaleType("hot");
            callServerHttp.serverPostText(
                    "server_createOrupdateHotPrescription",
                    GsonParser.parserJsonFromObject(hotPresEdit),
                    new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            // Success is detected only by this message appearing in the response
                            // body. Any other body leaves the screen unchanged with no message.
                            if (responseString
                                    .contains("新增或修改热卖配方信息成功")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        HotPresEditingActivity.this);
                                builder.setMessage("新增或修改热卖配方信息成功");

                                // Confirming reports RESULT_OK to the caller and closes the
                                // screen; cancelling only closes the dialog and leaves the form
                                // open.
                                builder.setPositiveButton("确认",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                setResult(RESULT_OK);
                                                HotPresEditingActivity.this
                                                        .finish();

                                            }
                                        });

                                builder.setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder.show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // On a transport failure the form is kept as it is, so the user can
                            // tap submit again.
                            Toast.makeText(HotPresEditingActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the prescription list resets the id and reloads both the details and the
        // delivery options; each reply updates the views when it arrives.
        if (requestCode == REQUEST_CODE_CHOOSE_PRES && resultCode == RESULT_OK) {
            Bundle dataBundle = data.getBundleExtra("data");
            String id = (String) dataBundle.get("param_prescription_id");
            prescriptionId = id;
            getPresDataNew(prescriptionId);
            getDeliveryList(prescriptionId);
        } else if (requestCode == REQUEST_CODE_ITEM_DELIVERY && resultCode == RESULT_OK) {
            // SelectItemActivity returns the chosen option text under "data", which is shown here
            // and later sent by submit.
            mDelivery.setText(data.getStringExtra("data"));
        }
    }


    /**
     * Loads the saved hot-sale entry in edit mode; it is called only from onViewInitialized, so
     * goods rows are added without clearing first.
     */
    private void getPresDetail() {
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("prescriptionId", prescriptionId);
        callServerHttp.serverPostMapText("server_queryHotPrescription",
                map,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            Gson gson = new Gson();
                            Type type = new TypeToken<PresDetail>() {
                            }.getType();
                            // The entry sits under the "result" key as a JSON string and is mapped
                            // to PresDetail by Gson; if that yields null, nothing on screen
                            // changes.
                            mPresDetail = gson.fromJson(jsonObject.optString("result"), type);
                            if (null != mPresDetail) {
                                // The prescription cannot be changed while editing: the name stops
                                // responding to clicks and its arrow is hidden.
                                mName.setClickable(false);
                                mArrow1.setVisibility(View.INVISIBLE);
                                mName.setText(mPresDetail.getPrescriptionName());
                                mSpec.setText(mPresDetail.getPrescriptionSpecName() + "／套");
                                mPriceText.setText(TextUtil.getDoubleFormat2(Double.valueOf(mPresDetail.getSalePrice())));
                                mDescription.setText(mPresDetail.getMajorFunction());

                                mPriceStr = TextUtil.getDoubleFormat2(mPresDetail.getSalePrice());
                                mHidePrice.setVisibility(View.VISIBLE);

                                mInstruction.setText(mPresDetail.getDescription());
                                // Delivery options come with the record, so no separate dictionary
                                // request is made in edit mode.
                                mDeliveryList = mPresDetail.getDeliveryTermList();

                                mDescription.setEnabled(true);
                                mInstruction.setEnabled(true);
                                mDelivery.setVisibility(View.VISIBLE);
                                // A saved delivery term wins; with none saved, the first option is
                                // shown as the default.
                                if (null != mPresDetail.getDeliveryTerms() && mPresDetail.getDeliveryTerms().length() != 0) {
                                    mDelivery.setText(mPresDetail.getDeliveryTerms());
                                } else {
                                    mDelivery.setText(mDeliveryList.get(0));
                                }

                                mGoodsList = mPresDetail.getDetail();
                                for (Goods goods : mGoodsList) {
                                    final View view = LayoutInflater.from(HotPresEditingActivity.this).inflate(R.layout.item_hot_pres_goods, mLayoutGoods, false);
                                    TextView registration = (TextView) view.findViewById(R.id.name_registration);
                                    TextView ingredients = (TextView) view.findViewById(R.id.name_ingredients);
                                    registration.setText(goods.getGoodsBrand());
                                    ingredients.setText(goods.getGoodsName());

                                    mLayoutGoods.addView(view);
                                }

                                // Restores the saved mask with the same star pattern as hidePrize
                                // and sets mIsHidePrice, so the next tap unmasks.
                                if (mPresDetail.isSalepriceHid()) {
                                    mIsHidePrice = true;
                                    mHidePrice.setText("已隐藏");
                                    mHidePrice.setTextColor(Color.parseColor("#fc6a21"));
                                    String starStr = " ";
                                    for (int i = 0; i < mPriceStr.length(); i++) {
                                        starStr += "* ";
                                    }
                                    mPriceText.setText(starStr);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }
                });
    }
}
