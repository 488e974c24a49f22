/*
 * Screen for editing a store's membership-level discount rules as rows of
 * LevelDiacountEditItemView, each given a running number. On load it shows one row per fetched
 * rule, or three blank rows if there are none or the fetch fails. Save checks that the save
 * amounts rise strictly from top to bottom. It then commits the rows one after another through a
 * chain of HnHandle objects. The screen closes with result 993 after the last row succeeds.
 */
package com.lannoren.android.module.work.rules.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.module.work.rules.moudle.process.HnHandle;
import com.lannoren.android.module.work.rules.moudle.process.HnProcessor;
import com.lannoren.android.module.work.rules.moudle.process.IHandle;
import com.lannoren.android.module.work.rules.rest.PrepaymentRulesApi;
import com.lannoren.android.module.work.rules.widget.LevelDiacountEditItemView;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

/**
 * 会员等级优惠
 */
public class MembershipLevelDiscountActivity extends BasicActivity {

	@BindView(R.id.addMoreBtn)
	TextView addMoreBtn;
	@BindView(R.id.addContentLinear)
	LinearLayout addContentLinear;
	@BindView(R.id.saveBtn)
	Button saveBtn;

	private String storeId;

	HnHandle _handle = null;//保存多个请求
	/**
	 * Running row number passed to setDiscount; it is incremented before use, so after a reset to
	 * 0 the first row is numbered 1. addItemView continues counting from the current value.
	 */
	private int ruleSize;

	@OnClick(R.id.addMoreBtn)
	void addMore() {
		LevelDiacountEditItemView itemView = new LevelDiacountEditItemView(this);
		// A row added by hand gets the next number after the existing rows.
		itemView.setDiscount(null, storeId, ++ruleSize);
		addContentLinear.addView(itemView);
		addContentLinear.addView(getDivider());
	}

	@OnClick(R.id.saveBtn)
	void save() {

		if (check()) {
			process();
		} else {
			ToastUtil.showToast(this, "请添加会员等级规则");
		}

	}

	/**
	 * Hn do
	 */
	private void process() {
		// Cleared so that no handles from an earlier save end up in the new chain.
		_handle = null;

		int size = addContentLinear.getChildCount();

		if (size > 0) {

			// Built from the bottom, so the top row becomes the head and the rows commit in order
			// from top to bottom.
			for (int i = size - 1; i >= 0; i--) {

				//判断过滤非LevelDiacountEditItemView布局
				final int pos = i;
				// pos ties each processor to its own row index; the rows must keep their positions
				// until the chain ends.
				if (addContentLinear.getChildAt(i) instanceof LevelDiacountEditItemView) {

					//add cases
					HnHandle handle = new HnHandle(new HnProcessor() {
						@Override
						public void process(final IHandle handle) {


							((LevelDiacountEditItemView) addContentLinear.getChildAt(pos)).commitRuls(new RequestCallback<DTOPrepayRule>() {
								@Override
								public void onSuccess(Object o, DTOPrepayRule dtoFarmerLevelRule) {
									// onCompleted moves on to the next row, or calls finish(true)
									// after the last one.
									handle.onCompleted("保存完成");

								}

								// A row failing its own check (code 0, no message) is skipped. A server
								// error stops the chain, shows its message and allows saving again.
								@Override
								public void onResponseError(int i, String s) {
									if (i == 0 && "".equals(s)) {
										handle.onCompleted(s);
										return;
									}
									ToastUtil.showToast(MembershipLevelDiscountActivity.this, s);
									saveBtn.setEnabled(true);

								}
							});

						}

						@Override
						public void finish(boolean is_ok, String msg) {
							if (is_ok) {
								ToastUtil.showToast(MembershipLevelDiscountActivity.this, "保存完成");
								// Result code 993 tells the calling screen that the level rules
								// were saved.
								setResult(993, null);

								MembershipLevelDiscountActivity.this.finish();
							}
						}

					});

					//设置操作的下一环节
					handle.putNext(_handle);
					_handle = handle;
				}


			}
		}

		//开始执行寄存器 方法链子
		if (_handle != null) {
			// Disabled so that a second tap cannot start a parallel chain.
			saveBtn.setEnabled(false);
			_handle.hand();

		}
	}

