/*
 * Shows a store's members in a checkable list so staff can pick some and add them as VIP members.
 * Each load from VipServiceRestApi replaces the wrapper kept in mDtoVipServiceWrappers. The
 * wrapper's result list is the adapter's data and also holds each row's selected flag, so row
 * taps, the confirm-button count, select-all and the final id string all read and write that one
 * list. The filter popup reloads the list by recent purchase or by crop. A successful add hands
 * RESULT_ADD_VIP back to the caller and closes the screen.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.apdater.VipSelectAdapter;
import com.lannoren.android.module.work.vipservice.dto.DTOVipService;
import com.lannoren.android.module.work.vipservice.dto.DTOVipServicePagerWrapper;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.module.work.vipservice.widget.FilterPopupWindow;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.member.view.MemberMainDetailActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.L;
import com.nc.any800.utils.Navigator;
import com.nc.any800.utils.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加vip
 *
 */

public class AddVipActivity extends BasicActivity {
	//筛选列表
	@BindView(R.id.layout_filter)
	LinearLayout mFitlerView;

	//搜索
	@BindView(R.id.layout_search)
	LinearLayout mSeachView;

	/**
	 * Anchor view for the filter popup; it is passed to FilterPopupWindow.show.
	 */
	@BindView(R.id.layout_header)
	LinearLayout mHeaderView;

	/**
	 * Rows are indexed by position into the wrapper's result list, which is the same list given to
	 * the adapter.
	 */
	@BindView(R.id.memberList)
	ListView memberList;

	/**
	 * Its label is rewritten by changeNum with the current number of selected rows.
	 */
	@BindView(R.id.confirmBtn)
	Button confirmBtn;

	/**
	 * Shows the size of the last loaded result list, set by setCount.
	 */
	@BindView(R.id.countText)
	TextView countText;


	/**
	 * Checking or unchecking this box sets every loaded row to the same state. A new filter load
	 * unchecks it again.
	 */
	@BindView(R.id.selectAllBox)
	CheckBox selectAllBox;

	/**
	 * Created in onViewInitialized. The load callback calls setList on it, so it must exist before
	 * any list response arrives.
	 */
	protected VipSelectAdapter mSearchViewAdapter;

	/**
	 * Null until the first successful load. Each load replaces it, which drops the previous rows
	 * and their selections.
	 */
	protected DTOVipServicePagerWrapper mDtoVipServiceWrappers;

	/**
	 * 添加成功时返回的resultCode
	 */
	public static final int RESULT_ADD_VIP = 1;

	/**
	 * Index of the filter entry last tapped. It is passed back into the popup each time it opens.
	 */
	private int lastSelectedFilterItem = 0;

	@Override
	protected int inflateContentView() {
		return R.layout.activity_add_vip;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu(com.lannoren.android.R.drawable.back_orange,
				getString(R.string.add_vip_cancal), getString(R.string.vipservice_select_vip));
	}

