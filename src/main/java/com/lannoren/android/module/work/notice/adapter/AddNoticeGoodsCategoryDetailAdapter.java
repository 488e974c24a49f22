/*
 * Shows goods items as selectable rows with name, brand, spec, price and a radio-style check icon,
 * and reports taps to a Callback. The caller passes the backing list in the constructor and keeps
 * mSelectedCount current through setSelectedCount. Once that count reaches six, a tap on an
 * unchecked row is ignored. On an accepted tap the item's checked flag is flipped in place, and
 * the callback receives the item and its check icon, so redrawing the icon is left to the
 * callback.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

public class AddNoticeGoodsCategoryDetailAdapter extends RecyclerView.Adapter<AddNoticeGoodsCategoryDetailAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DTONoticeGoodsItem> mData;
    private Callback mCallback;
    /**
     * Number of items already selected, supplied from outside; the adapter reads it but never
     * changes it.
     */
    private int mSelectedCount;
    private static final int MAX_COUNT = 6;

    public AddNoticeGoodsCategoryDetailAdapter(Context context, List<DTONoticeGoodsItem> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_add_notice_goods_category_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DTONoticeGoodsItem detail = mData.get(position);
        // For type 0 the name gets a suffix chosen by pid. With pid 1 and a content above zero,
        // the formatted content and its unit are appended. With pid 2 and any nonzero nutrient,
        // the three values are appended joined by underscores, so 15, 15 and 15 give "name
        // 15_15_15".
        if(detail.getType() == 0) {
            int pid = Integer.parseInt(detail.getPid());
            if(pid == 1 && TextUtil.compareToZero(detail.getContent()) > 0) {
                holder.goodsName.setText(detail.getGoodsName() + " " + TextUtil.getDoubleFormat(Double.valueOf(detail.getContent())) + detail.getContentUnit());
            } else if(pid == 2 && (detail.getNitrogen() != 0 || detail.getPhosphorus() != 0 || detail.getPotassium() != 0)) {
                holder.goodsName.setText(detail.getGoodsName() + " " + detail.getNitrogen() + "_" + detail.getPhosphorus() + "_" + detail.getPotassium());
            } else {
                holder.goodsName.setText(detail.getGoodsName());
            }
        } else {
            holder.goodsName.setText(detail.getGoodsName());
        }
        if(TextUtil.isValidate(detail.getGoodsBrand())) {
            holder.goodsBrand.setVisibility(View.VISIBLE);
            holder.goodsBrand.setText(detail.getGoodsBrand());
        } else {
            holder.goodsBrand.setVisibility(View.GONE);
        }
        holder.goodsSpec.setText(detail.getGoodsSpeci());
        // Type 1 prices come from the sale price, and every other type uses the output sale value.
        if(detail.getType() == 1) {
            holder.goodsPrice.setText(TextUtil.getDoubleFormat(Double.valueOf(detail.getSalePrice())));
        } else {
            holder.goodsPrice.setText(TextUtil.getDoubleFormat(Double.valueOf(detail.getOutputSale())));
        }
        if(detail.isChecked()) {
            holder.check.setImageResource(R.drawable.common_icon_radio40_selected);
        } else {
            holder.check.setImageResource(R.drawable.common_icon_radio40);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mSelectedCount at 6 a tap can still uncheck a checked item but cannot check
                // a new one.
                if(mSelectedCount >= MAX_COUNT && !detail.isChecked()) {
                    return;
                }
                // Without a callback nothing changes, not even the checked flag.
                if(mCallback != null) {
                    detail.setChecked(!detail.isChecked());
                    mCallback.onItemClick(detail, holder.check);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_brand)
        TextView goodsBrand;
        @BindView(R.id.goods_spec)
        TextView goodsSpec;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.check_view)
        ImageView check;
        @BindView(R.id.root)
        View rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setSelectedCount(int count) {
        this.mSelectedCount = count;
    }

    public interface Callback {
        void onItemClick(DTONoticeGoodsItem bean, ImageView checkView);
    }
}
