/*
 * Feeds a list widget with one row per PrepayBean, reusing row views through a ViewHolder stored
 * in each view's tag. setCommonBeanList replaces the list and asks the widget to redraw, which
 * then calls getCount and getView. getView fills the customer name and right text. It then shows
 * either one amount prefixed with "+" or two amounts prefixed with "¥", depending on whether the
 * bean has a description title.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.PrepayBean;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class PrepayAdapter extends BaseAdapter{

    /**
     * setCommonBeanList stores the caller's list reference, which may be null; getCount then
     * reports zero rows, so getView is never reached with a null list.
     */
    private List<PrepayBean> mList = new ArrayList<>();
    private boolean isShowGiven = false;
    private Context mContext;
    public PrepayAdapter(Context context){
        this.mContext = context;
    }
    public void setCommonBeanList(List<PrepayBean> prepayBeenList){
        this.mList = prepayBeenList;
        // Without this call the widget keeps showing the old rows until it is redrawn for some
        // other reason.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across list replacements.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a fresh row pays for inflation and the findViewById lookups. A recycled row gets
        // its holder back from the tag set below.
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.prepay_list_item,null);
            mHolder.mNameTV = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.mSubTV = (TextView) convertView.findViewById(R.id.tv_sub);
            mHolder.mDoubleRightMainTV = (TextView) convertView.findViewById(R.id.tv_double_right_main);
            mHolder.mDoubleRightSubTV = (TextView) convertView.findViewById(R.id.tv_double_right_sub);
            mHolder.mLinearSubContainer = (LinearLayout) convertView.findViewById(R.id.ll_sub_container);
            mHolder.mVipIV = (ImageView) convertView.findViewById(R.id.iv_vip);

            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The position comes from the widget and stays below getCount, so it is inside the list.
        PrepayBean bean = mList.get(position);

        mHolder.mNameTV.setText(bean.getCustomerName() == null ? "" : bean.getCustomerName());
        mHolder.mSubTV.setText(bean.getRightText());
        // Every field is set in both branches because a recycled row may still show another bean's
        // state. For example, content "30" with a null title gives "+30" and a hidden sub line.
        // The same content with title "100" gives "¥30" above "¥100".
        if(bean.getDescTitle() == null){
            mHolder.mLinearSubContainer.setVisibility(View.GONE);
            mHolder.mDoubleRightMainTV.setText("+" + bean.getDescContent());
        }else{
            mHolder.mLinearSubContainer.setVisibility(View.VISIBLE);
            mHolder.mDoubleRightMainTV.setText("¥" + bean.getDescContent());
            mHolder.mDoubleRightSubTV.setText("¥" + bean.getDescTitle());
        }
        // GONE rather than INVISIBLE, so non-VIP rows leave no empty space for the icon.
        mHolder.mVipIV.setVisibility(bean.isVip() ? View.VISIBLE : View.GONE);

        return convertView;
    }


    /**
     * Caches the six child views of one row so binding skips repeated lookups.
     */
    public class ViewHolder{
        TextView mNameTV;
        TextView mSubTV;
        TextView mDoubleRightMainTV;
        TextView mDoubleRightSubTV;
        ImageView mVipIV;
        LinearLayout mLinearSubContainer;
    }
}