	/**
	 * Walks upward and compares each amount with the row below it. If the row below is nonzero,
	 * the current amount must be smaller; a zero below skips the check. Top to bottom 100, 200,
	 * 300 passes. With 100, 300, 200, the row holding 300 is not below 200, so the 200 row is
	 * cleared and the check returns false.
	 */
	private boolean check() {
		boolean result = false;
		int size = addContentLinear.getChildCount();

		double latestAmount = 0;
		LevelDiacountEditItemView latestItemView = null;
		if (size > 0) {

			for (int i = size - 1; i >= 0; i--) {

				//判断过滤非LevelDiacountEditItemView布局

				if (addContentLinear.getChildAt(i) instanceof LevelDiacountEditItemView) {

					LevelDiacountEditItemView itemView = (LevelDiacountEditItemView) addContentLinear.getChildAt(i);

					double currentAmount = itemView.getSaveAmount();
					if (latestAmount != 0 && currentAmount >= latestAmount) {
						latestItemView.clear();
						ToastUtil.showToast(this, "会员等级金额设置不对");
						return result;
					} else {
						latestItemView = itemView;
						latestAmount = currentAmount;
					}

				}
			}
			// Reached only when every comparison passed, and also when the container holds no
			// level rows at all.
			result = true;
		}

		return result;
	}

	@Override
	protected int inflateContentView() {
		return R.layout.activity_membership_level_discount_setting;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu(0, "返回", "会员等级");

	}

	@Override
	protected void onHandleArguments(Bundle bundle) {
		super.onHandleArguments(bundle);

		storeId = bundle.getString("ndb_store_id");

	}

	@Override
	protected void onViewInitialized() {

	}

	@Override
	protected void performDataRequest() {
		fetchLevelDiscountList();

	}

	private void fetchLevelDiscountList() {

		PrepaymentRulesApi.get().queryStoreFarmerLevelRules(storeId, new RequestCallback<DTOPrepayRule[]>() {
			@Override
			public void onSuccess(Object o, DTOPrepayRule[] dtoFarmerLevelRules) {

				if (dtoFarmerLevelRules == null || dtoFarmerLevelRules.length == 0) {
					// Reset so that the three blank rows are numbered 1 to 3.
					ruleSize = 0;
					addEmptyItemViewIfNoExist();
				} else {
					addItemView(dtoFarmerLevelRules);
				}

			}

			@Override
			public void onResponseError(int errorCode, String resultDesc) {

				ToastUtil.showToast(MembershipLevelDiscountActivity.this, resultDesc);
				ruleSize = 0;
				addEmptyItemViewIfNoExist();

			}
		});
	}

	private void addItemView(DTOPrepayRule[] dtoFarmerLevelRules) {
		// Clears the container so a repeat fetch replaces the rows instead of appending to them.
		addContentLinear.removeAllViews();
		for (int i = 0; i < dtoFarmerLevelRules.length; i++) {
			LevelDiacountEditItemView itemView = new LevelDiacountEditItemView(this);
			itemView.setDiscount(dtoFarmerLevelRules[i], storeId, ++ruleSize);
			addContentLinear.addView(itemView);
			addContentLinear.addView(getDivider());
		}
	}

	private View getDivider() {
		View v = new View(this);
		v.setBackgroundResource(com.lannoren.android.R.color.gray_line);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		v.setLayoutParams(params);
		return v;
	}

	private void addEmptyItemViewIfNoExist() {

		// Always rebuilds the container with three blank rows, whatever it held before.
		addContentLinear.removeAllViews();
		for (int i = 0; i < 3; i++) {
			LevelDiacountEditItemView itemView = new LevelDiacountEditItemView(this);
			itemView.setDiscount(null, storeId, ++ruleSize);
			addContentLinear.addView(itemView);
			addContentLinear.addView(getDivider());
		}
	}


}
