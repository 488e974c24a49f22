/*
 * Supplies rows for the goods list on the order detail screen from a list given at construction.
 * getView reuses a row's holder stored in its tag. It then builds a title from brand, name and a
 * content text that depends on pid, plus a packing text, unit and line prices, and finally loads
 * the image.
 */
package com.lannoren.android.module.work.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * Description: 订单详情适配器
 */
public class DistributionOrderDetailGoodsAdapter extends BaseAdapter {
    private LayoutInflater                                 mLayoutInflater;
    /**
     * The caller's list is read directly and must not be null, since getCount calls size on it.
     */
    private List<DTODistributionOrderDetailGoods> mData;

    public DistributionOrderDetailGoodsAdapter(Context context, List<DTODistributionOrderDetailGoods> data) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in. The holder is stored as its
        // tag so that recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_mall_order_detail_goods, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DTODistributionOrderDetailGoods item = mData.get(position);
        String element = "";
        int pid = item.getPid();
        // pid 1 shows the content with its unit. pid 2 shows the three values joined by dashes, so
        // 15, 15, 15 gives "15-15-15". Any other pid adds no extra text.
        if (pid == 1) {
            element = getDisplayedContentWithUnit(item);
        } else if (pid == 2) {
            if (TextUtil.isValidate(item.getNitrogen(), item.getPhosphorus(), item.getPotassium())) {
                element =
                    item.getNitrogen() + "-" + item.getPhosphorus() + "-" + item.getPotassium();
            }
        }
        // For example, brand A, name B and element "15-15-15" give "[A] B  15-15-15".
        viewHolder.info.setText("[" + item.getGoodsBrand() + "] " + item.getGoodsName() + "  " + element);

        String packing;
        // A wrapNum of 0 or less uses the spec text as it is. Otherwise, speciNum 25, speciUnit1
        // "kg", wrapNum 2, speciUnit2 "bag" and wrapUnit "box" give "25kg*2bag/box".
        if (item.getWrapNum() <= 0) {
            packing = item.getGoodsSpeci();
        } else {
            packing = item.getSpeciNum() + item.getSpeciUnit1() + "*" + item.getWrapNum() + item.getSpeciUnit2() + "/"
                    + item.getWrapUnit();
        }
        viewHolder.packing.setText(packing);
        viewHolder.price.setText("单价¥" + TextUtil.getDoubleFormat(Double.valueOf(item.getSalePrice())));
        // The line total is the sale price times the goods number, so 12.5 × 4 = 50 before
        // formatting.
        viewHolder.finalAmount
                .setText(TextUtil.getDoubleFormat(Double.valueOf(item.getSalePrice() * item.getGoodsNum())));
        viewHolder.number.setText("x" + item.getGoodsNum());
        // The default picture is passed along with the image URL.
        GlideService.with().load(viewHolder.img,item.getImageUrl(),R.drawable.goods_defaultpic_single);
        return convertView;
    }

    private String getDisplayedContentWithUnit(DTODistributionOrderDetailGoods electronicItem) {
        // Both content and unit must pass isValidate; otherwise the empty string is returned.
        if (TextUtil.isValidate(electronicItem.getContentUnit(), electronicItem.getContent())) {
            return electronicItem.getContent() + electronicItem.getContentUnit();
        }
        return "";
    }

    static class ViewHolder {
        @BindView(R.id.goods_img)
        ImageView img;
        @BindView(R.id.goods_base_info)
        TextView info;
        @BindView(R.id.goods_packing)
        TextView packing;
        @BindView(R.id.goods_price)
        TextView price;
        @BindView(R.id.goods_number)
        TextView number;
        @BindView(R.id.final_amount)
        TextView finalAmount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
