/*
 * Shows purchase-management menu entries in a RecyclerView, with one SimpleRowHolder row per entry
 * holding a title and an icon. A tap passes that entry to an optional OnMenuClickListener. The
 * adapter keeps the list reference it is given rather than copying it, so rows always come
 * straight from that list.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.List;

/**
 * 进货管理的菜单: 图标与标题, 点一项交给 OnMenuClickListener
 */
public class PurchaseManagementAdapter extends RecyclerView.Adapter<SimpleRowHolder> {
    private final List<PurchaseManagementMenu> mMenus;
    private OnMenuClickListener mListener;

    public PurchaseManagementAdapter(Context context, List<PurchaseManagementMenu> menus) {
        this.mMenus = menus;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public SimpleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleRowHolder holder = SimpleRowHolder.create(parent);
        // The check image serves as the row icon, so it is made visible once when the holder is
        // created rather than on every bind.
        holder.check.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleRowHolder holder, int position) {
        final PurchaseManagementMenu menu = mMenus.get(position);
        holder.bind(menu.getTitle(), null, null);
        holder.check.setImageResource(menu.getDrawable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // applies; while none is set, taps do nothing.
                if (mListener != null) mListener.onMenuClick(menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenus.size();
    }

    public interface OnMenuClickListener {
        void onMenuClick(PurchaseManagementMenu menu);
    }
}
