/*
 * Shows store delivery addresses in a RecyclerView, one row per address with a checkbox, a
 * receiver line and the full address. The hosting activity replaces the list with setData, calls
 * notifyDataSetChanged itself, and marks one address as checked by its id through
 * setSelectedComparable. Taps on a row and on its edit button go, with position and item, to the
 * single ItemClickCallback when one is set.
 */
package com.lannoren.android.module.work.deliveraddress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

final class ListStoreAddressAdapter extends RecyclerView.Adapter<ListStoreAddressAdapter.ViewHolder> {

    /**
     * ListStoreDeliverAddressActivity implements this: onItemClick returns the chosen address, and
     * onEditClick opens it for editing.
     */
    public interface ItemClickCallback {
        void onItemClick(int position, DTOFarmerDeliverAddress item);

        void onEditClick(int position, DTOFarmerDeliverAddress item);
    }

    /**
     * Starts empty, so getItemCount is 0 before the first setData; setData puts the caller's list
     * in place by reference.
     */
    private List<DTOFarmerDeliverAddress> mData = new ArrayList<>();
    private int orderType;
    private ItemClickCallback mCallback;
    /**
     * Id of the address to show as checked; it is compared case-insensitively with each item id.
     */
    private String selectedComparable;

    public ListStoreAddressAdapter() {

    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<DTOFarmerDeliverAddress> data) {
        this.mData = data;
    }

    @Override
    public ListStoreAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_deliver_address, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListStoreAddressAdapter.ViewHolder holder, final int position) {
        // populate local data.
        Trace.e("onBindViewHolder..." + position);
        final DTOFarmerDeliverAddress item = mData.get(position);
        // For example, a selected value "ab12" checks the item whose id is "AB12"; when TextUtil
        // rejects the selected value, no row is checked.
        boolean isSelectedItem = TextUtil.isValidate(selectedComparable) && selectedComparable.equalsIgnoreCase(item.getId());// 选中则高亮
        holder.mCheckboxView.setChecked(isSelectedItem);

        // The receiver line puts the item's formatted name and phone after a fixed label.
        holder.mUserLabel.setText(String.format("收货人： %s %s", item.transFarmerUserName(), item.transFarmPhoneNumber()));
        holder.mAddressLabel.setText(item.transFullAddress());

        // item click delegation.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClick(position, item);
                }
            }
        });

        // edit
        holder.mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onEditClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCallback(ItemClickCallback callback) {
        this.mCallback = callback;
    }

    public void setSelectedComparable(String comparable) {
        this.selectedComparable = comparable;
    }

    public String getSelectedComparable() {
        return this.selectedComparable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mRootView)
        ViewGroup mRootView;

        @BindView(R.id.mCheckboxView)
        CheckBox mCheckboxView;

        /**
         * The title id comes from the com.lannoren.android R class, while the other ids come from
         * the app's own R.
         */
        @BindView(com.lannoren.android.R.id.mRowTitle)
        TextView mUserLabel;

        @BindView(R.id.mRowSubTitle)
        TextView mAddressLabel;

        @BindView(R.id.mEditButton)
        TextView mEditButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields once per holder, before any onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
