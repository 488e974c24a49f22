/*
 * Renders the goods lines of an order or a return in a list. Each row shows brand, name and an
 * optional composition value, the packaging spec, a unit price, a quantity and a line total. Rows
 * are recycled through a ViewHolder stored in the view tag, so getView builds the holder only for
 * newly inflated rows and then rewrites every text on each call. The isReturnDetail flag switches
 * price, quantity and total between the return fields and the retail fields.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 不分销商城订单 商品/已下单的商品adapter
 */

public class MallOrderDetailGoodsAdapter extends BaseAdapter {

    /**
     * Stored as passed, not copied; the activity creates the adapter only for a non-null,
     * non-empty list.
     */
    private List<DTOMallOrderDetailGoods> mData;
    private LayoutInflater mLayoutInflater;
    private boolean isReturnDetail;

    public MallOrderDetailGoodsAdapter(Context context, List<DTOMallOrderDetailGoods> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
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
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    /**
     * Rows read this flag on every getView call, so it affects only rows drawn after the call; the
     * activity sets it before attaching the adapter.
     */
    public void isReturnDetail(boolean isReturnDetail) {
        this.isReturnDetail = isReturnDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_mall_order_detail_goods, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DTOMallOrderDetailGoods goods = mData.get(position);
        String content = "";    // 商品成分
        // The category's parent id chooses the composition text. Parent 1 with a positive content
        // value shows content plus unit, and parent 2 with any non-zero N, P or K value shows the
        // three values joined by dashes in N-P-K order. Any other case leaves the composition
        // empty.
        int typeId = GoodsClassifyManager.getInstance().getPidByCategory(goods.getGoodsCategory());
        if (typeId == 1 && TextUtil.compareToZero(goods.getContent()) > 0) {      //判断是否有 成分值
            content = getDisplayedContentWithUnit(goods);
        } else if (typeId == 2 && (goods.getNitrogen() != 0 || goods.getPhosphorus() != 0 || goods.getPotassium() != 0)) {
            content = goods.getNitrogen() + "-" + goods.getPhosphorus() + "-" + goods.getPotassium();
        }
        viewHolder.info.setText("[" + goods.getGoodsBrand() + "] " + goods.getGoodsName() + "  " + content);
        String packing;
        // When the wrap number is 0 the plain spec string is shown. Otherwise the text is built as
        // spec number, unit 1, "*", wrap number, unit 2, "/", wrap unit.
        if (goods.getGoodsWrapNum() == 0) {
            packing = goods.getGoodsSpeci();
        } else {
            packing = goods.getGoodsSpeciNum() + goods.getGoodsSpeciUnit1() + "*" + goods.getGoodsWrapNum() + goods.getGoodsSpeciUnit2() + "/" + goods.getGoodsWrapUnit();
        }
        viewHolder.packing.setText(packing);

        //退货/订单 显示退货信息
        if (isReturnDetail) {
            viewHolder.price.setText("单价¥" + TextUtil.getDoubleFormat(goods.getReturnPrice()));
            // The line total is computed here as price times quantity and then formatted; for
            // example, price 12.5 and quantity 4 give 50 before formatting.
            viewHolder.finalAmount.setText(TextUtil.getDoubleFormat(goods.getReturnPrice() * goods.getReturnNum()));
            viewHolder.number.setText("x" + goods.getReturnNum());
        } else {
            viewHolder.price.setText("单价¥" + TextUtil.getDoubleFormat(goods.getRetailPrice()));
            viewHolder.finalAmount.setText(TextUtil.getDoubleFormat(goods.getRetailPrice() * goods.getRetailNum()));
            viewHolder.number.setText("x" + goods.getRetailNum());
        }
        // Loaded on every getView call, so a recycled row gets the current item's image, with
        // goods_defaultpic_single as the default drawable.
        GlideService.with().load(viewHolder.img, goods.getGoodsImageUrl(), R.drawable.goods_defaultpic_single);
        return convertView;
    }

    private String getDisplayedContentWithUnit(DTOMallOrderDetailGoods goods) {
        // Without a valid unit the result is empty, so a positive content value with no unit is
        // not shown at all.
        if (TextUtil.isValidate(goods.getContentUnit())) {
            return TextUtil.getDoubleFormat(goods.getContent()) + goods.getContentUnit();
        } else {
            return "";
        }
    }

    /**
     * Holds one row's views; its constructor binds all six fields through ButterKnife, and getView
     * stores it in the row's tag for reuse.
     */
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
