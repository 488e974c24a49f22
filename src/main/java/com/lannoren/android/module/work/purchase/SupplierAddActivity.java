/*
 * Screen for entering a new supplier, with its layout and title supplied by the AutoLayout
 * annotation. The input and text fields are filled by SupplierAddActivity_ViewBinding, and
 * onViewCreated adds no behavior of its own.
 */
package com.lannoren.android.module.work.purchase;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

@AutoLayout(layout = R.layout.activity_supplier_add, title = "新增供应商")
public class SupplierAddActivity extends BaseHnActivity {


    @BindView(R.id.et_supplier_name)
    EditText mSupplierName;
    @BindView(R.id.et_contacts)
    EditText mContacts;
    @BindView(R.id.et_mobile)
    EditText mMobile;
    @BindView(R.id.tv_region)
    TextView mRegion;
    @BindView(R.id.tv_townName)
    TextView mTownName;
    @BindView(R.id.et_details)
    TextView mDetails;
    @BindView(R.id.et_remark)
    EditText mRemark;

    @Override
    protected void onViewCreated() {

    }
}
