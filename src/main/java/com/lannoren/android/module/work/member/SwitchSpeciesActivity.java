/*
 * Lets the user pick crops from a server-supplied grid, with the selection limit enforced by
 * SpeciesAdapter, plus two text fields for typing crop names. Crops passed in as already selected
 * are matched by id against the server list and marked with their area and unit. Those without a
 * match are put into the text fields, with area and unit kept in the field's tag as "area#unit".
 * The crop list is requested again on every onResume. Confirming, or a single pick when only one
 * crop is allowed, returns the typed names followed by the grid selections as "data".
 */
package com.lannoren.android.module.work.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.prescription.AddStoreCropActivity;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.EditTextEmojIntercepter;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.SpeciesAdapter;
import com.nc.any800.model.Specie;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.L;
import com.nc.any800.utils.TextChangeListener;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择种植作物
 */
public class SwitchSpeciesActivity extends BasicActivity implements View.OnClickListener,SpeciesAdapter.RefreshCallback{
	@Deprecated
	@BindView(R.id.additem_item1)
	EditText additem1;
	@Deprecated
	@BindView(R.id.additem_item2)
	EditText additem2;
	@BindView(R.id.sure_to_add)
	Button sure_back;
	@BindView(R.id.specie_select)
	GridView mGridView;

	private SpeciesAdapter adapter;
	/**
	 * Grid contents; replaced by a new list on every onResume and filled by the crop response.
	 */
	private List<Specie> list = null;
	private List<Specie> newList = null;
	/**
	 * Crops the caller had selected; entries matched to server crops are removed, leaving only the
	 * unmatched ones for the text fields.
	 */
	private List<Specie> intentList = new ArrayList<>();

	/**
	 * Maximum number of crops the adapter lets the user select; 5 when the caller passes none.
	 */
	private int mMaxCount;

	public static final String PARAM_SELECTED_LIST = "param_selected_list";
	public static final String PARAM_MAX_SELECTABLE_COUNT = "param_max_selectable_count";//可选作物的最大种类数量

	@Override
	protected int inflateContentView() {
		return R.layout.select_species;
	}

	@Override
	protected void onHandleArguments(Bundle extra) {
		intentList = (List<Specie>) extra.getSerializable(PARAM_SELECTED_LIST);
		mMaxCount = extra.getInt(PARAM_MAX_SELECTABLE_COUNT, 5);
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		super.configNavigationMenu("选择种植作物", 0, "新增作物");
	}

	@Override
	public void onNavigationRightClicked() {
		launchScreen(AddStoreCropActivity.class);
	}

