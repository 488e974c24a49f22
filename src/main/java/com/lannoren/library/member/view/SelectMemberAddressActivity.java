/*
 * Shows a customer's delivery addresses and returns the chosen one to the caller. The customer id
 * arrives as an intent extra, the address list is fetched through PrePaymentRestApi and handed to
 * AddressAdapter, and tapping a row sets RESULT_OK with that row's full address and finishes.
 * Adding (request 100) and editing (request 101) both open CreateMemberDeliveryActivity. When
 * either returns an intent with extras, the list is fetched again.
 */
package com.lannoren.library.member.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.dto.DTOMemberBaseInfo;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.R2;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberAddressActivity extends BasicActivity {

    @BindView(R2.id.id_recyclerview)
    RecyclerView mRecyclerView;
    private AddressAdapter mAddressAdapter;
    /**
     * Replaced on each successful fetch. The adapter is handed this same list reference.
     */
    private List<DTOFarmerDeliverAddress> mAddressList;
    private long mCustomerId;
    /**
     * Key the caller uses to pass the customer id; an absent extra leaves the id at 0.
     */
    public static final String CUSTOMER_ID = "mCustomerId";
    /**
     * Result extra key. The value put under it is the selected address's full text.
     */
    public static final String CUSTOMER_NAME = "customerName";
    @Override
    protected int inflateContentView() {
        return R.layout.activity_select_member_address_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("选择送货地址");
    }

    @Override
    protected void onViewInitialized() {
        // An id of 0 means no customer was passed, and addDeliveryAddress refuses to open the
        // create screen for it.
        mCustomerId = getIntent().getLongExtra(CUSTOMER_ID, 0L);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAddressAdapter = new AddressAdapter(this));
        mAddressList = new ArrayList<>();
    }

    @OnClick(R2.id.tv_right)
    protected void addDeliveryAddress() {
        if (mCustomerId == 0) {
            ToastUtil.showToast("服务器内部错误");
        } else {
            Bundle bundle = new Bundle();
            // The create screen receives the customer id and save_mode true. Request code 100
            // routes its result back to onActivityResult.
            bundle.putLong("customerId", mCustomerId);
            bundle.putBoolean("save_mode", true);
            launchScreenForResult(CreateMemberDeliveryActivity.class, 100, bundle);
        }
    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        getMemberAddress(mCustomerId);
    }

    private void getMemberAddress(Long customerId) {
        // The id is sent as a decimal string. Only the farmer address list of the returned base
        // info is used.
        PrePaymentRestApi.get().queryFarmerCustomerBaseInfoById(String.valueOf(customerId), new RequestCallback<DTOMemberBaseInfo>() {
            @Override
            public void onSuccess(Object tag, DTOMemberBaseInfo dto) {
                dismissLoadingProgress();
                // The adapter gets the response list as it is; getItemCount treats a null list as
                // empty.
                mAddressList = dto.getFarmerAddresses();
                mAddressAdapter.setData(mAddressList);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // On failure only the progress indicator is hidden, and the list already shown
                // stays as it was.
                dismissLoadingProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned intent with extras from request 100 or 101
        // reloads the addresses, and one without extras does nothing.
        if (data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            case 100:
            case 101:
                getMemberAddress(mCustomerId);
                break;
        }
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

        private List<DTOFarmerDeliverAddress> deliverAddress;

        public void setData(List<DTOFarmerDeliverAddress> deliverAddress) {
            this.deliverAddress = deliverAddress;
            notifyDataSetChanged();
        }

        private Context mContext;

        AddressAdapter(Context context) {
            mContext = context;
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address_layout, parent, false);
            AddressHolder addressHolder = new AddressHolder(view);
            return addressHolder;
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, int position) {
            // The local variable shadows the adapter's list field of the same name, which is why
            // the list is read through this. Each listener below captures this row's address.
            final DTOFarmerDeliverAddress deliverAddress = this.deliverAddress.get(position);
            holder.addressNameTv.setText(deliverAddress.getFullAddress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(CUSTOMER_NAME, deliverAddress.getFullAddress());
                    // The caller gets RESULT_OK and the full address under CUSTOMER_NAME, and the
                    // screen closes at once.
                    setResult(RESULT_OK,intent);
                    SelectMemberAddressActivity.this.finish();
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("customerId", mCustomerId);
                    bundle.putBoolean("save_mode", true);
                    bundle.putSerializable("param_dto_address",deliverAddress);
                    // Edit passes the row's address DTO as a Serializable along with the customer
                    // id. It uses request code 101, the other code that onActivityResult reloads
                    // for.
                    Navigator.getInstance().intentForResult(mContext,CreateMemberDeliveryActivity.class, bundle,101);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first successful fetch sets data, and again whenever the
            // response's address list is null.
            return deliverAddress == null ? 0 : deliverAddress.size();
        }

        class AddressHolder extends RecyclerView.ViewHolder {
            TextView addressNameTv;
            TextView edit;
            View itemView;
            public AddressHolder(View itemView) {
                super(itemView);
                addressNameTv = (TextView) itemView.findViewById(R.id.address_name);
                edit = (TextView) itemView.findViewById(R.id.edit);
                this.itemView = itemView;
            }
        }

    }
}
