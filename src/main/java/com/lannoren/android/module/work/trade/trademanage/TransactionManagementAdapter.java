/*
 * Flattens a SparseArray of menu groups into one row list for a sectioned grid, putting a title
 * string before each group's TransactionManagementEnum entries. The row's type decides the view:
 * headers are TextViews made in code, and entries inflate item_transaction_management.
 * isSectionHeaderPosition exposes the same test to SectionedSpanSizeLookup. A tap on an entry
 * passes that entry to the Callback.
 */
package com.lannoren.android.module.work.trade.trademanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.widget.SectionedSpanSizeLookup;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售管理的分组网格: 每组(SparseArray 的键依次为 0, 1...)先一行组标题, 再是该组的菜单格
 */
public class TransactionManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SectionedSpanSizeLookup.SectionedAdapter {
    private static final String[] SECTION_TITLES = {"开单", "订单管理"};
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final Context mContext;
    /**
     * 展开后的行: String 为组标题, TransactionManagementEnum 为菜单格
     */
    private final List<Object> mRows = new ArrayList<>();
    private Callback mCallback;

    public TransactionManagementAdapter(Context context, SparseArray<List<TransactionManagementEnum>> data) {
        this.mContext = context;
        // SparseArray indexes run in ascending key order. For example, key 0 with entries a and b
        // plus key 1 with entry c gives 开单, a, b, 订单管理, c: five rows with headers at positions 0
        // and 3. A key with no matching title gets an empty header.
        for (int i = 0; i < data.size(); i++) {
            int key = data.keyAt(i);
            mRows.add(key < SECTION_TITLES.length ? SECTION_TITLES[key] : "");
            mRows.addAll(data.valueAt(i));
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean isSectionHeaderPosition(int position) {
        return mRows.get(position) instanceof String;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(mContext);
            // Converts 12 dp to pixels; the bottom padding is half of that.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding / 2);
            header.setTextColor(0xff999999);
            // ViewHolder is abstract, which is why an empty anonymous subclass is created here.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new TransactionManagementItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_transaction_management, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
            return;
        }
        final TransactionManagementEnum item = (TransactionManagementEnum) row;
        // The cast holds because getItemViewType returns TYPE_ITEM exactly for enum rows, and
        // onCreateViewHolder builds those as item holders.
        TransactionManagementItemViewHolder itemHolder = (TransactionManagementItemViewHolder) holder;
        itemHolder.icon.setImageResource(item.getResId());
        itemHolder.label.setText(item.getLabel());
        itemHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time; while none is set, taps are ignored.
                if (mCallback != null) mCallback.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    public interface Callback {
        void onItemClick(TransactionManagementEnum item);
    }
}
