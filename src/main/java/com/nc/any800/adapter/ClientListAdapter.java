/*
 * Fills client-list rows with name, phone, one amount, and an optional type label. The caller
 * supplies the rows through setmList. setChoose selects which amount column is shown. The type
 * label appears only when the current user's role is "bigb".
 */
package com.nc.any800.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.ClientInfo;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 客户列表适配器
 */
public class ClientListAdapter extends BaseAdapter {

    private List<ClientInfo> mList;
    private DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * 1 shows the trade amount formatted by DoubleUtils, 2 shows the credit amount as stored. Any
     * other value skips both branches, so a recycled row keeps its old amount text.
     */
    private int choose = 1;
    public void setChoose(int choose) {
        this.choose = choose;
    }

    public void setmList(List<ClientInfo> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows, but getItem and getView assume the list
        // is present.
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
        // Rows are recycled: a new row is inflated only when there is no convertView, and its
        // ViewHolder is kept in the view tag.
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_client_manage, null);
            vh = new ViewHolder();
            vh.textMoney = (TextView)convertView.findViewById(R.id.tv_money);
            vh.textName = (TextView)convertView.findViewById(R.id.tv_name);
            vh.textPhone = (TextView)convertView.findViewById(R.id.tv_phone);
            vh.textType = (TextView)convertView.findViewById(R.id.tv_type);
            vh.text_money=(TextView)convertView.findViewById(R.id.text_money);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }

        ClientInfo clientInfo = mList.get(position);
        if(choose == 1) {
            vh.text_money.setText("交易金额：");
        	vh.textMoney.setText("¥" +  DoubleUtils.getDoubleStr(clientInfo.getAmount()));
        }else if(choose == 2) {
            vh.text_money.setText("赊欠金额：");
        	vh.textMoney.setText("¥" + clientInfo.getCreditAmount());
        }
        
        vh.textName.setText(clientInfo.getCustomerNme());
        vh.textPhone.setText(clientInfo.getCustomerPhone());
        // The label is hidden first on every bind so a recycled row does not keep an old label. It
        // is shown again only for type "1" or "2".
        vh.textType.setVisibility(View.GONE);
        if("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            if ("1".equals(clientInfo.getType())) {
                vh.textType.setVisibility(View.VISIBLE);
                vh.textType.setText("门店");
            } else if("2".equals(clientInfo.getType())) {
                vh.textType.setVisibility(View.VISIBLE);
                vh.textType.setText("种植户");
            }
        }

        return convertView;
    }

    static class ViewHolder{
        TextView textName,textMoney,text_money,textPhone,textType;
    }
}
