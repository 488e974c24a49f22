/*
 * Shows the operations menu as a RecyclerView grid. Each IconText is bound to an item_menu cell
 * that shows its icon resource and its text. Taps and long presses go to one optional listener,
 * together with the cell's current adapter position, so the host decides what each entry does.
 */
package com.lannoren.android.module.operation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.module.operation.entity.IconText;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 运营管理宫格：图标在上，文字在下。
 */
public class OperationGridAdapter extends RecyclerView.Adapter<OperationGridAdapter.Holder> {

    /**
     * The position passed is read from the holder when the event fires. It can be
     * RecyclerView.NO_POSITION if the item was removed in the meantime.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context mContext;
    private List<IconText> mData;
    private OnItemClickListener mOnItemClickListener;

    public OperationGridAdapter(Context context, List<IconText> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Can be set before or after binding, because the click handlers read this field only when an
     * event fires. With null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        IconText item = mData.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.text.setText(item.getText());
        // A new listener is attached on every bind. It reads getAdapterPosition at click time
        // rather than the bound position, which can be out of date after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returns true even when no listener is set, so the long press is always consumed
                // and no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty grid.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds the icon and label views once for each inflated cell and keeps them for every later
     * bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_menu);
            text = (TextView) view.findViewById(R.id.tv_menu);
        }
    }
}
