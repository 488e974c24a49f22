/*
 * Lists customers with their amount and a check box, and reports each selection change to a
 * Callback with the row position and the new checked state. The list starts empty and is replaced
 * by setList, which only swaps the reference and calls no notify method. When setFlag is given 1,
 * each row also shows whether the customer has the app. In that mode, rows for customers who have
 * the app and are already contacts are disabled.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.module.work.notice.DTONoticeService;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseMemberAdapter extends RecyclerView.Adapter<ChooseMemberAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setList is called.
     */
    private List<DTONoticeService> mList = new ArrayList<>();
    private ChooseMemberAdapter.Callback mCallback;
    private static final int FROM_CONTRACTS = 1;
    private int flag = 0;

    public ChooseMemberAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.item_choose_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DTONoticeService model = mList.get(position);
        // The amount is formatted by DoubleUtils and shown with a leading yen sign.
        holder.textMoney.setText(String.format("¥%s", DoubleUtils.getDoubleStr(model.getAmount().doubleValue())));
        holder.textName.setText(model.getCustomerNme());
        // By the time onClick runs, a tap on the box has already toggled it, so its current state
        // is what is reported.
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSelected(position, holder.selectBox.isChecked());
                }
            }
        });

        // The checked state is set from the model on every bind because holders are reused for
        // other rows.
        if (model.isSelect()) {
            holder.selectBox.setChecked(true);
        } else {
            holder.selectBox.setChecked(false);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap anywhere on the row toggles the box by hand and then reports the new
                // state, the same as a direct tap on the box.
                if (holder.selectBox.isChecked()) {
                    holder.selectBox.setChecked(false);
                } else {
                    holder.selectBox.setChecked(true);
                }
                if (mCallback != null) {
                    mCallback.onSelected(position, holder.selectBox.isChecked());
                }
            }
        });

        // This block runs only in contacts mode. It first re-enables the row and box, because a
        // recycled holder may carry the disabled state from an earlier row.
        if (flag == FROM_CONTRACTS) {
            holder.download.setVisibility(View.VISIBLE);
            holder.root.setEnabled(true);
            holder.selectBox.setEnabled(true);

            if (model.getIsHasApp() == 1) {
                holder.download.setBackgroundResource(R.drawable.bg_gray_corner2_border_white);
                holder.download.setTextColor(mContext.getResources().getColor(com.lannoren.android.R.color.c999999));
                holder.download.setText("已下载");
                // A customer who has the app and is already a contact can't be toggled, and the
                // model's enabled flag is cleared as well.
                if (model.getIsContact() == 1) {
                    holder.selectBox.setEnabled(false);
                    holder.root.setEnabled(false);
                    model.setEnabled(false);
                }
            } else {
                holder.download.setBackgroundResource(R.drawable.bg_blue_corner2_border);
                holder.download.setTextColor(mContext.getResources().getColor(com.lannoren.android.R.color.color_5a87e1));
                holder.download.setText("未下载");
            }
        }

    }

    public void setList(List<DTONoticeService> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        View root;
        @BindView(R.id.tv_name)
        TextView textName;
        @BindView(R.id.tv_money)
        TextView textMoney;
        @BindView(R.id.selectBox)
        CheckBox selectBox;
        @BindView(R.id.download_status)
        TextView download;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSelected(int position, boolean selected);
    }
}
