/*
 * Supplies an AdapterView with one row per points order, reusing inflated rows through the Holder
 * stored as the view tag. getView fills the row from the order, shows the confirm or the call
 * action according to status, and installs a fresh click listener that captures that row's order
 * and holder. A click at status 2 sends the "2-3" update. On success, or on error code 2016, it
 * updates both the row views and the order object held in mList, so later rebinds show the new
 * status. At status 3 or 4 a click opens the dialer with the order's phone.
 */
package com.lannoren.android.module.work.integration.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.bean.ext.integration.DTOIntegrationOrderDetail;
import com.lannoren.android.module.work.integration.rest.IntegrationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CollectionUtil;

import java.util.List;

public class IntegrationStatusAdapter extends BaseAdapter {
    /**
     * Held by reference from setData, not copied, so status changes made here are visible to
     * whoever owns the list.
     */
    private List<DTOIntegrationOrderDetail> mList;
    private Context mContext;
    public IntegrationStatusAdapter(Context context){
        mContext = context;
    }
    public void setData(List<DTOIntegrationOrderDetail> data){
        mList = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A list that fails CollectionUtil.isValidate reports zero rows, so getView, which indexes
        // mList directly, has nothing to draw.
        return CollectionUtil.isValidate(mList) ? mList.size() :0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of indexing when the list fails CollectionUtil.isValidate.
        return CollectionUtil.isValidate(mList) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder evaluateHolder;
        // A null convertView means a new row, which is inflated once with its views looked up and
        // kept in a Holder tag; recycled rows reuse that Holder.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integration_status, null);
            evaluateHolder = new Holder();
            evaluateHolder.mHeaderIV = (ImageView) convertView.findViewById(R.id.iv_integration_header);
            evaluateHolder.mTimeTV = (TextView) convertView.findViewById(R.id.tv_integration_time);
            evaluateHolder.mGoodNameTV = (TextView) convertView.findViewById(R.id.tv_integration_good_name);
            evaluateHolder.mNameTV = (TextView) convertView.findViewById(R.id.tv_integration_name);
            evaluateHolder.mAmountTV = (TextView) convertView.findViewById(R.id.tv_integration_amount);
            evaluateHolder.mStatusTV = (TextView) convertView.findViewById(R.id.tv_integration_status);
            evaluateHolder.mActionTV = (TextView) convertView.findViewById(R.id.tv_integration_action);
            evaluateHolder.mActionTelTV = (TextView) convertView.findViewById(R.id.tv_integration_action_tel);
            evaluateHolder.mActionRL = (RelativeLayout) convertView.findViewById(R.id.rl_integration_action);
            convertView.setTag(evaluateHolder);
        }else{
            evaluateHolder = (Holder) convertView.getTag();
        }
        final DTOIntegrationOrderDetail detail = mList.get(position);
        evaluateHolder.mTimeTV.setText(detail.getCreateTimeV());
        evaluateHolder.mGoodNameTV.setText(detail.getItemName());
        evaluateHolder.mNameTV.setText(detail.getUserName());
        evaluateHolder.mStatusTV.setText(detail.getStatusV());
        // The settlement sum gets a ¥ prefix, so 12.5 shows as "¥12.5".
        evaluateHolder.mAmountTV.setText("¥"+String.valueOf(detail.getSettlementSum()));
        GlideService.with().load(evaluateHolder.mHeaderIV,detail.getItemImageUrl(),R.drawable.predeposit_default);
        // Each branch hides the other action view, because a recycled row may still show the
        // action of the order it held before.
        if(detail.getStatus() == 2){
            evaluateHolder.mActionTelTV.setVisibility(View.GONE);
            evaluateHolder.mActionTV.setVisibility(View.VISIBLE);
        }else if(detail.getStatus() == 3|| detail.getStatus() == 4){
            evaluateHolder.mActionTV.setVisibility(View.GONE);
            evaluateHolder.mActionTelTV.setVisibility(View.VISIBLE);
        }
        // A final copy lets the callbacks below reach this row's views.
        final Holder holderCopy = evaluateHolder;
        // The listener is replaced on every bind, so a recycled row acts on its current order and
        // not the one it showed before.
        evaluateHolder.mActionRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time from the order object, so a row already
                // confirmed through this listener dials instead of confirming again.
                if(detail.getStatus() == 2){
                    IntegrationApi.get().updateIntegrationOrderStatus(detail.getId(),"2-3", new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object tag, Object dto) {
                            ToastUtil.showToast("确认收货成功");
                            holderCopy.mStatusTV.setText("待提货");
                            holderCopy.mActionTV.setVisibility(View.GONE);
                            holderCopy.mActionTelTV.setVisibility(View.VISIBLE);
                            // Mutating the order in mList keeps the new status when the row is
                            // rebound later.
                            detail.setStatus(3);
                            detail.setStatusV("待提货");
                        }

                        @Override
                        public void onResponseError(int errorCode, String message) {
                            // Code 2016 gets the same handling as success because, according to
                            // the log text, the status change went through and only the push
                            // message failed.
                            if(errorCode == 2016){
                                ToastUtil.showToast("确认收货成功");
                                holderCopy.mStatusTV.setText("待提货");
                                holderCopy.mActionTV.setVisibility(View.GONE);
                                holderCopy.mActionTelTV.setVisibility(View.VISIBLE);
                                detail.setStatus(3);
                                detail.setStatusV("待提货");
                                Log.d("IntegrationOrderStatus","后台返回订单状态已成功，但是推送消息是失败的，另外做处理");
                            }else{
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                }else if(detail.getStatus() == 3|| detail.getStatus() == 4){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + detail.getUserPhoneNo());
                    intent.setData(data);
                    // Starts the dialer from the context given to the constructor.
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip the findViewById lookups.
     */
    class Holder{
        ImageView mHeaderIV;
        TextView mTimeTV;
        TextView mGoodNameTV;
        TextView mNameTV;
        TextView mStatusTV;
        TextView mAmountTV;
        TextView mActionTV;
        TextView mActionTelTV;
        RelativeLayout mActionRL;
    }
}
