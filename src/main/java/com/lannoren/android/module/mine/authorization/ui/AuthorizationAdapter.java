/*
 * Backs the assistant ListView with the list last passed to setData. Each row shows a 1-based
 * position, the assistant's name, phone and store. The row's edit link opens
 * AuthorizationCreateUpdateActivity with that assistant as a Serializable extra. Rows are recycled
 * through a ViewHolder stored in the view tag. The list may be null, and getCount then reports no
 * rows.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.ndb.android.R;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 授权管理界面Adapter
 */

public class AuthorizationAdapter extends BaseAdapter {
    /**
     * The context that was passed in. AuthorizationActivity passes itself, so startActivity from
     * the rows needs no extra intent flags.
     */
    Context mContext;
    //用于保存从服务器返回并传递过来的一组对象
    private List<DTOAuthorizationAssistant> mList;

    public AuthorizationAdapter(Context context) {
        this.mContext = context;
    }

    //进行数据传递的方法
    public void setData(List<DTOAuthorizationAssistant> details) {
        // mList belongs to this adapter instance, so this replaces only this adapter's list.
        mList = details;
        // Makes the ListView query getCount and getView again for the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null or empty lists give 0, so getView and getItem are not asked for positions in that
        // case.
        return CollectionUtil.isValidate(mList) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout parameters from the item
            // XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assistant_authorization, null);
            holder = new ViewHolder();
            holder.mPositionTV = (TextView) convertView.findViewById(R.id.tv_position);
            holder.mAssistantNameTV = (TextView) convertView.findViewById(R.id.tv_assistant_name);
            holder.mAssistantPhoneTV = (TextView) convertView.findViewById(R.id.tv_assistant_phone);
            holder.mBindStoreTV = (TextView) convertView.findViewById(R.id.tv_bind_store_name);
            holder.mEditTV = (TextView) convertView.findViewById(R.id.tv_assistant_edit);
            // The holder is stored so a recycled convertView can skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows a 1-based index. For example, position 0 shows "1" and position 4 shows "5".
        holder.mPositionTV.setText((position +1)+"");
        holder.mAssistantNameTV.setText(mList.get(position).getClerkName());
        holder.mAssistantPhoneTV.setText(mList.get(position).getPhone());
        holder.mBindStoreTV.setText(mList.get(position).getStoreName());
        // A new listener is set on every bind. A recycled row therefore opens the item at its
        // current position, not the one it was first created for.
        holder.mEditTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AuthorizationCreateUpdateActivity.class);
                //创建bundle对象
                Bundle bundle = new Bundle();
                // The list element is read when the click happens and cast to Serializable. It is
                // passed under the key "authorization_extra".
                bundle.putSerializable("authorization_extra", (Serializable) mList.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 内部类viewHolder
     */
    class ViewHolder {
        /**
         * The holder fields map one-to-one to the text views in item_assistant_authorization and
         * are filled once per inflated row.
         */
        TextView mPositionTV;
        TextView mAssistantNameTV;
        TextView mAssistantPhoneTV;
        TextView mBindStoreTV;
        TextView mEditTV;

    }
}
