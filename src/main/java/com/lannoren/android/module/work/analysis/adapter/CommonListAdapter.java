/*
 * Binds any list of ISimpleModel items to rows of common_list_item. Each row's name, right-hand
 * text, header image, VIP badge and two description fields come from the item's getters.
 * Visibility is reset on every bind, because rows are recycled. The isNeedChangeColor flag picks
 * grey or orange for the content text.
 */
package com.lannoren.android.module.work.analysis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.module.work.analysis.model.MemberScale;
import com.lannoren.android.module.work.analysis.model.MemberScalePlant;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The wildcard lets a list of any ISimpleModel implementation be passed in; items are only
     * read from it.
     */
    private List<? extends ISimpleModel> mList = new ArrayList<>();
    /**
     * When true, content text is grey (#666666); when false, it is orange (#FC6A21). Changing it
     * does not notify, so the colour applies only to rows bound afterwards.
     */
    private boolean isNeedChangeColor = false;

    public CommonListAdapter(Context context) {
        mContext = context;
    }

    public void setNeedChangeColor(boolean needChangeColor) {
        isNeedChangeColor = needChangeColor;
    }

    /**
     * Stores the given list by reference and redraws. A null list is allowed, because getCount
     * treats it as empty.
     */
    public void setCommonBeanList(List<? extends ISimpleModel> commonBeanList) {
        this.mList = commonBeanList;
        notifyDataSetChanged();
    }

    public List<? extends ISimpleModel> getCommonBeanList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called against it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.common_list_item, null);
            holder.descTitleText = (TextView) view.findViewById(R.id.discTitleText);
            holder.descContentText = (TextView) view.findViewById(R.id.discContentText);
            holder.rightText = (TextView) view.findViewById(R.id.rightText);
            holder.nameText = (TextView) view.findViewById(R.id.nameText);
            holder.headerImage = (ImageView) view.findViewById(R.id.headerImage);
            holder.vipImage= (ImageView) view.findViewById(R.id.vipImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ISimpleModel bean = mList.get(i);
        holder.nameText.setText(bean.getName());
        // A null or empty right text hides the view, so a recycled row never shows a previous
        // item's text.
        if (bean.getRightText() == null || bean.getRightText().length() == 0){
            holder.rightText.setVisibility(View.GONE);
        }else{
            holder.rightText.setText(bean.getRightText());
            holder.rightText.setVisibility(View.VISIBLE);
            // This tests the list's first element, not the current item. When the list holds
            // MemberScale or MemberScalePlant items, the right text stays hidden even if it has
            // content.
            if (mList.get(0) instanceof MemberScale || mList.get(0) instanceof MemberScalePlant) {
                holder.rightText.setVisibility(View.GONE);
            }
        }
        // Visibility is set on every bind so recycled rows don't keep the previous item's header.
        // The drawable is replaced only when it will be shown.
        holder.headerImage.setVisibility(bean.isNeedShowHeader()?View.VISIBLE:View.GONE);
        if (bean.isNeedShowHeader()) {
            holder.headerImage.setImageDrawable(bean.getHeaderImageRes());
        }
        // The VIP badge appears only when the item both asks for it and is a VIP.
        holder.vipImage.setVisibility(bean.isNeedShowVip() && bean.isVip()?View.VISIBLE:View.GONE);
        holder.descTitleText.setText(TextUtil.getConcatString(bean.getDescTitle()));
        holder.descContentText.setText(bean.getDescContent());
        if(isNeedChangeColor){
            holder.descContentText.setTextColor(Color.parseColor("#666666"));
        }else{
            holder.descContentText.setTextColor(Color.parseColor("#FC6A21"));
        }

        return view;
    }

    public class ViewHolder {
        TextView descTitleText;
        TextView descContentText;
        TextView rightText;
        TextView nameText;
        ImageView headerImage;
        ImageView vipImage;
    }

    /**
     * The contract a row model implements to be shown by this adapter; the two boolean pairs
     * control the header image and the VIP badge.
     */
    public interface ISimpleModel {
        boolean isVip();

        boolean isNeedShowVip();

        Drawable getHeaderImageRes();

        boolean isNeedShowHeader();

        String getDescTitle();

        String getDescContent();

        String getName();

        String getRightText();

    }

}
