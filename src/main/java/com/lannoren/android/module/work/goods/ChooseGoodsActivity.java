/*
 * Lets the user pick goods and prescription entries by category and returns the picks to the
 * calling screen. initEventAndData reads the intent extras into two maps keyed by goods ID and
 * prescription ID. It hands those same map objects to both list adapters and asks the presenter
 * for categories. disposeGoodsCategories checks the first category and requests its goods.
 * disposeGoodsList then puts either the prescription adapter or the goods adapter on the detail
 * list. The count listeners, the stock picker dialog and the popup's delete buttons all change the
 * two maps and then call updateBottomPanelUI; the confirm button packs both maps into the result
 * intent.
 */
package com.lannoren.android.module.work.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.GoodsItemPicker;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.ClassifiListAdapter;
import com.nc.any800.adapter.DetailGoodsListAdapter;
import com.nc.any800.adapter.DetailPrescListAdapter;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.widget.GoodsItemsGroup;
import com.nc.any800.widget.GoodsShoppingCartView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：选择商品/处方页面
 */
@AutoLayout(layout = R.layout.choose_goods_page, title = "选择商品")
@AutoWire(presenter = ChooseGoodsPresenter.class)
public class ChooseGoodsActivity extends BaseHnActivity<ChooseGoodsContract.Presenter> implements View.OnClickListener,
	AdapterView.OnItemClickListener, ChooseGoodsContract.View {

	/**
	 * Serializable list of already chosen DetailGoodsMessage items; each one is put into
	 * mSelectedGoods under its goods ID, so duplicate IDs collapse and the last one wins.
	 */
	public static final String PARAM_SELECTED_GOODS = "goods";
	public static final String PARAM_SELECTED_PRESCRIPTIONS = "param_selected_prescriptions";
	public static final String PARAM_IS_PRESCRIPTION_ENABLED = "param_is_prescription_enabled";
	/**
	 * Stock-billing mode changes several things: a goods tap opens the price/quantity picker, the
	 * bottom panel shows a removable item list, requests may use supplierId, and goods requests
	 * carry isOnline 0.
	 */
	public static final String FROM_STOCK_BILLING = "from_stock_billing";
	/**
	 * Defaults to true when absent; when false, disposeGoodsList drops every goods item whose
	 * isResale() is true.
	 */
	public static final String PARAM_SUPPORT_RESALE_GOODS = "param_show_resale_goods";
	@BindView(R.id.classification)
	ListView classifiListView;
	@BindView(R.id.classify_detail)
	ListView detailListView;
	@BindView(R.id.goods_num)
	TextView mGoodsNUm;
	@BindView(R.id.total)
	TextView mTotal;
	private String mPid;
	/**
	 * Backing list of mCategoryAdapter, refilled on each category response; after a selection
	 * exactly one entry has its check flag set.
	 */
	private List<DTOGoodsCategory> classifiList;
	private ClassifiListAdapter mCategoryAdapter;
	private DetailGoodsListAdapter mGoodsDetailAdapter;
	private DetailPrescListAdapter mDetailPrescListAdapter;
	/**
	 * Scratch list for the stock-mode popup, rebuilt from mSelectedGoods on every
	 * showGoodsItemsOnView call.
	 */
	private List<DetailGoodsMessage> totalList = new ArrayList<>();
	private PopupWindow mPopupWindow;
	/**
	 * Shared by reference with mGoodsDetailAdapter through setSelectedValues, so the adapter sees
	 * every put and remove made here.
	 */
	private Map<String, DetailGoodsMessage> mSelectedGoods = new HashMap<>();
	private Map<String, DTOPrescription> mSelectedPrescriptions = new HashMap<>();
	/**
	 * Comes from the "data" extra and is sent as wholesaleId when the user role is not "smallb".
	 */
	private String dataId;
	/**
	 * Comes from the "Pid" extra; in stock-billing mode a non-empty value makes requests go by
	 * supplierId instead of storeId.
	 */
	private String platformId;
	private boolean isFromStockBilling = false;
	private boolean mPrescriptionEnabled = false;
	private boolean mShowResaleGoods = true;

	@Override
	protected void onViewCreated() {
		// Both lists share one onItemClick, which tells them apart by the type of the clicked
		// list's adapter.
		classifiListView.setOnItemClickListener(this);
		detailListView.setOnItemClickListener(this);

		findViewById(R.id.layout_selected_info).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	protected void initEventAndData() {
		// Extras must be read before the adapters are built, because the adapters receive the
		// selection maps and the stock flag that onHandleArguments fills.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			onHandleArguments(bundle);
		}

		classifiList = new ArrayList<>();
		mCategoryAdapter = new ClassifiListAdapter(classifiList);
		classifiListView.setAdapter(mCategoryAdapter);

		//初始化商品列表
		mGoodsDetailAdapter = new DetailGoodsListAdapter(this);
		mGoodsDetailAdapter.setSelectedValues(mSelectedGoods);
		mGoodsDetailAdapter.setOnGoodsCountListener(onGoodsCountListener);
		mGoodsDetailAdapter.setIsStockInfo(isFromStockBilling);

		//初始化处方目录
		mDetailPrescListAdapter = new DetailPrescListAdapter(this);
		mDetailPrescListAdapter.setSelectedValues(mSelectedPrescriptions);
		mDetailPrescListAdapter.setOnGoodsCountListener(onPrescpCountListener);

		// Starts the load chain: categories arrive in disposeGoodsCategories, which then requests
		// the first category's goods.
		mPresenter.getGoodsCategories(getStoreOrSalesId());
	}

	private void onHandleArguments(Bundle extras) {
		// Unchecked casts; the extras must hold Lists of exactly these element types or a later
		// loop fails with ClassCastException.
		List<DetailGoodsMessage> mGoodsList = (List<DetailGoodsMessage>) extras.getSerializable(PARAM_SELECTED_GOODS);
		List<DTOPrescription> prescriptionsList = (List<DTOPrescription>) extras
			.getSerializable(PARAM_SELECTED_PRESCRIPTIONS);
		isFromStockBilling = extras.getBoolean(FROM_STOCK_BILLING, false);
		mPrescriptionEnabled = extras.getBoolean(PARAM_IS_PRESCRIPTION_ENABLED, false);
		mShowResaleGoods = extras.getBoolean(PARAM_SUPPORT_RESALE_GOODS, true);
		dataId = extras.getString("data");
		platformId = extras.getString("Pid");
		if (CollectionUtil.isValidate(prescriptionsList)) {
			for (DTOPrescription prescription : prescriptionsList) {
				mSelectedPrescriptions.put(prescription.getPrescriptionId(), prescription);
			}
		}

		if (CollectionUtil.isValidate(mGoodsList)) {
			for (DetailGoodsMessage goods : mGoodsList) {
				mSelectedGoods.put(goods.getGoodsId(), goods);
			}
		}
	}

	/**
	 * Builds the category-request parameters. Example: role "smallb" in stock mode with Pid "p1"
	 * gives {supplierId=p1}; any other role gives {wholesaleId=dataId}, even when dataId is null.
	 */
	private Map<String, Object> getStoreOrSalesId() {
		Map<String, Object> map = new HashMap<>();
		if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
			if (!isFromStockBilling) {
				map.put("storeId", UserProfileService.getStoreId());
			} else {
				if (TextUtils.isEmpty(platformId)) {
					map.put("storeId", UserProfileService.getStoreId());
				} else {
					map.put("supplierId", platformId);
				}
			}
		} else {
			map.put("wholesaleId", dataId);
		}
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				returnData();
				break;
			case R.id.layout_selected_info:
				//弹出框
				if (mSelectedGoods.size() != 0 || mSelectedPrescriptions.size() != 0) {
					if (isFromStockBilling) {
						showSelectedGoodsPanel(v);
					} else {
						showGoodsCartPanel(v);
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// detailListView's adapter changes with each response, so the adapter type at click time
		// decides which branch runs; category rows fall through to the last branch.
		Adapter adapter = parent.getAdapter();
		//点击商品详情
		if (adapter instanceof DetailGoodsListAdapter) {
			// Outside stock mode a goods tap does nothing here, and counts change only through the
			// adapter's count listener.
			if (isFromStockBilling) {
				showGoodsChosenDialogForStock(position);
			}

			//点击处方项目
		} else if (adapter instanceof DetailPrescListAdapter) {
			//点击相应的分类
		} else {
			// Clear every flag first so that only the tapped category stays checked.
			for (int i = 0; i < classifiList.size(); i++) {
				classifiList.get(i).setCheck(false);
			}
			DTOGoodsCategory category = classifiList.get(position);

			category.setCheck(true);
			mPid = category.getPid();
			mCategoryAdapter.notifyDataSetChanged();

			requestGoodsListByCategory(category);
		}
	}

	/**
	 * Edits the already-selected object when its goods ID is in mSelectedGoods, otherwise the list
	 * item itself, so the changes show in the list after notifyDataSetChanged.
	 */
	private void showGoodsChosenDialogForStock(int position) {
		GoodsItemPicker goodsItemPicker = new GoodsItemPicker(this);
		DetailGoodsMessage item = (DetailGoodsMessage) mGoodsDetailAdapter.getItem(position);
		DetailGoodsMessage message = null;
		if (item != null && mSelectedGoods.containsKey(item.getGoodsId())) {
			message = mSelectedGoods.get(item.getGoodsId());
		} else {
			message = item;
		}
		goodsItemPicker.setInitValue(TextUtil.getDoubleFormat(message.getInputSale(), true), String.valueOf(message.getGoodsNumber()));
		if (message != null && message.getGoodsSpec() != null) {
			// The spec is split on "/" and its second part becomes the unit label; for example
			// "10kg/box" gives "box", and a spec with no "/" sets no unit.
			String[] specs = message.getGoodsSpec().split("/");
			if (specs != null && specs.length > 1) {
				goodsItemPicker.setInitSpecValue("元", specs[1]);
			}
		}
		// Copy into a local that is never reassigned so the anonymous listener can capture it.
		DetailGoodsMessage pickedMessage = message;
		goodsItemPicker.setOnGoodsPickedListener(new GoodsItemPicker.OnGoodsPickedListener() {
			@Override
			public void OnGoodsPicked(String price, String amount) {
				// The picked price goes into both inputSale and outputSale; outputSale is what
				// updateBottomPanelUI multiplies into the total.
				pickedMessage.setAdd(true);
				pickedMessage.setGoodsNumber(TextUtil.parseIntFromString(amount));
				pickedMessage.setInputSale(TextUtil.parseDoubleFromString(price));
				pickedMessage.setOutputSale(TextUtil.parseDoubleFromString(price));
				// Only a positive count is put into the map; a count of zero or less leaves the
				// map unchanged.
				if (pickedMessage.getGoodsNumber() > 0) {
					mSelectedGoods.put(pickedMessage.getGoodsId(), pickedMessage);
				}
				mGoodsDetailAdapter.notifyDataSetChanged();
				updateBottomPanelUI();
			}
		});
		//隐藏软键盘
		goodsItemPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The picker takes typed input, so the keyboard is hidden when it closes.
				InputUtil.hideSoftInputFromWindow(ChooseGoodsActivity.this);
			}
		});
		goodsItemPicker.show();
	}

	/*
	将 Map 中的商品转为列表
	* */
	private List<DetailGoodsMessage> getMapData(Map<String, DetailGoodsMessage> hm) {
		// Values come out in HashMap iteration order, which is unspecified; an empty map gives an
		// empty list.
		List<DetailGoodsMessage> list = new ArrayList<>();
		Set<Map.Entry<String, DetailGoodsMessage>> entrySet = hm.entrySet();
		for (Map.Entry<String, DetailGoodsMessage> entry : entrySet) {
			DetailGoodsMessage dm = entry.getValue();
			list.add(dm);
		}
		return list;
	}

	private void showGoodsCartPanel(View v) {
		GoodsShoppingCartView cartView = new GoodsShoppingCartView(this);
		// The cart gets new lists copied from the map values and the same count listeners, so
		// edits made in the cart still update the maps and the totals.
		cartView.bindPrescriptionsData(new ArrayList<>(mSelectedPrescriptions.values()), onPrescpCountListener);
		cartView.bindGoodsListData(new ArrayList<>(mSelectedGoods.values()), onGoodsCountListener);

		// Height is half the screen height (index 1 of getScreenSize); for example 1920 px gives
		// 960.
		mPopupWindow = new PopupWindow(cartView, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getScreenSize(this)[1] / 2);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable together with setOutsideTouchable lets a tap outside the popup
		// dismiss it, which in turn restores the dim through poponDismissListener.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		backgroundAlpha(0.5f);
		mPopupWindow.setOnDismissListener(new poponDismissListener());

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// y is the anchor's top minus the popup height so the popup sits right above the bottom
		// bar; for example an anchor at 1800 with a 960 popup gives 840.
		mPopupWindow.showAtLocation(v, Gravity.TOP, 0, location[1] - mPopupWindow.getHeight());
	}

	/**
	 * 点击底部时，弹出商品详情的窗口
	 */
	private void showSelectedGoodsPanel(View v) {
		// Shown only in stock-billing mode; this popup lists selected goods only, not
		// prescriptions.
		GoodsItemsGroup itemGroupView = new GoodsItemsGroup(this);
		//先进行商品界面的布局，后面的popupwindow需要拿到这个界面的高度
		showGoodsItemsOnView(itemGroupView);
		// measure(0, 0) passes UNSPECIFIED specs, so the group reports its natural content height.
		itemGroupView.measure(0, 0);
		int popupHeight = itemGroupView.getMeasuredHeight();
		// Capped at 300dp; for example 1200 px of content on a 3x-density screen becomes 900 px.
		if (popupHeight >= SystemUtil.dp2px(this, 300)) {
			popupHeight = SystemUtil.dp2px(this, 300);
		}
		mPopupWindow = new PopupWindow(itemGroupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		backgroundAlpha(0.5f);
		mPopupWindow.setOnDismissListener(new poponDismissListener());

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		//显示窗口
		mPopupWindow.showAtLocation(v, Gravity.TOP, 0, location[1] - popupHeight);
	}

	private void showGoodsItemsOnView(final GoodsItemsGroup itemGroupView) {
		totalList.clear();
		totalList.addAll(getMapData(mSelectedGoods));
		itemGroupView.bindData(totalList, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each delete button carries its goods ID as its tag. Removal rebinds the same
				// group view, but the popup keeps the height measured when it opened.
				String goodsId = (String) v.getTag();
				if (mSelectedGoods.containsKey(goodsId)) {
					DetailGoodsMessage goodsMessage = mSelectedGoods.get(goodsId);
					totalList.remove(goodsMessage);
					mSelectedGoods.remove(goodsId);
					mGoodsDetailAdapter.notifyDataSetChanged();
					showGoodsItemsOnView(itemGroupView);
					updateBottomPanelUI();
				}
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Below 1.0 the dim flag is set; exactly 1.0 clears it, which is how the dismiss listener
		// undoes the dim.
		if (bgAlpha < 1.0f) {
			lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		}
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	public void showLoading() {
		showLoadingProgress();
	}

	@Override
	public void hideLoading() {
		dismissLoadingProgress();
	}

	@Override
	public void disposeGoodsCategories(DTOCategory categories) {
		classifiList.clear();
		// Crops are added before regular categories and only when prescriptions are enabled, so
		// they appear at the top of the list.
		if (mPrescriptionEnabled) {
			classifiList.addAll(categories.getCrops());
		}
		classifiList.addAll(categories.getCategories());

		// The first entry is selected and loaded automatically; an empty result only shows a toast
		// and requests nothing.
		if (classifiList.size() > 0) {
			DTOGoodsCategory category = classifiList.get(0);
			category.setCheck(true);

			classifiListView.setSelection(0);
			mPid = category.getPid();
			mCategoryAdapter.notifyDataSetChanged();

			requestGoodsListByCategory(category);
		} else {
			ToastUtil.showToast(this, "暂无商品，请先维护商品库");
		}
	}

	@Override
	public void disposeGoodsList(DTOChosenGoodsList goodsList) {
		// Prescriptions take precedence: if a response holds both prescriptions and goods, only
		// the prescriptions are shown.
		if (CollectionUtil.isValidate(goodsList.getPrescriptions())) {
			List<DTOPrescription> prescriptions = goodsList.getPrescriptions();
			mDetailPrescListAdapter.setDataSource(prescriptions);
			detailListView.setAdapter(mDetailPrescListAdapter);
		} else if (CollectionUtil.isValidate(goodsList.getGoods())) {
			List<DetailGoodsMessage> goods = goodsList.getGoods();
			if (!mShowResaleGoods) {
				goods = filterResaleGoodsForPrescriptionCreation(goods);
			}
			mGoodsDetailAdapter.setDataSource(goods);
			detailListView.setAdapter(mGoodsDetailAdapter);
		} else {
			// An empty response still installs the goods adapter with an empty list, so the
			// previous category's items are cleared.
			mGoodsDetailAdapter.setDataSource(new ArrayList<DetailGoodsMessage>());
			detailListView.setAdapter(mGoodsDetailAdapter);
		}

		updateBottomPanelUI();
	}

	@Override
	public void onResponseError(String message) {
		ToastUtil.showToast(message);
	}

	/**
	 * 更新底部数据显示
	 */
	public void updateBottomPanelUI() {
		// Sums counts and count times price over both maps. Example: a prescription with
		// clientCount 2 at salePrice 30 plus goods with count 3 at outputSale 10 gives 5 items and
		// a total of 90.
		double total = 0;
		int num = 0;
		for (Map.Entry<String, DTOPrescription> entry : mSelectedPrescriptions.entrySet()) {
			DTOPrescription dm = entry.getValue();
			num += dm.getClientCount();
			total += dm.getClientCount() * dm.getSalePrice();
		}

		for (Map.Entry<String, DetailGoodsMessage> entry : mSelectedGoods.entrySet()) {
			DetailGoodsMessage dm = entry.getValue();
			num += dm.getGoodsNumber();
			total += dm.getOutputSale() * dm.getGoodsNumber();
		}

		mGoodsNUm.setText(TextUtil.getSpannableString(this, "共", String.valueOf(num), "件商品",
			R.style.text_14_333333, R.style.text_14_fc6a21, R.style.text_14_333333));
		mTotal.setText(TextUtil.getSpannableString(this, "合计:", "¥" + TextUtil.getDoubleFormat(total),
			R.style.text_14_333333, R.style.text_14_fc6a21));
	}

	/**
	 * 点击分类获取相应的商品列表
	 */
	public void requestGoodsListByCategory(DTOGoodsCategory category) {
		Map<String, Object> param = new HashMap<>();
		param.put("category", category.getId());
		// Unlike getStoreOrSalesId, this does not look at the user role; storeId is used unless
		// stock mode supplies a platformId.
		if (!isFromStockBilling) {
			param.put("storeId", UserProfileService.getStoreId());
		} else {
			if (TextUtils.isEmpty(platformId)) {
				param.put("storeId", UserProfileService.getStoreId());
			} else {
				param.put("supplierId", platformId);
			}
		}

		// type is 1 only for a category whose code is "taocan", otherwise 0.
		if ("taocan".equals(category.getCode())) {
			param.put("type", 1);
		} else {
			param.put("type", 0);
		}

		if (isFromStockBilling) {
			param.put("isOnline", 0);
		}
		mPresenter.getGoodsListByCategory(param);
	}

	/**
	 * 过滤转售商品
	 */
	private List<DetailGoodsMessage> filterResaleGoodsForPrescriptionCreation(List<DetailGoodsMessage> goods) {
		// Returns a new list without resale items; a list that fails the check is returned as
		// given.
		if (CollectionUtil.isValidate(goods)) {
			List<DetailGoodsMessage> results = new ArrayList<>();
			for (DetailGoodsMessage good : goods) {
				if (!good.isResale()) {
					results.add(good);
				}
			}
			goods = results;
		}

		return goods;
	}

	public void returnData() {
		// Two extras go back to the caller: "goodsmessage" with the goods only, and
		// "DTOChosenGoodsList" with both goods and prescriptions.
		List<DetailGoodsMessage> list = getMapData(mSelectedGoods);
		Intent data = new Intent();
		data.putExtra("goodsmessage", (Serializable) list);

		DTOChosenGoodsList result = new DTOChosenGoodsList();
		result.setGoods(new ArrayList<>(mSelectedGoods.values()));
		result.setPrescriptions(new ArrayList<>(mSelectedPrescriptions.values()));
		data.putExtra("DTOChosenGoodsList", result);

		setResult(RESULT_OK, data);

		this.finish();
	}

	/**
	 * 商品数量变化的监听
	 */
	DetailGoodsListAdapter.OnGoodsCountListener onGoodsCountListener = new DetailGoodsListAdapter.OnGoodsCountListener() {
		// This is an instance field, so it is set at construction and already exists when
		// initEventAndData hands it to the adapters. The count itself is not stored here; the map
		// holds the goods object as passed in.
		@Override
		public void onGoodsCountChanged(DetailGoodsMessage goods, int count) {
			String id = goods.getGoodsId();
			if (count > 0) {
				mSelectedGoods.put(id, goods);
			} else if (mSelectedGoods.containsKey(id))
				mSelectedGoods.remove(id);

			mGoodsDetailAdapter.notifyDataSetChanged();
			updateBottomPanelUI();
		}
	};

	/**
	 * 处方目录数量变化的监听
	 */
	DetailPrescListAdapter.OnGoodsCountListener onPrescpCountListener = new DetailPrescListAdapter.OnGoodsCountListener() {
		@Override
		public void onGoodsCountChanged(DTOPrescription prescription, double _volume, int count) {
			String prescriptionId = prescription.getPrescriptionId();
			// A positive count scales the prescription's sub-goods and becomes its clientCount,
			// which updateBottomPanelUI multiplies by salePrice.
			if (count > 0) {
				prescription.updateSubGoodsNumberWithScaleCount(count);
				prescription.setClientCount(count);
				mSelectedPrescriptions.put(prescriptionId, prescription);
			} else if (mSelectedPrescriptions.containsKey(prescriptionId)) {
				mSelectedPrescriptions.remove(prescriptionId);
			}

			mDetailPrescListAdapter.notifyDataSetChanged();
			updateBottomPanelUI();
		}
	};

	/**
	 * 弹窗关闭时恢复背景透明度
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		/**
		 * Attached to every popup this screen opens, so each dismissal undoes the 0.5 dim.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(1.0f);
		}
	}
}