	@Override
	protected void onViewInitialized() {
		new EditTextEmojIntercepter(additem1);
		new EditTextEmojIntercepter(additem2);
		sure_back.setOnClickListener(this);
		if (mMaxCount == 1){//隐藏第二个输入框
			additem2.setVisibility(View.GONE);
		}else {
			additem2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void performDataRequest() {
		// Only the text listeners are attached here; the crop list itself is loaded from onResume.
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initdata();
	}

	private void setListener() {
		additem1.addTextChangedListener(new TextChangeListener() {

			@Override
			public void afterTextChanged(Editable text) {

				// A typed name that exactly equals, case-sensitively, a crop already in the grid
				// is rejected and the field cleared.
				if (CollectionUtil.isValidate(list)) {
					if (containsName(text.toString())) {
						Toast.makeText(getApplicationContext(), "列表中存在此农作物",
								Toast.LENGTH_SHORT).show();
						additem1.setText("");
					}
				}

			}
		});

		additem2.addTextChangedListener(new TextChangeListener() {
			@Override
			public void afterTextChanged(Editable text) {
			if(CollectionUtil.isValidate(list)){
				if (containsName(text.toString())) {
					Toast.makeText(getApplicationContext(), "列表中存在此农作物",
							Toast.LENGTH_SHORT).show();
					additem2.setText("");
				}
			}
			}
		});
	}

	/**
	 * Exact, case-sensitive comparison against the names in list.
	 */
	private boolean containsName(String name) {
		for (Specie sp : list) {
			if (name.equals(sp.getItemName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns null into an empty string so the tag always has both parts: area "10" with a null unit
	 * gives "10#".
	 */
	private static String tagPart(String s) {
		return s == null ? "" : s;
	}

	// 初始化数据
	private void initdata() {
		// A fresh list and adapter on each resume, so the grid rebuilds from the server response
		// each time.
		list = new ArrayList<Specie>();
		adapter = new SpeciesAdapter(list, this,this);
		adapter.setMaxSelectableNum(mMaxCount);
		mGridView.setAdapter(adapter);

		//请求网路
		CallServerHttp callServerHttp=new CallServerHttp();
		callServerHttp.serverPostText("server_queryCropInfo","",new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showToast(getApplication(),responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println(responseString);
				try {
					JSONObject jsonObject=new JSONObject(responseString);
					JSONArray array=jsonObject.getJSONArray("allcrops");
					for (int i=0;i<array.length();i++){
						Specie sp=new Specie();
						JSONObject object=array.getJSONObject(i);
						sp.setId(object.optString("id"));
						sp.setItemName(object.optString("name"));
						// Matched crops take the caller's area and unit and are marked selected in
						// the grid.
						if (intentList!=null){//请求网路后给母models数据赋值
							for (int j=0;j<intentList.size();j++){
								L.d(object.optString("id")+":"+intentList.get(j).getId());
								if (object.optString("id").equals(intentList.get(j).getId())){
									sp.setSelected(true);
									sp.setArea(intentList.get(j).getArea());
									sp.setUnit(intentList.get(j).getUnit());
									intentList.remove(j);
								}
							}
						}
						list.add(sp);
					}

					// Only one or two leftovers are placed in the text fields; with more than two,
					// none are.
					if(intentList!=null&&intentList.size()>0){//请求网路后将数据赋值到母models数据中然后给输入框赋值
						if (intentList.size()==1){
							additem1.setText(intentList.get(0).getItemName());
							additem1.setTag(tagPart(intentList.get(0).getArea())+"#"+tagPart(intentList.get(0).getUnit()));
						}else if (intentList.size()==2){
							additem1.setText(intentList.get(0).getItemName());
							additem2.setText(intentList.get(1).getItemName());

							additem1.setTag(tagPart(intentList.get(0).getArea())+"#"+tagPart(intentList.get(0).getUnit()));
							additem2.setTag(tagPart(intentList.get(1).getArea())+"#"+tagPart(intentList.get(1).getUnit()));
						}
					}


				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(getApplication(), "作物数据加载失败");
				}


				// The adapter is refreshed even after a parse error, showing whatever crops were
				// added before it.
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sure_to_add:
			selectedAndBack();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择完农作物，回退到上个界面
	 */
	public void selectedAndBack() {
		// newList is created only once and is emptied at the start of every call.
		if(newList==null){
			newList = new ArrayList<>();
		}else {
			newList.clear();
		}
		// Typed names are trimmed, so input made only of spaces counts as empty and adds no crop.
		String item1 = additem1.getText().toString().trim();
		String item2 = additem2.getText().toString().trim();

		if (!TextUtils.isEmpty(item1)) {
			Specie specie = new Specie();
			specie.setItemName(item1);

			String item1Area = (String) additem1.getTag();
			if (item1Area!=null&&item1Area.contains("#")){
				// The -1 limit keeps trailing empty parts, so "10#" splits into "10" and "" and
				// index 1 always exists.
				specie.setArea(item1Area.split("#", -1)[0]);
				specie.setUnit(item1Area.split("#", -1)[1]);
			}
			newList.add(specie);
		}
		if (!TextUtils.isEmpty(item2)) {
			Specie specie = new Specie();
			specie.setItemName(item2);
			String item2Area = (String) additem2.getTag();
			if (item2Area!=null&&item2Area.contains("#")){
				specie.setArea(item2Area.split("#", -1)[0]);
				specie.setUnit(item2Area.split("#", -1)[1]);
			}
			newList.add(specie);

		}
		// Grid selections follow the typed crops, in grid order; typed crops carry no id.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).isSelected()){
				newList.add(list.get(i));
			}

		}
		// With nothing typed or selected the user gets a toast and stays on the screen.
		if (!CollectionUtil.isValidate(newList)) {
			ToastUtil.showToast(getApplicationContext(), "请选择农作物");
		}else {
			Intent intent=new Intent();
			intent.putExtra("data", (Serializable) newList);
			setResult(RESULT_OK, intent);
			finish();
		}


	}

	@Override
	public void refresh() {
		if (mMaxCount == 1){
			selectedAndBack();
		}
	}
}
