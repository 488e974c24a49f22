/*
 * Lists VIP service entries with a checkbox each, for picking customers. The checked state is
 * drawn from each item's isSelect flag on every bind. A checkbox click reports the row position
 * and the box's new state to the SelectListner. The adapter never calls setSelect itself, so the
 * listener must update the item, or the box returns to the old state the next time the row is
 * bound.
 */
package com.lannoren.android.module.work.vipservice.apdater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannoren.android.module.work.vipservice.dto.DTOVipService;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.text.DecimalFormat;
import java.util.List;

public class VipSelectAdapter extends BaseAdapter implements AttachListAdapterDataListener<DTOVipService> {

	private List<DTOVipService> mList;
	private DecimalFormat df = new DecimalFormat("######0.00");
	public SelectListner getListner() {
		return listner;
	}

	public void setListner(SelectListner listner) {
		this.listner = listner;
	}

	/**
	 * Used inside each checkbox click handler, so it must be set before any box is clicked.
	 */
	private SelectListner listner;
	/**
	 * Stores the list without notifying observers. The caller triggers redraws.
	 */
	@Override
	public void setList(List<DTOVipService> mList) {
		this.mList = mList;

	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_vip_add_info, null);
			vh = new ViewHolder();
			vh.selectBox = (CheckBox) convertView.findViewById(R.id.selectBox);
			vh.textMoney = (TextView) convertView.findViewById(R.id.tv_money);
			vh.textName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.textType = (TextView) convertView.findViewById(R.id.tv_type);
			vh.text_money = (TextView) convertView.findViewById(R.id.text_money);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DTOVipService vipService = mList.get(position);
		vh.textMoney.setText("¥" +  DoubleUtils.getDoubleStr(vipService.getAmounts()));
		vh.textName.setText(vipService.getCustomerName());
		vh.textType.setText(vipService.getCropName());
		// The anonymous click handler below can capture only final locals, so the holder is copied
		// into a final variable.
		final ViewHolder holder = vh;
		// Both states are written because a recycled row carries the checked state of its previous
		// item.
		if(vipService.isSelect()){
			holder.selectBox.setChecked(true);
		}else{
			holder.selectBox.setChecked(false);
		}
		// A new handler replaces the old one on every bind, so a recycled checkbox reports the
		// position it now shows, not the one it was created for.
		holder.selectBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked here is the
				// state after the click.
				listner.onSelected(position, holder.selectBox.isChecked());
			}
		});
		return convertView;
	}

	public interface SelectListner {
		public void onSelected(int position, boolean checked);
	}

	static class ViewHolder {
		TextView textMoney;
		TextView textName;
		TextView textType;
		TextView text_money;
		CheckBox selectBox;
	}

}
