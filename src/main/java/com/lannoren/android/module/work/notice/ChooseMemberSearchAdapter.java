/*
 * List adapter for member search results. Each row shows the member's name and amount, and the
 * type field is hidden. setList replaces the backing list, and the caller must then call
 * notifyDataSetChanged.
 */
package com.lannoren.android.module.work.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.module.work.vipservice.apdater.AttachListAdapterDataListener;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.List;

public class ChooseMemberSearchAdapter extends BaseAdapter implements AttachListAdapterDataListener<DTONoticeService> {
    private List<DTONoticeService> mList;

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {

        TextView textMoney;// 充值
        TextView textName;// 会员名
        TextView textType;// vip类型
        TextView text_money;// 充值金额

    }

    public ChooseMemberSearchAdapter() {
        super();
    }

    @Override
    public void setList(List<DTONoticeService> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so the id moves when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_vipservice_info, null);
            vh = new ViewHolder();
            vh.textMoney = (TextView) convertView.findViewById(R.id.tv_money);
            vh.textName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.textType = (TextView) convertView.findViewById(R.id.tv_type);
            vh.text_money = (TextView) convertView.findViewById(R.id.text_money);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        DTONoticeService vipService = mList.get(position);

        // The amount is formatted by TextUtil.getDoubleFormat and prefixed with the yuan sign.
        vh.textMoney.setText(String.format("¥%s", TextUtil.getDoubleFormat(vipService.getAmount())));

        vh.textName.setText(vipService.getCustomerNme());

        // The type label is hidden on every row, since these results have no VIP type to show.
        vh.textType.setVisibility(View.GONE);
        return convertView;
    }
}
