/*
 * Shows one prescription package read-only. It loads the package by the id passed in the
 * arguments, fills the labelled fields, lists its goods, and shows a computed total count and
 * price. `onHandleArguments` must set `mPrescriptionId` before `performDataRequest` sends it. The
 * goods adapter wraps `mGoodsData`, so `showDataOnUI` refreshes the list by changing that same
 * list in place. `onSaveClicked` opens `CreatePrescriptionActivity` with the loaded package and
 * the crop item received as an argument.
 */
package com.lannoren.android.module.work.prescription;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.bean.ext.DTOPrescriptionItem;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionDetailActivity extends BasicActivity {
    /**
     * Argument key for the crop item that is later forwarded to the create screen.
     */
    public static final String PARAM_DTO_CROP_ITEM = "param_dto_crop_item";
    /**
     * Argument key for the id sent to `queryStorePrescription`.
     */
    public static final String PARAM_PRESCRIPTION_ID_REQUIRED = "param_prescription_id";

    // Input parameter
    private String mPrescriptionId;

    @BindView(R.id.prescription_name)
    HnTextView mPrescriptionName;

    @BindView(R.id.prescription_spec)
    HnTextView mPrescriptionSpec;

    @BindView(R.id.prescription_desc)
    HnTextView mPrescriptionDesc;

    @BindView(R.id.mSaveButton)
    Button mSaveButton;
    @BindView(R.id.prescription_hot_sale)
    HnTextView mHotSale;

    @BindView(R.id.mChooseGoodsRow)
    HnTextView mChooseGoodsGroupTitle;

    @BindView(R.id.actual_price)
    TextView mActualPrice;
    @BindView(R.id.sale_price)
    HnTextView mSalePrice;
    @BindView(R.id.prescription_integration)
    HnTextView mIntegration;
    @BindView(R.id.rv_prescription_goods)
    RecyclerView mGoodsRV;
    private DTOPrescription mDTOPrescription;

    private PrescriptionDetailGoodsAdapter mGoodsAdapter;

    /**
     * The default instance is replaced by the argument value, which is null if the key is absent.
     */
    private DTOPrescriptionItem mParamCropItem = new DTOPrescriptionItem();

    /**
     * The adapter is given this same instance, so it must be changed in place and never
     * reassigned.
     */
    private List<DTOPrescription.DTOPrescriptionGoods> mGoodsData = new ArrayList<>();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    protected void onHandleArguments(Bundle bd) {
        mPrescriptionId = bd.getString(PARAM_PRESCRIPTION_ID_REQUIRED);

        mParamCropItem = (DTOPrescriptionItem) bd.getSerializable(PARAM_DTO_CROP_ITEM);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("处方套餐详情");
    }

    @Override
    protected void onViewInitialized() {
        mGoodsAdapter = new PrescriptionDetailGoodsAdapter(mGoodsData);

        DividerItemDecoration divider = new DividerItemDecoration(
                this, 1);
        // Replaces the decoration's divider with the app's RecyclerView divider drawable.
        divider.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        mGoodsRV.addItemDecoration(divider);
        mGoodsRV.setLayoutManager(new LinearLayoutManager(this));
        mGoodsRV.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();

        RestApi.get().queryStorePrescription(mPrescriptionId, new RequestCallback<DTOPrescription>() {
            @Override
            public void onSuccess(Object requestTag, DTOPrescription response) {
                // Kept for `onSaveClicked`; it stays null until a load succeeds.
                PrescriptionDetailActivity.this.mDTOPrescription = response;
                showDataOnUI(response);

                dismissLoadingProgress();
            }

            @Override
            public void onResponseError(int resultCode, String resultData) {
                // Only a fixed toast is shown; the server's error text is not displayed.
                ToastUtil.showToast(getApplicationContext(), "获取套餐详情失败");
                dismissLoadingProgress();
            }
        });
    }

    private void showDataOnUI(DTOPrescription dto) {
        mPrescriptionName.setCenterTextString(dto.getPrescriptionName());
        mPrescriptionSpec.setCenterTextString(dto.getPrescriptionSpecName());


        List<DTOPrescription.DTOPrescriptionGoods> mGoodsList = dto.getDetail();
        int goodsCount = 0;
        double actualPrice = 0;// 总价
        // A null goods list leaves both totals at zero and empties the list below.
        if (mGoodsList != null) {
            for (DTOPrescription.DTOPrescriptionGoods goods : mGoodsList) {
                goodsCount += goods.getGoodsNumber();
                // The price is unit sale price times quantity, summed over goods: 2 of 12.5 and 1
                // of 30 give count 3 and total 55.0.
                actualPrice += goods.getGoodsOutputSale() * goods.getGoodsNumber();
                // Seeds each item's client count with its server quantity.
                goods.setClientCount(goods.getGoodsNumber());
            }
        }


        // 数据显示到界面
        {
            // Clears and refills the shared list in place, because the adapter reads this exact
            // instance.
            mGoodsData.clear();
            if (mGoodsList != null && mGoodsList.size() > 0) {
                mGoodsData.addAll(mGoodsList);
            }
            mGoodsAdapter.notifyDataSetChanged();
        }

        // 显示商品总价合计信息
        {
            // Builds two styled parts: a label with the item count and the formatted total price.
            mActualPrice.setText(TextUtil.getSpannableString(this, String.format("共%d件商品,合计  ", goodsCount), "¥" + TextUtil.getDoubleFormat(actualPrice), R.style.text_14_333333, R.style.text_17_fc6a21));
        }
        mSalePrice.setCenterTextString("¥" + TextUtil.getDoubleFormat(dto.getSalePrice()));
        final int integ = dto.getIntegration();
        // Zero is shown as "no points"; any other value n is shown as "n元1积分", for example 10
        // gives "10元1积分".
        if (integ == 0) {
            mIntegration.setCenterTextString("无积分");
        } else {

            mIntegration.setCenterTextString(integ + "元1积分");
        }
        // If `isValidate` rejects the description, "无" is shown instead.
        mPrescriptionDesc.setCenterTextString(TextUtil.isValidate(dto.getDescription()) ? dto.getDescription() : "无");
        mHotSale.setCenterTextString(dto.isHotSale() ? "是" : "否");
    }

    /**
     * Passes the loaded package under "param_dto_prescription" and the argument crop item under
     * "dto_crop".
     */
    public void onSaveClicked(View view) {
        Bundle bd = new Bundle();
        bd.putSerializable("dto_crop", mParamCropItem);
        bd.putSerializable("param_dto_prescription", mDTOPrescription);
        launchScreen(CreatePrescriptionActivity.class, bd);

    }

}
