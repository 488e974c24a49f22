/*
 * A selectable row for one DTOPrescription package in a delivery list. bindData fills in the name,
 * price, spec and quantity and keeps the DTO. A tap anywhere on the row group toggles the radio
 * icon and the isItemSelected flag. The owner reads both back through isItemSelected and
 * getDTOPrescription.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

public class DeliverPrescriptiomItemView extends BaseFrameLayout {
    @BindView(R.id.brand_name)
    TextView mBrand;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.goods_name)
    TextView mName;
    @BindView(R.id.spec_name)
    TextView mSpecName;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.num)
    TextView mNumber;

    /**
     * Starts true, so a row counts as selected before any tap, and the first tap switches it to
     * the off icon.
     */
    private boolean isItemSelected = true;
    private DTOPrescription mDTOPrescription;

    public DeliverPrescriptiomItemView(Context context) {
        super(context);
    }

    public DeliverPrescriptiomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliverPrescriptiomItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 描述：绑定套餐数据
     *
     * @param dto
     */
    public void bindData(DTOPrescription dto) {
        this.mDTOPrescription = dto;

        mName.setText((dto.getPrescriptionName()));
        // The brand field always shows the fixed package label, not a value from dto.
        mBrand.setText(("套餐"));
        // The price goes through Double.valueOf and is then formatted by TextUtil.getDoubleFormat
        // with true as its second argument.
        mMoney.setText(TextUtil.getDoubleFormat(Double.valueOf(dto.getPrescriptionPrice()), true));
        mSpecName.setText((dto.getPrescriptionSpecName()));
        mNumber.setText(String.valueOf(dto.getNumber()));
    }


    @Override
    protected int getInflatedLayout() {
        return R.layout.component_delivery_pres_item;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    @OnClick(R.id.mRowGroup)
    public void onSelectedImageClicked() {
        isItemSelected = !isItemSelected;
        if (isItemSelected) {
            select.setImageResource(R.drawable.radio_on);
        } else {
            select.setImageResource(R.drawable.radio_off);
        }
    }

    public boolean isItemSelected() {
        return isItemSelected;
    }

    /**
     * Null until bindData has been called.
     */
    public DTOPrescription getDTOPrescription() {
        return mDTOPrescription;
    }
}
