/*
 * Shows a customer's prepayment records in a sticky-header list. setList replaces the backing list
 * and refreshes the view, getView styles each row from the record's operation type, and
 * getHeaderId with getHeaderView groups rows under headers by the calendar day of the insert time.
 * Row views are recycled through a ViewHolder kept as the view tag. Because of that, each type
 * branch sets the benefit views' visibility itself, and only recharge rows show the benefit line.
 */
package com.lannoren.library.prepayment.prepayment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
 * 客户预存款列表适配器。
 */
public class CustomerPrepaymentListAdapter extends BaseAdapter implements
		AttachListAdapterDataListener<DTOPrePayment>, StickyListHeadersAdapter {

	/** 数据来源. */
	private List<DTOPrePayment> mList = new ArrayList<DTOPrePayment>();
	//上下文
	private Context mContext;

	public CustomerPrepaymentListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {

		// setList assigns whatever list it is given, so a null list is reported here as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a record when setList changes the
		// order.
		return position;
	}

	/**
	 * Holds the op type of the row last bound; it is only read inside getView.
	 */
	private String type;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_customer_prepayment, null);
			vh = new ViewHolder();
			vh.type = (TextView) convertView.findViewById(R.id.type);
			vh.amount = (TextView) convertView.findViewById(R.id.amount);
			vh.benifit = (TextView) convertView.findViewById(R.id.benifit);
			// The gift icon is attached once, when the row is inflated, and stays on the recycled
			// view, so getView does not add it again.
			addLeftIconForBenifit(vh);
			vh.benifitAmount = (TextView) convertView
					.findViewById(R.id.benifit_amount);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		DTOPrePayment prePayment = mList.get(position);

		// equals is called on the record's own value, so every record needs a non-null op type.
		type = prePayment.getOpType();
		if (type.equals("1")) {//充值

			rechargeMode(vh, prePayment);
		} else if (type.equals("3")) {//退货

			returnMode(vh, prePayment);
		} else if (type.equals("2")) {//结算

			// Settlement is the only type whose amount is green; every other branch uses orange1.
			settleMode(vh, prePayment,
					mContext.getResources().getColor(R.color.pie_chart_green));
		} else if (type.equals("4")) {//撤销

			cancelMode(vh, prePayment);
		} else if (type.equals("5")) {//赠送

			giving(vh, prePayment);
		} else if (type.equals("6")) {//导入

			imports(vh, prePayment);
		}

		// Runs for every record, including one whose type matches no branch, after the branch has
		// set the label and color.
		vh.amount.setText("¥ "
				+ TextUtil.getDoubleFormat(prePayment.getPrepay()));
		return convertView;
	}

	/** 类型为 撤销的显示方式. */
	private void cancelMode(ViewHolder vh, DTOPrePayment prePayment) {

		// The label joins the action, a fixed order-number label and the record's farmer bill
		// name; the import branch shows no bill name.
		vh.type.setText("撤销 "+"订单号"+prePayment.getFarmerBillName());
		vh.benifit.setVisibility(View.GONE);
		vh.benifitAmount.setVisibility(View.GONE);
		vh.amount.setTextColor(mContext.getResources().getColor(R.color.orange1));
	}

	/** 类型为导入的显示方式. */
	private void imports(ViewHolder vh, DTOPrePayment prePayment) {

		vh.type.setText("导入 ");
		vh.benifit.setVisibility(View.GONE);
		vh.benifitAmount.setVisibility(View.GONE);
		vh.amount.setTextColor(mContext.getResources().getColor(R.color.orange1));
	}

	/** 类型为赠送的显示方式. */
	private void giving(ViewHolder vh, DTOPrePayment prePayment) {

		vh.type.setText("赠送 "+"订单号"+prePayment.getFarmerBillName());
		vh.benifit.setVisibility(View.GONE);
		vh.benifitAmount.setVisibility(View.GONE);
		vh.amount.setTextColor(mContext.getResources().getColor(R.color.orange1));
	}

	/** 类型为结算的显示方式. */
	private void settleMode(ViewHolder vh, DTOPrePayment prePayment, int color) {
		vh.type.setText("结算 "+"订单号"+prePayment.getFarmerBillName());
		vh.benifit.setVisibility(View.GONE);
		vh.benifitAmount.setVisibility(View.GONE);
		vh.amount.setTextColor(color);

	}

	/** 类型为退货的显示方式. */
	private void returnMode(ViewHolder vh,DTOPrePayment prePayment) {
		vh.type.setText("退货 "+"订单号"+prePayment.getFarmerBillName());
		vh.benifit.setVisibility(View.GONE);
		vh.benifitAmount.setVisibility(View.GONE);
		vh.amount.setTextColor(mContext.getResources().getColor(R.color.orange1));
	}

	/** 类型为充值的显示方式. */
	private void rechargeMode(ViewHolder vh, DTOPrePayment prePayment) {
		vh.type.setText("预存款充值");
		// Only recharge makes the benefit views visible; the other branches hide them, so a
		// recycled recharge row does not keep its gift line.
		vh.benifit.setVisibility(View.VISIBLE);
		vh.benifitAmount.setVisibility(View.VISIBLE);
		vh.benifitAmount.setText("¥"+TextUtil.getDoubleFormat(prePayment.getBenefitPrepay()));
		vh.amount.setTextColor(mContext.getResources().getColor(R.color.orange1));
	}

	/** 在赠送字样前面增加一个赠送图标. */
	private void addLeftIconForBenifit(ViewHolder vh) {

		Drawable leftDrawable = mContext.getResources()
				.getDrawable(R.drawable.icon_present);
		// 这一步必须要做,否则不会显示.
		leftDrawable.setBounds(0, 0, (int) vh.benifit.getTextSize(),
				(int) vh.benifit.getTextSize());
		// setCompoundDrawables uses the bounds set above, a square whose side is the text size,
		// and puts the icon to the left of the text.
		vh.benifit.setCompoundDrawables(leftDrawable, null, null, null);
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
		// The header shows the full insert time string, while getHeaderId groups only by its date
		// part.
		vh.time.setText(prePayment.getInsertTime());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// SimpleDateFormat.parse reads the leading yyyy-MM-dd and ignores any trailing time,
		// giving midnight of that day in the default time zone, so records from the same day share
		// one header id; a null or unparsable value throws, is caught, and returns 0, which puts
		// all such records under one header.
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
		TextView type;
		TextView benifit;
		TextView benifitAmount;
		TextView amount;

	}

	@Override
	public void setList(List<DTOPrePayment> mList) {
		// The list is kept by reference, so later changes to it show only after another
		// notifyDataSetChanged.
		this.mList = mList;
		notifyDataSetChanged();
	}

}