	@Override
	protected void onViewInitialized() {
		// Starts the confirm label at zero before any data is loaded.
		changeNum(0);
		//点击筛选，加载作物列表并弹出筛选列表
		mFitlerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFilterCrops();

			}
		});
		//点击搜索，进入搜索页面
		mSeachView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putString(VipSearchActivity.SEARCH_TYPE, "fromAddVipSearch");
				// Opens the search screen and tags the request so that screen knows it came from
				// adding VIPs.
				Navigator.getInstance().intent(AddVipActivity.this,VipSearchActivity.class, mBundle);

			}
		});
		mSearchViewAdapter = new VipSelectAdapter();
		mSearchViewAdapter.setListner(new VipSelectAdapter.SelectListner() {
			@Override
			public void onSelected(int pos, boolean isSelected) {
				// Writes the new state into the DTO, then recounts every row instead of adding or
				// subtracting one. This keeps the count correct whatever order rows are toggled
				// in. For example, with rows 0 and 3 already selected, selecting row 5 gives a
				// count of 3.
				L.d("onSelected:" + pos + " " + isSelected);
				mDtoVipServiceWrappers.getResultList().get(pos).setSelect(isSelected);
				int selectedCount = 0;
				List<DTOVipService> dServices = mDtoVipServiceWrappers.getResultList();
				for (int i = 0; i< dServices.size(); i++) {
					if (dServices.get(i).isSelect()) selectedCount++;
				}
				changeNum(selectedCount);
			}
		});
		memberList.setAdapter(mSearchViewAdapter);
		memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Opens member detail for the tapped row's customer id. A tap on a row opens
				// detail; it does not toggle selection.
				bundle.putSerializable("param_member_id",
						mDtoVipServiceWrappers.getResultList().get(position).getCustomerId());
				launchScreen(MemberMainDetailActivity.class, bundle);
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMembers();
			}
		});
		selectAllBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectAllBox.isChecked()) {
					setAllMemberSelected(true);
				} else {
					setAllMemberSelected(false);
				}
			}
		});
	}

	protected void loadFilterCrops() {
		// Fetches the store's crop names, then opens the filter popup with them. On error only a
		// toast is shown and no popup appears.
		VipServiceRestApi.get().getCropList(UserProfileService.getStoreId(), new RequestCallback<String[]>() {
			@Override
			public void onResponseError(int code, String message) {
				ToastUtil.showToast(AddVipActivity.this, message);
			}

			@Override
			public void onSuccess(Object tag, String[] crops) {
				popUpFitlerList(Arrays.asList(crops));
			}
		});
	}

	/**
	 * 根据数据源弹出筛选列表的对话框
	 * 参数数据源
	 */
	protected void popUpFitlerList(List<String> crops) {
		// Builds the popup entries. Index 0 is a fixed recent-purchase entry, then each non-null
		// crop name in server order, then a fixed closing entry. For example, crops [A, null, B]
		// give four entries with A at 1 and B at 2.
		ArrayList<String> mPopListItem = new ArrayList<String>();
		mPopListItem.add("最近购买会员");
		for (String crop : crops) {
			if (!(crop == null)) mPopListItem.add(crop);
		}
		mPopListItem.add("无");
		final FilterPopupWindow mFilterPopupWindow = new FilterPopupWindow(this,mPopListItem,lastSelectedFilterItem);
		mFilterPopupWindow.setOnItemClickListener(new FilterPopupWindow.onItemClickListener() {
			@Override
			public void click(View v, String options, int index) {
				// Index 0 loads with search type "Recent_Purchase". Every other index, the fixed
				// last entry included, loads as a "Crop" search with the tapped text as the
				// condition.
				if(index == 0) {
					loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()),0, "Recent_Purchase", options, 2);
				}else {
					loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()),1, "Crop", options, 2);
				}
				lastSelectedFilterItem = index;
				// The reload clears the confirm count, so the select-all box is unchecked to
				// match.
				selectAllBox.setChecked(false);
				mFilterPopupWindow.dismiss();
			}
		});
		mFilterPopupWindow.show(mHeaderView);
	}

	protected void setAllMemberSelected(boolean selected) {
		// Does nothing before the first successful load, so the count and the box can disagree
		// until data arrives.
		if (mDtoVipServiceWrappers == null || mDtoVipServiceWrappers.getResultList() == null) {
			return;
		}
		int size = mDtoVipServiceWrappers.getResultList().size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				mDtoVipServiceWrappers.getResultList().get(i).setSelect(selected);
			}
		}
		// Re-gives the same list and redraws it so every checkbox shows the new flags.
		mSearchViewAdapter.setList(mDtoVipServiceWrappers.getResultList());
		mSearchViewAdapter.notifyDataSetChanged();

		if (selected) {
			// Selecting all makes the count the list size. For example, 7 loaded rows give a
			// confirm label showing 7.
			changeNum(size > 0 ? size : 0);
		} else {
			changeNum(0);
		}
	}

	protected void addMembers() {
		// Sends the comma-joined ids of the selected rows. If nothing is selected the id string is
		// empty and is still sent.
		VipServiceRestApi.get().addVipMembers(
				UserProfileService.getStoreId(), getSelectedMember(),
				new RequestCallback<Object>() {
					@Override
					public void onSuccess(Object tag, Object result) {
						T.showShort(getApplicationContext(), "添加成功");
						// Tells the caller through RESULT_ADD_VIP that members were added, then
						// closes this screen.
						setResult(RESULT_ADD_VIP);
						finish();
					}

					@Override
					public void onResponseError(int code, String message) {
						T.showShort(getApplicationContext(), message);
					}
				});
	}

	protected String getSelectedMember() {
		// Joins the customer ids of selected rows in list order, removing the trailing comma. For
		// example, rows with ids 12 and 40 selected build "12,40," and return "12,40". Returns an
		// empty string when there is no data or nothing is selected.
		String ids = "";
		if (mDtoVipServiceWrappers == null || mDtoVipServiceWrappers.getResultList() == null) {
			return ids;
		}
		List<DTOVipService> dServices = mDtoVipServiceWrappers.getResultList();
		for (int i = 0; i < dServices.size(); i++) {
			if (dServices.get(i).isSelect()) {
				ids += dServices.get(i).getCustomerId() + ",";
			}
		}
		if (TextUtils.isEmpty(ids) || ids.length() < 1) {
			return "";
		}
		L.d("getSelectedMember:" + ids.substring(0, ids.length() - 1));
		return ids.substring(0, ids.length() - 1);
	}

	@Override
	protected void performDataRequest() {
		//打开页面时加载会员列表
		loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()),0, "Customer", "", 2);
	}

	/*
	 * 按搜索类型和条件加载会员列表。
	 * @storeId 用户的门店id
	 */
	private void loadVipMemberListData(int storeId, int pageNo, String searchType,String condition, int isVip) {
		VipServiceRestApi.get().getMemberListBySearch(
				storeId, pageNo, searchType, condition, isVip,
				new RequestCallback<DTOVipServicePagerWrapper>() {
					@Override
					public void onSuccess(Object tag, DTOVipServicePagerWrapper wrapper) {
						mDtoVipServiceWrappers = wrapper;
						mSearchViewAdapter.setList(mDtoVipServiceWrappers == null
								? new ArrayList<DTOVipService>() : mDtoVipServiceWrappers.getResultList());
						mSearchViewAdapter.notifyDataSetChanged();
						int i = (mDtoVipServiceWrappers == null
								|| mDtoVipServiceWrappers.getResultList() == null) ? 0 : mDtoVipServiceWrappers
								.getResultList().size();
						setCount(i);
						// New rows start unselected as far as the label is concerned, so the
						// confirm count goes back to zero.
						changeNum(0);
					}

					@Override
					public void onResponseError(int code, String message) {
						ToastUtil.showToast(AddVipActivity.this, message);
					}
				});
	}

	private void changeNum( int selectCount) {
		// Formats the confirm label with the count in parentheses, for example 3 shows as "确定(3)".
		confirmBtn.setText("确定(" + selectCount + ")");
	}

	private void setCount(int memberSize) {
		// Puts the member total on a second line under a fixed prefix.
		countText.setText("共有:\n"+memberSize + "人");
	}

}
