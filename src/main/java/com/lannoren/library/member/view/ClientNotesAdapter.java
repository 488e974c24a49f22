/*
 * ListView adapter that renders Purchase records as one of two ledgers, chosen by flag. Flag 2
 * shows credit records keyed by type "0", "1" or anything else. Any other flag shows points
 * records keyed by "retail", "deduction", "return" or "import". Each row shows a date, a label, an
 * optional order number and an amount tinted orange or green; credit orders also show a remark
 * when present. Rows are reused through a ViewHolder stored as the row's tag. setmList does not
 * call notifyDataSetChanged, so callers refresh the list separately.
 */
package com.lannoren.library.member.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.dto.Purchase;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.prepayment.R;

import java.util.List;

public class ClientNotesAdapter extends BaseAdapter {

    private List<Purchase> mList;

    /**
     * A value of 2 selects credit records; any other value selects points records.
     */
    private int flag;//区分显示类型

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setmList(List<Purchase> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The row layout is inflated and its views are looked up only when no recycled row is
        // offered.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_client_notes, null);
            vh = new ViewHolder();
            vh.textDate = (TextView) convertView.findViewById(R.id.tv_date);
            vh.textState = (TextView) convertView.findViewById(R.id.text_state);
            vh.textNumber = (TextView) convertView.findViewById(R.id.tv_state);
            vh.textMoney = (TextView) convertView.findViewById(R.id.tv_money);
            vh.textRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Purchase purchase = mList.get(position);
        // Insert time is the default date, which credit mode replaces with the pay date.
        vh.textDate.setText(purchase.getInsertTime());
        // The remark is hidden on every bind so a recycled row does not keep a previous remark;
        // only credit orders with a remark show it again.
        vh.textRemark.setVisibility(View.GONE);

        if (flag == 2) {
            /** 赊账记录 */
            vh.textDate.setText(purchase.getPayDate());
            // Type "0" is a credit order: its amount is parsed and formatted through
            // TextUtil.getDoubleFormat and tinted orange.
            if ("0".equals(purchase.getType())) {
                vh.textState.setText("订单号");
                vh.textNumber.setText(purchase.getPurchaseNo());
                vh.textMoney.setText("¥"+ TextUtil.getDoubleFormat(Double.valueOf(purchase.getCreditAmount())));
                vh.textMoney.setTextColor(Color.rgb(252, 106, 33));
                String remark=purchase.getRemark();
                if (TextUtil.isValidate(remark)) {
                    vh.textRemark.setText(String.format("备注: %s",remark));
                    vh.textRemark.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(purchase.getType())) {
                vh.textState.setText("赊账还款");
                vh.textNumber.setText("");
                vh.textMoney.setText("¥"+purchase.getCreditAmount());
                vh.textMoney.setTextColor(Color.rgb(81, 151, 4));
            } else {
                vh.textState.setText("退货单");
                vh.textNumber.setText(purchase.getPurchaseNo());
                vh.textMoney.setText("¥"+purchase.getCreditAmount());
                vh.textMoney.setTextColor(Color.rgb(81, 151, 4));
            }
        } else {
            /** 积分记录 */
            if ("retail".equals(purchase.getType())) {
                vh.textState.setText("订单号");
                vh.textNumber.setText(purchase.getPurchaseNo());
                vh.textMoney.setText("" + purchase.getIntegration());
                vh.textMoney.setTextColor(Color.rgb(252, 106, 33));
            } else if ("deduction".equals(purchase.getType())) {
                vh.textState.setText("积分兑换");
                vh.textNumber.setText("");
                vh.textMoney.setText("" + purchase.getIntegration());
                vh.textMoney.setTextColor(Color.rgb(81, 151, 4));
            } else if ("return".equals(purchase.getType())) {
                vh.textState.setText("积分退回");
                vh.textNumber.setText(purchase.getPurchaseNo());
                vh.textMoney.setText("" + purchase.getIntegration());
                vh.textMoney.setTextColor(Color.rgb(81, 151, 4));
            } else if ("import".equals(purchase.getType())) {
                vh.textState.setText("导入");
                vh.textNumber.setText("");
                vh.textMoney.setText("" + purchase.getIntegration());
                vh.textMoney.setTextColor(Color.rgb(252, 106, 33));
            }

        }

        return convertView;
    }

    /**
     * Holds the five TextViews of one inflated row so getView does not look them up again.
     */
    static class ViewHolder {
        TextView textDate;
        TextView textState;
        TextView textNumber;
        TextView textMoney;
        TextView textRemark;
    }
}
