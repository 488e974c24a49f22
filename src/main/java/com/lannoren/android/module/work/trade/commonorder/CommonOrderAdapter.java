/*
 * Renders a list of orders in a RecyclerView. Each row shows the customer name, the order or
 * return number, and an amount; which of these is shown depends on the OrderStatus the adapter was
 * built with. Rows whose order may be returned get a return button. Row and button clicks go to
 * one OnItemClickListener, with a flag that says whether the click came from the return path. In
 * select mode a row tap toggles its checkbox and writes the choice back into the order's selected
 * flag. The list may be null until setData is called.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOCommonOrder;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 订单列表适配器
 */

public class CommonOrderAdapter extends RecyclerView.Adapter<CommonOrderAdapter.MyViewHolder> {
    private Context mContext;
    private List<DTOCommonOrder> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnReturnClickListener mOnReturnClickListener;
    /**
     * Fixed at construction; RETURN makes every row show its return number and refund amount
     * instead of the retail values.
     */
    private OrderStatus mOrderStatus;
    /**
     * False by default; a change through setSelectMode only shows up on rows bound afterwards.
     */
    private boolean mSelectMode;


    /**
     * @param context 上下文
     * @param data    渲染用数据
     * @param type    订单状态
     */

    public CommonOrderAdapter(Context context, List<DTOCommonOrder> data, OrderStatus type) {
        this.mContext = context;
        this.mData = data;
        this.mOrderStatus = type;
    }

    /**
     * Starts with no data, so getItemCount returns 0 until setData supplies a list.
     */
    public CommonOrderAdapter(Context context, OrderStatus type) {
        this(context, null, type);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_order, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A name that TextUtil.isValidate rejects falls back to the "零售会员" label.
        if (TextUtil.isValidate(mData.get(position).getCustomer_nme())) {
            holder.user.setText(mData.get(position).getCustomer_nme());
        } else {
            holder.user.setText("零售会员");
        }
        // A positive co-client id shows the order-type tag; it is explicitly set to GONE otherwise
        // so a recycled row does not keep it.
        if (mData.get(position).getCoClientId() > 0) {
            holder.orderType.setVisibility(View.VISIBLE);
        } else {
            holder.orderType.setVisibility(View.GONE);
        }
        /**
         * 非退单渲染金额为零售金额 退单为 退款金额
         */
        if (mOrderStatus.equals(OrderStatus.RETURN)) {
            holder.no.setText(mData.get(position).getReturn_no());
            holder.prize.setText(String.format("退款额：¥%s", TextUtil.getDoubleFormat2(mData.get(position).getReturn_amount())));
        } else {
            holder.no.setText(mData.get(position).getRetail_no());
            holder.prize.setText(String.format("¥%s", TextUtil.getDoubleFormat2(mData.get(position).getFinal_amount())));
        }
        // The plain row click reports isReturn false and is attached only when a listener exists;
        // the return and select-mode branches below may replace it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than captured at bind time,
                    // because the bound position can be stale after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos, false);

                }
            });
        }
        // B_APP orders with status 3 get the same return UI as other orders that canBeReturned and
        // are client orders.
        if ("B_APP".equals(mData.get(position).getDatafrom()) && mData.get(position).getStatus() == 3) {
            // returnStatus "1" turns the button into a non-clickable "已退完" label with its
            // background removed.
            if ("1".equals(mData.get(position).getReturnStatus())) {
                holder.returnButton.setOnClickListener(null);
                holder.returnButton.setVisibility(View.VISIBLE);
                holder.returnButton.setBackgroundDrawable(null);
                holder.returnButton.setText("已退完");
            }  else {
                // In this branch the row and the button both report isReturn true, which replaces
                // the plain row click set above.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos, true);

                    }
                });
                holder.returnButton.setText("确认退货");
                holder.returnButton.setBackgroundResource(R.drawable.bg_btn_orange_border_hollow);
                holder.returnButton.setVisibility(View.VISIBLE);

                holder.returnButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos, true);

                    }
                });
            }
        } else if (mData.get(position).canBeReturned() && mData.get(position).isClientOrder()) {
            if ("1".equals(mData.get(position).getReturnStatus())) {
                holder.returnButton.setOnClickListener(null);
                holder.returnButton.setVisibility(View.VISIBLE);
                holder.returnButton.setBackgroundDrawable(null);
                holder.returnButton.setText("已退完");
            }  else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos, true);

                    }
                });
                holder.returnButton.setText("确认退货");
                holder.returnButton.setBackgroundResource(R.drawable.bg_btn_orange_border_hollow);
                holder.returnButton.setVisibility(View.VISIBLE);

                holder.returnButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos, true);

                    }
                });
            }
        } else {
            // Hidden explicitly so a recycled row does not keep a return button from an earlier
            // order.
            holder.returnButton.setVisibility(View.GONE);
        }
        // The check state comes from the order's selected flag on every bind, so a recycled row
        // shows its own order's selection.
        holder.checkBox.setChecked(mData.get(position).isSelected());
        holder.checkBox.setOnCheckedChangeListener(null);
        // In select mode a row tap toggles the checkbox instead, replacing any click listener set
        // earlier in this method.
        if (mSelectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            //整个Item点击代替选中事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    int pos = holder.getLayoutPosition();
                    // Stores the new state at the current layout position so it survives
                    // rebinding.
                    mData.get(pos).setSelected(holder.checkBox.isChecked());
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setData(List<DTOCommonOrder> data) {
        mData = data;
    }

    public interface OnItemClickListener {
        /**
         * isReturn is true only when the click came from a returnable row or its return button.
         */
        void onItemClick(View view, int postion, boolean isReturn);
    }

    /**
     * Looks up the row's views once per inflation. The root is also stored in its own itemView
     * field, which hides ViewHolder's field of the same name.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView user, no, prize,returnButton,orderType;
       View itemView;
        CheckBox checkBox;

        MyViewHolder(View view) {
            super(view);
            user = (TextView) view.findViewById(R.id.order_user);
            no = (TextView) view.findViewById(R.id.order_no);
            prize = (TextView) view.findViewById(R.id.order_price);
            // This checkbox id comes from a different R class than the other ids in the row.
            checkBox = (CheckBox) view.findViewById(com.lannoren.android.R.id.checkbox);
            returnButton = (TextView) view.findViewById(R.id.return_button);
            orderType = (TextView) view.findViewById(R.id.order_type);
            itemView = view;

        }

    }

    public void setSelectMode(boolean isSelectMode) {
        this.mSelectMode = isSelectMode;
    }

    public void setOnReturnClickListener(OnReturnClickListener onReturnClickListener) {
        this.mOnReturnClickListener = onReturnClickListener;
    }

    public interface OnReturnClickListener {
        void onClick(DTOCommonOrder order, View view);
    }

}
