/*
 * Binds return-ticket rows for order goods, each a DTOPrescritionOrderGoodsCopy that is either a
 * prescription line or an ordinary goods line. getView picks one of two field sets from
 * info.isPrescription(). It shows the returned quantity and amount block only when
 * info.isReturn(), and hides the return button in credit mode. Tapping the return button passes
 * the row position to updateListener.updatePricePopUp, which must be set through setUpdateListener
 * before any tap because the click calls it without a null check. setCopy swaps the backing list
 * without notifying, so callers refresh the adapter afterward.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.bean.ext.order.DTOPrescritionOrderGoodsCopy;
import com.lannoren.ndb.android.R;

import java.util.Collections;
import java.util.List;

/**
 * @描述 退货
 */

public class PreReturnTicketAdapter extends BaseAdapter{
    /**
     * Starts as an empty list so getCount returns 0 before any data arrives; the constructor
     * replaces it at once.
     */
    private List<DTOPrescritionOrderGoodsCopy> copy = Collections.emptyList();
    /**
     * When true, every row's return button is INVISIBLE, which keeps its space so the row layout
     * does not shift.
     */
    private boolean isCredit;
    private updateListener updateListener;

    public void setCopy(List<DTOPrescritionOrderGoodsCopy> copy) {
        this.copy = copy;
    }

    public boolean isCredit() {
        return isCredit;
    }

    public void setCredit(boolean credit) {
        isCredit = credit;
    }

    public PreReturnTicketAdapter(List<DTOPrescritionOrderGoodsCopy> lists){
        isCredit = false;
        this.copy = lists;
    }

    public void setUpdateListener(PreReturnTicketAdapter.updateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public int getCount() {
        return copy.size();
    }

    @Override
    public Object getItem(int position) {
        return copy.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DTOPrescritionOrderGoodsCopy info = (DTOPrescritionOrderGoodsCopy)getItem(position);

        // Recycled rows carry their holder as the view tag, so findViewById runs only once per
        // inflated row.
        ViewHolder vh = null;

        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_goods_item, null);
            vh = new ViewHolder();
            vh.preGoodsNumText = ((TextView) convertView.findViewById(R.id.preGoodsNumText));
            vh.goodName = ((TextView) convertView.findViewById(R.id.good_name));
            vh.goodType = ((TextView) convertView.findViewById(R.id.good_type));
            vh.brandName = ((TextView) convertView.findViewById(R.id.brand_name));
            vh.goodsNum = ((TextView) convertView.findViewById(R.id.goods_num));
            vh.returnGoodsBtn = ((TextView) convertView.findViewById(R.id.return_goods_btn));
            vh.returnNum = (TextView) convertView.findViewById(R.id.return_num);
            vh.returnPrice = (TextView) convertView.findViewById(R.id.return_price);
            vh.singlePrice = (TextView) convertView.findViewById(R.id.sigln_price);
            vh.specifications = (TextView) convertView.findViewById(R.id.specifications);
            vh.a_return_num = (TextView) convertView.findViewById(R.id.a_return_num);
            vh.returnView = (RelativeLayout) convertView.findViewById(R.id.return_view);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // Prescription rows show goodType and the item-count line and hide brandName, and ordinary
        // rows do the opposite. Both branches set these views explicitly because a recycled row
        // may last have been bound to the other kind.
        if (info.isPrescription()) {
            if (isCredit) {
                vh.returnGoodsBtn.setVisibility(View.INVISIBLE);
            } else {
                vh.returnGoodsBtn.setVisibility(View.VISIBLE);
            }

            if (info.isReturn()) {
                vh.returnView.setVisibility(View.VISIBLE);
                // Prescriptions take their returned count from getReturnPreNum and ordinary goods
                // from getReturnNum; both show getReturnAmount as the refund.
                vh.returnNum.setText("-" + info.getReturnPreNum());
                vh.returnPrice.setText("¥" + info.getReturnAmount());
            } else {
                vh.returnView.setVisibility(View.GONE);
            }

            if (vh.goodType.getVisibility() == View.INVISIBLE)
                vh.goodType.setVisibility(View.VISIBLE);

            if (vh.preGoodsNumText.getVisibility() == View.INVISIBLE)
                vh.preGoodsNumText.setVisibility(View.VISIBLE);

            if (vh.brandName.getVisibility() == View.VISIBLE) {
                vh.brandName.setVisibility(View.INVISIBLE);
            }

            vh.goodName.setText(info.getPreName());
            vh.goodsNum.setText("x" + info.getPreNum());
            vh.specifications.setText(info.getPreSpeci());
            vh.singlePrice.setText("¥" + info.getPrePrice());
            vh.preGoodsNumText.setText("共" + info.getPreGoodNum() + "件商品");
            // Shows the remaining quantity with a minus sign: preNum 5 and returnPreNum 2 gives
            // "-3".
            vh.a_return_num.setText("-" + (info.getPreNum() - info.getReturnPreNum()));
        } else {

            if (isCredit) {
                vh.returnGoodsBtn.setVisibility(View.INVISIBLE);
            } else {
                vh.returnGoodsBtn.setVisibility(View.VISIBLE);
            }

            if (info.isReturn()) {
                vh.returnView.setVisibility(View.VISIBLE);
                vh.returnNum.setText("-" + info.getReturnNum());
                vh.returnPrice.setText("¥" + info.getReturnAmount());
            } else {
                vh.returnView.setVisibility(View.GONE);
            }

            if (vh.goodType.getVisibility() == View.VISIBLE)
                vh.goodType.setVisibility(View.INVISIBLE);

            if (vh.preGoodsNumText.getVisibility() == View.VISIBLE)
                vh.preGoodsNumText.setVisibility(View.INVISIBLE);

            if (vh.brandName.getVisibility() == View.INVISIBLE) {
                vh.brandName.setVisibility(View.VISIBLE);
            }

            vh.brandName.setText(info.getBrandName());
            vh.goodName.setText(info.getGoodName());
            vh.goodsNum.setText("x" + info.getGoodsNum());
            vh.specifications.setText(info.getGoodsSpec());
            vh.singlePrice.setText("¥" + info.getGoodsPrice());
            // Ordinary goods subtract getActReturnNum, not getReturnNum: goodsNum 4 and
            // actReturnNum 1 gives "-3".
            vh.a_return_num.setText("-" + (info.getGoodsNum() - info.getActReturnNum()));
        }

        // The listener is replaced on every bind, so the captured final position always matches
        // the row now shown.
        ViewHolder fvh = vh;
        fvh.returnGoodsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateListener.updatePricePopUp(position);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views, which are looked up once when the row is inflated.
     */
    static class ViewHolder{
        TextView preGoodsNumText;
        TextView goodName;
        TextView goodType;
        TextView specifications;
        TextView singlePrice;
        TextView goodsNum;
        TextView returnGoodsBtn;
        TextView brandName;
        TextView returnNum;
        TextView returnPrice;
        TextView a_return_num;
        RelativeLayout returnView;


    }

    /**
     * Receives the position of the row whose return button was tapped.
     */
    public interface updateListener{
        void updatePricePopUp(int position);
    }
}
