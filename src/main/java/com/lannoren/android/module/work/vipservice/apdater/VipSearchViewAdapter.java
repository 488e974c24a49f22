/*
 * Lists VIP service entries for search results. Each row shows the amount with a currency sign,
 * the customer name and, when present, the crop name. Rows are built and recycled through a
 * ViewHolder. The list is swapped in by setList.
 */
package com.lannoren.android.module.work.vipservice.apdater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.module.work.vipservice.dto.DTOVipService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.text.DecimalFormat;
import java.util.List;

public class VipSearchViewAdapter extends BaseAdapter implements
		AttachListAdapterDataListener<DTOVipService> {
	private List<DTOVipService> mList;
	private DecimalFormat df = new DecimalFormat("######0.00");

	/**
	 * Only stores the list and does not notify observers, so a list already on screen changes only
	 * after notifyDataSetChanged is called.
	 */
	@Override
	public void setList(List<DTOVipService> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A list never set, or set to null, counts as empty, so the ListView shows no rows instead
		// of failing.
		return null== mList ? 0 : mList.size();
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_vipservice_info, null);
			vh = new ViewHolder();
			vh.textMoney = (TextView) convertView.findViewById(R.id.tv_money);
			vh.textName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.textType = (TextView) convertView.findViewById(R.id.tv_type);
			vh.text_money = (TextView) convertView.findViewById(R.id.text_money);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DTOVipService vipService = mList.get(position);
		// The amount text is the currency sign followed by whatever DoubleUtils.getDoubleStr
		// returns for the double.
		vh.textMoney.setText("¥" +  DoubleUtils.getDoubleStr(vipService.getAmounts()));
		vh.textName.setText(vipService.getCustomerName());
		// Visibility is set in both branches because a recycled row keeps the visibility of the
		// item it showed before. If the name fails TextUtil.isValidate, GONE removes the view from
		// the layout so it takes no space.
		if(TextUtil.isValidate(vipService.getCropName())){
			vh.textType.setVisibility(View.VISIBLE);
			vh.textType.setText(vipService.getCropName());
		}else{
			vh.textType.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textMoney;
		TextView textName;
		TextView textType;
		TextView text_money;
	}

}
