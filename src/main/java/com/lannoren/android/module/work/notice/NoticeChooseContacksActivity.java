/*
 * Lets the user pick farmer contacts from an alphabetical list and returns the picks to the
 * calling screen. initData fetches contacts through RestApi, drops entries without a valid phone
 * or with the logged-in user's own mobile, then turns each one into a ContacksModel keyed by
 * username. filledData sorts the models by first pinyin letter; the sidebar jumps between letters,
 * and rows can be toggled one at a time or all together. Each model's hasSelected is "1" when
 * chosen and "" otherwise. On submit, the chosen models are stored in the static
 * App.contacksSearchedList, which setSelectData also reads on the next load to mark earlier picks
 * again.
 */
package com.lannoren.android.module.work.notice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.android.core.App;
import com.lannoren.android.core.model.ContactBean;
import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.adapter.NoticeChooseContacksAdapter;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.utils.CharacterParser;
import com.nc.any800.utils.D;
import com.nc.any800.utils.PinyinComparator;
import com.nc.any800.utils.T;
import com.nc.any800.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter calls back into checked(position) through the implemented listener when a row is
 * tapped.
 */
public class NoticeChooseContacksActivity extends BaseActivity implements
		NoticeChooseContacksAdapter.NoticeChooseContacksAdapterListener {

	private List<ContacksModel> contacksList;// 最终的数据集合
	private CharacterParser characterParser; // 中文转拼音引擎
	private PinyinComparator pinyinComparator;// a-z排序工具类
	private final String TAG = "ChooseContacksActivity";
	private ImageView iv_select_all;
	private TextView tv_sub;
	private ListView listView;
	private TextView tv_char;
	private SideBar sidebar;

	/**
	 * Changed only by the select-all button; toggling single rows does not update it.
	 */
	private boolean isSelected = false;
	private ProgressDialog pd;
	private NoticeChooseContacksAdapter adapter;
	private List<ContacksModel> listSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_choose_contacks);
		// initView must run before initData, because initData shows the pd dialog that initView
		// creates, and filledData relies on characterParser and pinyinComparator from initView.
		initView();
		initTitle();
		initData();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lv_contacks);
		iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
		iv_select_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// contacksList stays null until the contacts request succeeds, so taps before
				// then, or on an empty list, do nothing.
				if (contacksList == null || contacksList.size() <= 0) {
					return;
				}
				if (isSelected) {
					isSelected = false;
					iv_select_all
							.setImageResource(R.drawable.notice_unselect);
				} else {
					isSelected = true;
					iv_select_all.setImageResource(R.drawable.notice_selected);
				}
				setAllselectStatus(isSelected);
			}
		});
		tv_sub = (TextView) findViewById(R.id.tv_sub);
		tv_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<ContacksModel> selectList = new ArrayList<>();
				if (contacksList == null || contacksList.size() <= 0) {
					T.showShort(NoticeChooseContacksActivity.this, "你未选择联系人");
					return;
				}
				// A model counts as chosen only when hasSelected equals "1" exactly; "" or null
				// means not chosen.
				for (ContacksModel model : contacksList) {
					if (!TextUtils.isEmpty(model.getHasSelected())
							&& "1".equals(model.getHasSelected())) {
						selectList.add(model);
					}
				}
				if (selectList.size() < 1) {
					T.showShort(NoticeChooseContacksActivity.this, "你未选择联系人");
				} else {
					// The picks go back through this static field, and the result carries no
					// Intent data, so the caller must read App.contacksSearchedList after
					// RESULT_OK.
					App.contacksSearchedList = selectList;
					NoticeChooseContacksActivity.this.setResult(RESULT_OK);
					NoticeChooseContacksActivity.this.finish();
					return;
				}
			}
		});

		tv_char = (TextView) findViewById(R.id.tv_char);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		sidebar.setTextView(tv_char);

		// 设置右侧触摸监听
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (contacksList != null && contacksList.size() > 0) {
					// 该字母首次出现的位置
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			}
		});

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		pd = D.getLoadingDialog(this);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.titlebar_tv)).setText("选择联系人");
		ImageView ivLeft = ((ImageView) findViewById(R.id.titlebar_iv_left));
		ivLeft.setImageResource(R.drawable.zxjt_left_arrow);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns RESULT_CANCELED and leaves App.contacksSearchedList as it was.
				NoticeChooseContacksActivity.this.setResult(RESULT_CANCELED);
				NoticeChooseContacksActivity.this.finish();
			}
		});
	}

	/**
	 * 获取联系人列表
	 */
	private void initData() {
		pd.show();
		RestApi.get().getFarmerContacts(new RequestCallback<ContactsBean>() {
			@Override
			public void onSuccess(Object tag, ContactsBean dto) {
				// The dialog is dismissed before parsing, so it closes even if the code in the try
				// block throws.
				pd.dismiss();
				List<ContactBean> resultList = dto.getResultList();

				// Any exception while building the list, such as a null result list, is only
				// logged, and the screen stays empty.
				try {
					List<ContactBean> dataList = resultList;
					List<ContacksModel> getDataList = new ArrayList<>();
					for (int i = 0; i < dataList.size(); i++) {
						ContactBean bean = dataList.get(i);
						// A contact is kept only if TextUtil.isValidate accepts its phone and the
						// phone differs, ignoring case, from the logged-in user's mobile.
						String contactPhone = bean.getContactPhone();
						// 排除自己的手机号
						if (TextUtil.isValidate(contactPhone)
								&& !contactPhone
										.equalsIgnoreCase(UserProfileService
												.getUserProfile()
												.getMobile())) {
							ContacksModel model = new ContacksModel();
							model.setName(dataList.get(i).getContactName());
							// The username is a fixed literal prefix, then "-", then the phone;
							// setSelectData matches earlier picks on this whole string, so the
							// format must not change between visits.
							model.setUsername("ff808081567e071201567e1270420006-" + dataList.get(i).getContactPhone());
							getDataList.add(model);
						}
					}

					// The order matters: filledData sorts, refreshData creates the adapter, and
					// setSelectData calls adapter.notifyDataSetChanged(), so it must come last.
					contacksList = filledData(getDataList);
					refreshData();
					setSelectData();
				} catch (Exception e) {
					Log.e(TAG,
							"[initData] onSuccess: add element exception = "
									+ e);
				}
			}

			@Override
			public void onResponseError(int errorCode, String message) {
				pd.dismiss();
			}
		});

	}

	private void setSelectData() {
		// Re-marks contacts picked on an earlier visit by matching getUsername(). listSelected refers to
		// the same list as the static field.
		listSelected = App.contacksSearchedList;
		if (listSelected != null && listSelected.size() > 0) {
			for (ContacksModel model : contacksList) {
				for (ContacksModel securityModel : listSelected) {
					// Every model whose username equals any earlier pick is marked, so duplicate
					// usernames are all selected together.
					if (model.getUsername().equals(securityModel.getUsername())){
						model.setHasSelected("1");
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets each model's sortLetters in place and returns a new list sorted by pinyinComparator.
	 * For example, a name whose pinyin is "zhangsan" gets "Z"; empty pinyin, or pinyin starting
	 * with a non-letter such as "1", gets "#".
	 */
	private List<ContacksModel> filledData(List<ContacksModel> listContacks) {

		List<ContacksModel> mSortList = new ArrayList<>();

		for (ContacksModel contacksModel : listContacks) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(contacksModel.getName());
			if (TextUtils.isEmpty(pinyin)) {
				contacksModel.setSortLetters("#");
			} else {
				// Only the first character of the pinyin is used; it is upper-cased before the A–Z
				// test.
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contacksModel.setSortLetters(sortString.toUpperCase());
				} else {
					contacksModel.setSortLetters("#");
				}
			}
			mSortList.add(contacksModel);
		}

		Collections.sort(mSortList, pinyinComparator);
		return mSortList;

	}

	/**
	 * 设置数据，判断当前数据更新方式
	 */
	private void refreshData() {
		// The first load creates the adapter with this activity as its listener; later loads hand
		// the new list to updateListView.
		if (adapter == null) {
			// 初始化adapter
			adapter = new NoticeChooseContacksAdapter(this, contacksList, this);
			listView.setAdapter(adapter);
		} else {
			adapter.updateListView(contacksList);
		}

	}

	@Override
	public void checked(int position) {
		if (!TextUtils.isEmpty(contacksList.get(position).getHasSelected())
				&& "1".equals(contacksList.get(position).getHasSelected())) {
			contacksList.get(position).setHasSelected("");
		} else {
			contacksList.get(position).setHasSelected("1");
		}

		int firstPosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		if (position >= firstPosition && position <= lastPosition) {

			ImageView iv_checked = (ImageView) listView
					.getChildAt(position - firstPosition).findViewById(
							R.id.iv_checked);
			if (!TextUtils.isEmpty(contacksList.get(position).getHasSelected())
					&& "1".equals(contacksList.get(position).getHasSelected())) {
				iv_checked.setImageResource(R.drawable.notice_selected);
			} else {
				iv_checked.setImageResource(R.drawable.notice_unselect);
			}
		}
	}

	/**
	 * Overwrites the flag on every model and then refreshes the whole list in one call.
	 */
	private void setAllselectStatus(boolean isSelect) {
		for (ContacksModel model : contacksList) {
			if (isSelect) {
				model.setHasSelected("1");
			} else {
				model.setHasSelected("");
			}
		}

		adapter.notifyDataSetChanged();
	}
}
