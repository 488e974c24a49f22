/*
 * Footer view for an order detail screen. It shows the order's totals, discount, coupon, rebate,
 * payment method and payment split, and it lets a confirm-status order edit its discount and
 * payment method. setData must be called first: it picks the retail info for the status, fills the
 * fields and decides which controls are editable. The two text-change handlers on the discount
 * field keep the ¥ prefix, cap the discount and trim to two decimals while recomputing the final
 * amount. getRetail then writes the edited amounts and method back into the same retail info
 * object for the caller.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.lannoren.android.bean.ext.order.DTOOrderDetail;
import com.lannoren.android.bean.ext.order.DTORetailInfo;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.picker.EnumItemsPickerFragment;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Utils;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

public class OrderDetailFootLayout extends BaseFrameLayout {
	@BindView(R.id.price_title_1)
	TextView priceTitle1;
	@BindView(R.id.price_title_2)
	TextView priceTitle2;
	@BindView(R.id.discount)
	EditText mTextDiscount;
	@BindView(R.id.coupon_amount)
	TextView couponText;
	@BindView(R.id.order_pay)
	TextView orderPayText;
	@BindView(R.id.order_deliver)
	TextView orderDeliverText;
	@BindView(R.id.order_goods_price)
	TextView orderPriceText;
	@BindView(R.id.order_preference_price)
	TextView mTextFinalAmount;
	@BindView(R.id.order_goods_num)
	TextView goodsNumText;
	@BindView(R.id.coupon_layout)
	LinearLayout couponLayout;
	@BindView(R.id.order_pay_layout)
	LinearLayout orderPayLayout;
	@BindView(R.id.order_preference_layout)
	LinearLayout preferenceLayout;
	@BindView(R.id.rebate_amount)
	TextView rebateAmount;
	@BindView(R.id.rebate_layout)
	LinearLayout rebateLayout;
	@BindView(R.id.show_old_order)
	LinearLayout showOldOrder;

	// 支付构成
	@BindView(R.id.layout_payment_constitution_1)
	LinearLayout mPaymentConstitutionLayout1;
	@BindView(R.id.layout_payment_constitution_2)
	LinearLayout mPaymentConstitutionLayout2;
	@BindView(R.id.payment_title)
	TextView mPaymentTitle;
	@BindView(R.id.payment_amount)
	TextView mPaymentAmount;
	@BindView(R.id.cash_amount)
	TextView mCashAmount;
	/**
	 * Set by setData. Both discount handlers and getRetail dereference it, so they rely on setData
	 * having run first.
	 */
	private DTORetailInfo mRetailInfo;
	// 订单总价
	private double orderPrice;
	private double mDiscountAmount;
	private Context mContext;

	public OrderDetailFootLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	public OrderDetailFootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public OrderDetailFootLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected int getInflatedLayout() {
		return R.layout.view_order_bottom_layout;
	}

	@Override
	protected void onInitializeCompleted() {
	}

	public void setData(DTOOrderDetail dtoOderDetail, int goodsNum, OrderStatus status) {
		// Return orders read the store-side retail info, and all other statuses read the ordinary
		// retail info.
		if (!status.equals(OrderStatus.RETURN)) {
			mRetailInfo = dtoOderDetail.getRetail();
		} else {
			mRetailInfo = dtoOderDetail.getStoreRetail();
		}
		double finalAmount = mRetailInfo.getFinalAmount();
		double discountAmount = mRetailInfo.getDiscontAmount();
		orderPrice = mRetailInfo.getRetailAmount();

		orderPriceText.setText(String.format("合计:¥%s",
				TextUtil.getDoubleFormat2(orderPrice)));
		orderPayText.setText(mRetailInfo.getMethod());
		goodsNumText.setText(String.format("共%s件商品", goodsNum));
		mTextFinalAmount.setText(String.format("¥%s",
				TextUtil.getDoubleFormat2(finalAmount)));

		mTextDiscount.setText(String.format("¥%s",
				TextUtil.getDoubleFormat2(discountAmount)));
		// The rebate row is shown only when the partner client id is positive; otherwise it is
		// hidden.
		if (mRetailInfo.getCoClientId() > 0) {// 当存在合作商客户时获取该数据进行显示
			rebateAmount.setText(String.format("¥%s", TextUtil
					.getDoubleFormat2(mRetailInfo.getShareProfit())));

		} else {
			rebateLayout.setVisibility(GONE);
		}
		// The coupon row is made visible only for a positive coupon amount.
		if (mRetailInfo.getCoupon() > 0) {// 判断抵用券金额是否大于0
			couponText.setText(String.format("¥%s",
					TextUtil.getDoubleFormat2(mRetailInfo.getCoupon())));
			couponLayout.setVisibility(VISIBLE);
		}
		if (status.equals(OrderStatus.RETURN)) {
			showOldOrder.setVisibility(View.VISIBLE);
			showOldOrder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转到订单详情通过id
					Intent i = new Intent(mContext, CommonOrderDetailActivity.class);
					Bundle bundle = new Bundle();
					// Opens the detail of the original order, looked up by the retail info's id.
					bundle.putString("id", mRetailInfo.getId());
					i.putExtras(bundle);
					mContext.startActivity(i);
				}
			});
			orderPriceText.setVisibility(View.GONE);
			// In the return layout the separate total line is hidden, and the count line carries
			// the returned total instead.
			goodsNumText.setText(String.format("共退货%s件商品，合计：¥%s", goodsNum, DoubleUtils.getDoubleStr(mRetailInfo.getRetailAmount())));
			priceTitle1.setText("优惠金额");
			priceTitle2.setText("实际退款");
			// When a store return is present, mTextDiscount ends up showing the return amount
			// because the second setText wins, and mTextFinalAmount shows the discount amount.
			if (dtoOderDetail.getStoreReturn() != null) {
				mTextDiscount.setText(String.format("¥%s",
						DoubleUtils.getDoubleStr(dtoOderDetail.getStoreReturn().getReturnAmount())));
				mTextFinalAmount.setText(String.format("¥%s", TextUtil
						.getDoubleFormat2(discountAmount)));
				mTextDiscount.setText(String.format("¥%s", TextUtil
						.getDoubleFormat2(dtoOderDetail.getStoreReturn().getReturnAmount())));
			}
		}
		if (mRetailInfo.getDeliver()) {
			orderDeliverText.setText("是");
		} else {
			orderDeliverText.setText("否");
		}
		// The payment picker is attached for every status. It is removed below unless the order is
		// CONFIRM and not paid online.
		orderPayLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setGoodsSelectData(orderPayText, Utils.getPayMode());

			}
		});
		if (status.equals(OrderStatus.CONFIRM)) {
			if ("在线支付".equals(mRetailInfo.getMethod())) {
				orderPayLayout.setOnClickListener(null);
			}
			mTextDiscount.requestFocus();// 获取焦点
		} else {
			// Orders that are not CONFIRM are read-only: the discount is locked, the picker is
			// removed and the method's drawable is cleared.
			mTextDiscount.setEnabled(false);
			orderPayLayout.setOnClickListener(null);
			orderPayText.setCompoundDrawables(null, null, null, null);
		}
		showPaymentConstitution();
	}

	@OnTextChanged(R.id.discount)
	protected void editDiscountAmount(CharSequence s) {
		// Runs only while the retail status string equals the CONFIRM code, so read-only orders
		// ignore the setText calls made in setData.
		if (mRetailInfo.getStatus().equals(
				String.valueOf(OrderStatus.CONFIRM.getCode()))) {
			String mEnableText = s.toString();

			// Keeps the ¥ prefix: a lone ¥ is cleared, and text without ¥ has it prepended. Each
			// setText re-enters this handler, which then sees the corrected text.
			if (mEnableText.length() == 1 && mEnableText.contains("¥")) {
				mTextDiscount.setText("");
			} else if (mEnableText.length() > 0 && !mEnableText.contains("¥")) {
				mTextDiscount.setText("¥" + mEnableText);
			}

			double discountAmount = 0;
			if (mTextDiscount.getText().length() > 0) {
				mTextDiscount.setSelection(mTextDiscount.getText().length());

				// Parses mEnableText, the text as it was when this call began, with the ¥ removed.
				discountAmount = TextUtil.parseDoubleFromString(mEnableText
						.replace("¥", ""));// 优惠金额

				// 优惠金额不能大于订单实价减去抵用券
				double maxDiscountAmount = mRetailInfo.getRetailAmount()
						- mRetailInfo.getCoupon();
				// For example, a retail amount of 100 and a coupon of 10 allow a discount of at
				// most 90, so typing 95 resets the field to 90.
				if (discountAmount > maxDiscountAmount) {
					discountAmount = maxDiscountAmount;
					mTextDiscount
							.setText(TextUtil.getDoubleFormat(maxDiscountAmount));
				}
			}

			// 实际金额使用优惠后金额加上原来之前的折扣
			double finalAmount = mRetailInfo.getFinalAmount()
					+ mRetailInfo.getDiscontAmount() - discountAmount;

			// The final amount is rebuilt as the stored final amount plus the stored discount
			// minus the new discount. For example, final 80 with a stored discount of 10 and a new
			// discount of 15 shows ¥75.
			mTextFinalAmount.setText(String.format("¥%s",
					TextUtil.getDoubleFormat2(finalAmount)));
		}

	}

	@OnTextChanged(R.id.discount)
	protected void editDiscountAmount(Editable editable) {
		if (mRetailInfo.getStatus().equals(
				String.valueOf(OrderStatus.CONFIRM.getCode()))) {
			String temp = editable.toString();
			// 保留两位小数
			int posDot = temp.indexOf(".");
			// When posDot is 0 or less, the text has no dot or starts with one and is left as is.
			// Otherwise a third decimal is cut: "¥12.345" has its dot at 3 and length 7, so it has
			// 3 decimals and the character at index 6 is deleted.
			if (posDot <= 0) {

			} else {
				if (temp.length() - posDot - 1 > 2) {
					editable.delete(posDot + 3, posDot + 4);
				}
			}
		}

	}

	public DTORetailInfo getRetail() {
		// An empty final amount shows a toast and returns null, so callers must check for null.
		if(mTextFinalAmount.getText() != null && !TextUtils.isEmpty(mTextFinalAmount.getText().toString())){
			String finalAmount = mTextFinalAmount.getText().toString()
					.replace("¥", "");
			// 使用赊账状态
			if (orderPayText.getText().toString()
					.equals(Utils.getPayMode()[1])) {
				mRetailInfo.setCreditAmount(Double.valueOf(finalAmount));
			} else {
				mRetailInfo.setFinalAmount(Double.valueOf(finalAmount));
			}

			mRetailInfo.setMethod(orderPayText.getText().toString());

			// 优惠金额
			String discountAmount = mTextDiscount.getText().toString();
			// The discount is re-read from the field with the ¥ stripped, so it reflects any cap
			// applied while editing.
			mRetailInfo
					.setDiscontAmount(TextUtil
							.parseDoubleFromString(discountAmount.replace("¥", "")));
			return mRetailInfo;
		}else{
			ToastUtil.showToast(getContext(), "结算金额错误");
			return null;
		}


	}

	/**
	 * 设置选择类型
	 * 
	 * @param v
	 * @param data
	 */
	private void setGoodsSelectData(final TextView v, final String[] data) {
		// The picker opens with -1, so no item is preselected, and a -1 selection leaves the text
		// unchanged. The view's context must be a FragmentActivity for the cast below.
		EnumItemsPickerFragment enumItemsPickerFragment = EnumItemsPickerFragment
				.newInstance(data, -1);
		enumItemsPickerFragment
				.setOnEnumSelectedListener(new EnumItemsPickerFragment.OnEnumSelectListener() {
					@Override
					public void onEnumItemSelected(int index) {
						if (index != -1) {
							v.setText(data[index]);
						}
					}
				});
		enumItemsPickerFragment.show(
				((FragmentActivity) getContext()).getSupportFragmentManager(),
				null);
	}

	/**
	 * 显示支付构成
	 */
	private void showPaymentConstitution() {
		if ("赊账".equals(mRetailInfo.getMethod())) {
			// The split is shown only when the credit part is below the final amount. For example,
			// final 100 with credit 60 shows 赊账 ¥60 and cash ¥40; otherwise the rows keep their
			// layout visibility.
			if (mRetailInfo.getCreditAmount() < mRetailInfo.getFinalAmount()) {
				mPaymentConstitutionLayout1.setVisibility(View.VISIBLE);
				mPaymentConstitutionLayout2.setVisibility(View.VISIBLE);
				mPaymentTitle.setText("赊账");
				mPaymentAmount.setText(String.format("¥%s",DoubleUtils.getDoubleStr(mRetailInfo.getCreditAmount())));
				mCashAmount.setText(String.format("¥%s",DoubleUtils.getDoubleStr(mRetailInfo.getFinalAmount() - mRetailInfo.getCreditAmount())));
			}
		} else if ("预存款".equals(mRetailInfo.getMethod())) {
			// Shows the same split for a prepaid deposit: the deposit part and the cash remainder
			// of the final amount.
			if (mRetailInfo.getPrepayAmount() < mRetailInfo.getFinalAmount()) {
				mPaymentTitle.setText("预存款");
				mPaymentConstitutionLayout1.setVisibility(View.VISIBLE);
				mPaymentConstitutionLayout2.setVisibility(View.VISIBLE);
				mPaymentAmount.setText(String.format("¥%s",DoubleUtils.getDoubleStr(mRetailInfo.getPrepayAmount())));
				mCashAmount.setText(String.format("¥%s",DoubleUtils.getDoubleStr(mRetailInfo.getFinalAmount() - mRetailInfo.getPrepayAmount())));
			}
		}
	}
}
