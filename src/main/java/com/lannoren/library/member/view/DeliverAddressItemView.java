/*
 * Shows one delivery address row: bindData stores the address, shows its full address text and
 * checks the sub-title when the state is 1. Tapping the edit button opens
 * CreateMemberDeliveryActivity for a result with request code 101, passing the stored address and
 * a noAreaDto flag of true. The address field is null until bindData runs, so an edit tap before
 * that passes null.
 */
package com.lannoren.library.member.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.library.prepayment.R;

/**
 * 收货地址
 */
public class DeliverAddressItemView extends BaseFrameLayout {

    @BindView(R.id.mRowTitle)
    TextView mRowTitle;

    @BindView(R.id.mRowSubTitle)
    CheckedTextView mRowSubTitle;

    /**
     * Set only by bindData; getAddress returns whatever was last bound.
     */
    DTOFarmerDeliverAddress address = null;

    public DeliverAddressItemView(Context context) {
        super(context);
    }

    public DeliverAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliverAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.component_item_deliver_address;
    }

    @Override
    protected void onInitializeCompleted() {
        // nothing
    }

    @OnClick(R.id.mEditButton)
    void onEditAddressClicked() {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("param_dto_address", address);
        bundle.putBoolean("noAreaDto", true);
        Navigator.getInstance().intentForResult(getContext(), CreateMemberDeliveryActivity.class, bundle,
                101);
    }

    public void bindData(DTOFarmerDeliverAddress address) {
        this.address = address;
        // bindData must run after the views are bound, or mRowTitle and mRowSubTitle are still
        // null.
        mRowTitle.setText(address.getFullAddress());
        // state 为 1 表示默认地址
        mRowSubTitle.setChecked(address.getState() == 1);
    }

    public DTOFarmerDeliverAddress getAddress() {
        return address;
    }
}
