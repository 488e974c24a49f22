/*
 * Lets the user choose a region and then a town under it, and returns the chosen town as the host
 * activity's result. The starting region comes from an area id argument, from the area picker
 * behind mRegionText, or from a location fix passed in through setLocation. Each path queries
 * towns by id or by names, rebuilds mTownList with a fresh adapter and shows the region in
 * mRegionText. Tapping a town stores the label text as its prefix, sets RESULT_OK with the town
 * under RESULT_DATA and finishes the activity.
 */
package com.lannoren.library.region;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.OnClick;

import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.entity.Region;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.picker.NDBAreaPicker2;
import com.lannoren.android.repository.inner.AreaModel;
import com.lannoren.android.repository.inner.CityServiceImpl;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取当前区域Id注意判空，设置默认县区域。
 */

public class SelectRegionFragment extends BaseFragment {

    /**
     * Replaced with a new list on every successful reply; the click handlers read this field, so
     * they see the current list.
     */
    private ArrayList<Region> mTownList;
    private SelectItemAdapter mAdapter;
    private boolean mShowProvince;
    private String mLocation;
    /**
     * Shortened on start and overwritten by the picker; also used as the id of the town built
     * locally when a query returns nothing.
     */
    private String mAreaId;
    private RecyclerView mRecyclerView;
    private Button mRegionText;

    public static final String PARAM_SHOW_PROVINCE = "province";
    public static final String PARAM_AREA_ID = "areaId";
    public static final String RESULT_DATA = "result_data";


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_select_region;
    }

    @Override
    protected void onInitializeView() {

    }

    @Override
    protected void onInitializeView(View view) {
        findView(view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Ids of eight or more characters are cut to six, e.g. "12345678" to "123456", and a
        // six-character id is cut to four, "123456" to "1234". Any other length, such as seven,
        // only shows the prompt and fetches nothing.
        if (TextUtil.isValidate(mAreaId)) {
            if (mAreaId.length() >= 8) {
                mAreaId = mAreaId.substring(0, 6);
                searchDetailArea(mAreaId);
                // The label shows the address CityServiceImpl composes for the shortened id.
                mRegionText.setText(CityServiceImpl.fetchCombinedDisctrictAddress(mAreaId));
            } else if (mAreaId.length() == 6) {
                mAreaId = mAreaId.substring(0, 4);
                searchDetailArea(mAreaId);
                mRegionText.setText(CityServiceImpl.fetchCombinedDisctrictAddress(mAreaId));
            } else {
                mRegionText.setText("请选择区域");
            }
        } else {
            mRegionText.setText("请选择区域");
        }
    }

    private void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRegionText = (Button) view.findViewById(R.id.region);
        mRegionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NDBAreaPicker2.create(getActivity(), mAreaId, new NDBAreaPicker2.OnAreaPickerListener() {
                    @Override
                    public void onResultConfirmed(List<AreaModel> items, String fullAddress) {
                        // Takes the third picked level, so the picker must return at least three
                        // items; its id becomes the new mAreaId.
                        final AreaModel areaModel = items.get(2);
                        mAreaId = areaModel.getId();
                        // Towns are queried again only when the picked address differs from the
                        // label, so confirming the same area again sends no request.
                        if (!mRegionText.getText().toString().equals(fullAddress)) {
                            searchDetailArea(areaModel.getId());
                        }
                        mRegionText.setText(fullAddress);
                    }
                });
            }
        });
    }

    /**
     * Bound through SelectRegionFragment_ViewBinding; the cast needs the host to be
     * SelectRegionActivity, whose reply arrives through setLocation.
     */
    @OnClick(R.id.title_location)
    void onLocationClicked() {
        mRegionText.setText("定位中...");
        ((SelectRegionActivity) getActivity()).startAutomaticLocation(this);
    }


    @Override
    protected void onHandleArguments(Bundle extras) {
        super.onHandleArguments(extras);
        mAreaId = extras.getString(PARAM_AREA_ID);
        mShowProvince = extras.getBoolean(PARAM_SHOW_PROVINCE, true);
        // The location text comes under the activity's key and, when present, replaces the label.
        mLocation = extras.getString(SelectRegionActivity.PARAM_LOCATION);
        if (mLocation != null) {
            mRegionText.setText(mLocation);
        }
    }

    private void searchDetailArea(String areaId) {
        PrePaymentRestApi.get().queryTowns(areaId, new RequestCallback<Region[]>() {
            @Override
            public void onSuccess(Object tag, Region[] dto) {
                // A fresh list and adapter are built before the reply is inspected, so rows from
                // an earlier reply never mix with new ones.
                mTownList = new ArrayList<Region>();
                mAdapter = new SelectItemAdapter(mTownList);
                if (dto != null && dto.length > 0) {
                    mTownList.addAll(Arrays.asList(dto));
                } else {
                    // An empty reply yields one town built locally: the label "A  B  C" splits on
                    // single spaces into A, "", B, "", C, so the name is "C"; its id is mAreaId
                    // parsed as a long, so mAreaId must be numeric here.
                    Region region = new Region();
                    String[] strings = mRegionText.getText().toString().split(" ");
                    region.setName(strings[strings.length - 1]);
                    region.setId(Long.valueOf(mAreaId));
                    mTownList.add(region);
                }
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The label text is attached as the town's prefix, so the caller gets it
                        // along with the town.
                        Intent intent = new Intent();
                        Region region = mTownList.get(position);
                        region.setPrefix(mRegionText.getText().toString());
                        intent.putExtra(RESULT_DATA, region);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Queries by the names from a location fix rather than by id.
     */
    private void searchDetailArea(String province, String city, String district) {
        PrePaymentRestApi.get().queryTowns(province, city, district, new RequestCallback<Region[]>() {
            @Override
            public void onSuccess(Object tag, Region[] dto) {
                mTownList = new ArrayList<Region>();
                mAdapter = new SelectItemAdapter(mTownList);
                if (dto != null && dto.length > 0) {
                    mTownList.addAll(Arrays.asList(dto));
                } else {
                    // Without a valid mAreaId, the list stays empty and the label is reset to the
                    // prompt text.
                    if (TextUtil.isValidate(mAreaId)) {
                        // Same locally built town as in the id-based query, named after the last
                        // part of the label.
                        Region region = new Region();
                        String[] strings = mRegionText.getText().toString().split(" ");
                        region.setName(strings[strings.length - 1]);
                        region.setId(Long.valueOf(mAreaId));
                        mTownList.add(region);
                    } else {
                        mRegionText.setText("请选择区域");
                    }

                }
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        Region region = mTownList.get(position);
                        region.setPrefix(mRegionText.getText().toString());
                        intent.putExtra(RESULT_DATA, region);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
            }
        });
    }


    /**
     * Called with a location fix from SelectRegionActivity; a null location text keeps the current
     * label, yet the name query still runs.
     */
    public void setLocation(String location, String province, String city, String district) {
        if (location != null) {
            mRegionText.setText(location);
        }
        searchDetailArea(province, city, district);
    }
}
