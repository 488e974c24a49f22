/*
 * Lists system helper notices with their time, title and content, and shows a bind button only on
 * notices that are not yet bound. Clicks on that button go to the SystemHelperInterface set
 * through setSi, which receives the row position and looks up the notice itself.
 */
package com.nc.any800.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.CbdSystemNotice;

import java.util.List;

/** 系统助手通知列表；未绑定的通知显示“绑定”按钮，点击交给 SystemHelperInterface.bindClick */
public class SystemHelperAdapter extends BaseAdapter {
    public interface SystemHelperInterface {
        void bindClick(int position);
    }

    /**
     * The caller's own list, so its later changes show after notifyDataSetChanged; null shows no
     * rows.
     */
    private final List<CbdSystemNotice> mList;
    private SystemHelperInterface mSi;

    public SystemHelperAdapter(List<CbdSystemNotice> list) {
        mList = list;
    }

    public void setSi(SystemHelperInterface si) {
        mSi = si;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_helper, parent, false);
        }
        CbdSystemNotice notice = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_system_helper_time)).setText(notice.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_system_helper_title)).setText(notice.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_system_helper_content)).setText(notice.getContent());
        View bind = convertView.findViewById(R.id.btn_system_helper_bind);
        // Set on every call because a recycled row may come from a bound notice whose button was
        // hidden.
        bind.setVisibility(notice.isBind() ? View.GONE : View.VISIBLE);
        // A new listener replaces the old one each time, so a recycled button reports this row's
        // position and not the one it last showed.
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If setSi was never called, the click is ignored.
                if (mSi != null) {
                    mSi.bindClick(position);
                }
            }
        });
        return convertView;
    }
}
