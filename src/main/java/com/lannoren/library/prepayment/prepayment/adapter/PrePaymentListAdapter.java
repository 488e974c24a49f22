/*
 * Shows prepayment records in a sticky-header list, with each row's bill name, an operation label,
 * an amount and an optional gift amount. getView picks the styling through a switch on four string
 * op-type constants. Recharge rows format the amount with the two-argument
 * TextUtil.getDoubleFormat and return early, and the other types share the one-argument format.
 * Headers group rows by the calendar day of the insert time, as in getHeaderId.
 */
package com.lannoren.library.prepayment.prepayment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.core.AttachListAdapterDataListener;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.dto.DTOPrePayment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stickylistheader.StickyListHeadersAdapter;

/**
 * 预存款列表适配器。
 */
public class PrePaymentListAdapter extends BaseAdapter implements
		AttachListAdapterDataListener<DTOPrePayment>, StickyListHeadersAdapter {

	/** 数据来源. */
	private List<DTOPrePayment> mList = new ArrayList<DTOPrePayment>();
	//上下文
	private Context mContext;
	//常量定义---充值类型
	private final String TYPE_RECHARGE = "1"; 
	//常量定义---结算
	private final String TYPE_SETTLE = "2"; 
	//常量定义---退货
	private final String TYPE_RETURN = "3"; 
	//常量定义---撤销
	private final String TYPE_CANCEL = "4"; 

	public PrePaymentListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {

		// No null check here, so setList must not be given null.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String type;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_prepayment, null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.type = (TextView) convertView.findViewById(R.id.type);
			vh.amount = (TextView) convertView.findViewById(R.id.amount);
			vh.benefitAmount = (TextView) convertView
					.findViewById(R.id.benefit_amount);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DTOPrePayment prePayment = mList.get(position);
		vh.name.setText(prePayment.getFarmerBillName());
		type = prePayment.getOpType();
		// A switch on a String throws NullPointerException for a null op type; a type other than
		// "1" to "4" matches no case and goes on to the shared amount line without changing the
		// label or colors.
		switch (type) {
		// These case labels compile because final String fields set from literals are constant
		// variables.
		case TYPE_RECHARGE:
			rechargeMode(vh, prePayment);
			// Recharge formats with getDoubleFormat(..., true) and returns at once, skipping the
			// one-argument format below.
			vh.amount.setText("¥ "
					+ TextUtil.getDoubleFormat(prePayment.getPrepay(), true));
			return convertView;
		case TYPE_SETTLE:
			settleMode(vh);
			break;
		case TYPE_RETURN:
			returnMode(vh);
			break;
		case TYPE_CANCEL:
			cancelMode(vh);
			break;
		}
		vh.amount.setText("¥ "
				+ TextUtil.getDoubleFormat(prePayment.getPrepay()));
		return convertView;
	}

	/** 类型为 撤销的显示方式. */
	private void cancelMode(ViewHolder vh) {
		vh.type.setText("撤销退款");
		vh.amount.setTextColor(mContext.getResources().getColor(
				R.color.orange1));
		// Each non-recharge mode clears and hides the benefit text, so a recycled recharge row
		// does not keep its gift amount.
		vh.benefitAmount.setText("");
		vh.benefitAmount.setVisibility(View.GONE);

	}

	/** 类型为退货的显示方式. */
	private void returnMode(ViewHolder vh) {
		vh.type.setText("退货退款");
		vh.amount.setTextColor(mContext.getResources().getColor(
				R.color.orange1));
		vh.benefitAmount.setText("");
		vh.benefitAmount.setVisibility(View.GONE);
	}

	/** 类型为充值的显示方式. */
	private void rechargeMode(ViewHolder vh, DTOPrePayment prePayment) {
		vh.type.setText("充值");
		vh.amount.setTextColor(mContext.getResources().getColor(
				R.color.orange1));
		displayBenifit(vh, prePayment);
	}

	/** 如果有赠送部分,显示，没有则不显示. */
	private void displayBenifit(ViewHolder vh, DTOPrePayment prePayment) {
		// Any nonzero benefit is shown, negative values included; the int cast drops the fraction,
		// so a benefit of 50.8 shows as (送¥50).
		if (prePayment.getBenefitPrepay() != 0) {
			vh.benefitAmount.setVisibility(View.VISIBLE);
			vh.benefitAmount.setTextColor(mContext.getResources().getColor(
					R.color.orange1));
			vh.benefitAmount
					.setText("(送¥" + (int) prePayment.getBenefitPrepay() + ")");
		} else {
			vh.benefitAmount.setText("");
			vh.benefitAmount.setVisibility(View.GONE);
		}
	}

	/** 类型为结算的显示方式. */
	private void settleMode(ViewHolder vh) {
		vh.type.setText("结算");
		// Settlement is the only type shown in green; recharge, return and cancel use orange1.
		vh.amount.setTextColor(mContext.getResources().getColor(
				R.color.pie_chart_green));
		vh.benefitAmount.setText("");
		vh.benefitAmount.setVisibility(View.GONE);

	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_prepayment_group, null);
			vh = new HeaderViewHolder();
			vh.time = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(vh);
		} else {
			vh = (HeaderViewHolder) convertView.getTag();
		}
		DTOPrePayment prePayment = mList.get(position);
		vh.time.setText(prePayment.getInsertTime());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Parses only the leading yyyy-MM-dd, so records from the same day share an id; a null or
		// unparsable value is caught and yields 0.
		String tsStr = mList.get(position).getInsertTime();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long currentTime = 0;
		try {
			Date date = sdf.parse(tsStr);
			currentTime = date.getTime();
			return currentTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentTime;
	}

	static class HeaderViewHolder {
		TextView time;
	}

	static class ViewHolder {
		TextView name;
		TextView type;
		TextView amount;
		TextView benefitAmount;
	}

	@Override
	public void setList(List<DTOPrePayment> mList) {
		// The list is stored by reference; it must not be null, since getCount and getView call it
		// directly.
		this.mList = mList;
		notifyDataSetChanged();
	}

}
