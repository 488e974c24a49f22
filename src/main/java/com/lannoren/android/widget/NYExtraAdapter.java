/*
 * Lists NYExtraModel labels in a RecyclerView, one TextView built in code per item. A tap marks
 * only that model selected in the shared list, redraws every row so the highlight colours follow,
 * then reports the label to the optional Callback. Selection state lives in the models, so the
 * caller's list reflects it.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * NYExtraDialog 的选项列表: 选中项高亮, 点击一项回调其文字.
 */
public class NYExtraAdapter extends RecyclerView.Adapter<NYExtraAdapter.Holder> {

    public interface Callback {
        void onSelected(String label);
    }

    private final Context mContext;
    private final List<NYExtraModel> mData;
    private Callback mCallback;

    public NYExtraAdapter(Context context, List<NYExtraModel> data) {
        mContext = context;
        // Keeps the caller's list reference; later changes to that list need a notify call before
        // they show.
        mData = data;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // Converts 10dp of padding to pixels, truncating.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NYExtraModel model = mData.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(model.getLabel());
        // Selected rows use the highlight colour and all others the default.
        view.setTextColor(model.isSelect() ? 0xffff7a2d : 0xff333333);
        // A new listener is made on each bind and captures this position's model, so a recycled
        // view always acts on its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (NYExtraModel item : mData) {
                    // Compared by identity, so models with equal labels stay distinct and exactly
                    // one ends up selected.
                    item.setSelect(item == model);
                }
                // A full refresh is needed because the previously selected row's colour changes
                // too.
                notifyDataSetChanged();
                if (mCallback != null) {
                    mCallback.onSelected(model.getLabel());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
