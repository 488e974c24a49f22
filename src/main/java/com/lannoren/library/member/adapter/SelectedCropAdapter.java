/*
 * Shows the chosen crop varieties in a RecyclerView. Any entry whose id equals ADDTYPEID is drawn
 * as an add button instead of a named row. Normal rows report clicks and delete taps, and the add
 * row reports its own click, all through one optional OnItemClickLineter. Neither setData nor
 * setShowDelete refreshes the view, so notifyDataSetChanged must follow them for a change to
 * appear.
 */
package com.lannoren.library.member.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 已选择的品种
 */

public class SelectedCropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An item with this id appears as the add button at its position in the list.
     */
    public static final String ADDTYPEID = "-99";

    public List<DTOCropVariety> cropVarieties;
    /**
     * This flag is read on each bind of a normal row, so a change shows only on rows bound after
     * it.
     */
    private boolean isShowDelete = false;

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }


    /**
     * The ordinals serve as view types: 0 for a named row and 1 for the add row.
     */
    private enum ITEM_TYPE {
        ITEM_NORMAL,
        ITEM_ADD;
    }


    public void setOnItemClickLineter(OnItemClickLineter onItemClickLineter) {
        this.onItemClickLineter = onItemClickLineter;
    }

    private OnItemClickLineter onItemClickLineter;

    public void setData(List<DTOCropVariety> cropVarieties) {
        this.cropVarieties = cropVarieties;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than ITEM_NORMAL's ordinal gets the add layout.
        if (viewType == ITEM_TYPE.ITEM_NORMAL.ordinal()) {
            View view = inflater.inflate(R.layout.item_select_crop_layout, parent, false);
            holder = new NormalViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_add_crop_layout, parent, false);
            holder = new AddViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            // cropVarieties must be set before binding. The position captured for both listeners
            // can be stale if items move without a rebind.
            final DTOCropVariety dtoCropVariety = cropVarieties.get(position);
            viewHolder.nameText.setText(dtoCropVariety.getName());
            viewHolder.deleteImage.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLineter != null) {
                        onItemClickLineter.onItemDelete(dtoCropVariety, position);
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLineter != null) {
                        onItemClickLineter.onItemClick(dtoCropVariety, position);
                    }
                }
            });

        } else {
            // The add row carries no data, so only a click callback is attached to it.
            AddViewHolder viewHolder = (AddViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLineter != null) {
                        onItemClickLineter.onAddBottonClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cropVarieties == null ? 0 : cropVarieties.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the constant means a null id does not throw; an item with a null id
        // counts as a normal row.
        return ADDTYPEID.equals(cropVarieties.get(position).getId()) ? ITEM_TYPE.ITEM_ADD.ordinal() : ITEM_TYPE.ITEM_NORMAL.ordinal();
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView deleteImage;

        public NormalViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.nameText);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * onItemDelete fires from the delete icon, which is visible only while isShowDelete is true.
     * onItemClick fires from the rest of a normal row.
     */
    public interface OnItemClickLineter {
        public void onItemClick(DTOCropVariety cropVariety, int position);

        public void onAddBottonClick();

        public void onItemDelete(DTOCropVariety cropVariety, int position);
    }
}
