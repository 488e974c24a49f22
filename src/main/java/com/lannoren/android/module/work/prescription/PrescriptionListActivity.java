/*
 * Lists the prescription packages of one crop for the current store and opens one on tap. The crop
 * item and a "choose" flag arrive as arguments. performDataRequest queries the store's
 * prescriptions for that crop's id and hands the result to PrescriptionAdapter. A tap either
 * returns the chosen prescription to the caller when the flag is set or opens its detail screen;
 * the title bar's right button opens the create screen for the same crop.
 */
package com.lannoren.android.module.work.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.bean.ext.DTOPrescriptionItem;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

import java.util.Arrays;
import java.util.List;

public class PrescriptionListActivity extends BasicActivity implements
        AdapterView.OnItemClickListener {
    @BindView(R.id.mListView)
    ListView mListView;

    private PrescriptionAdapter mPrescriptionAdapter;

    /**
     * onHandleArguments replaces this with the passed argument, and the title, the request and the
     * launched screens all read it, so callers must pass it under PARAM_DTO_CROP_ITEM.
     */
    private DTOPrescriptionItem mCropItem = new DTOPrescriptionItem();

    /**
     * True when the screen was started to pick one prescription; it is read from the "choose"
     * extra, and a missing extra gives false.
     */
    boolean mChooseOne;

    public static final String PARAM_DTO_CROP_ITEM = "dto_crop";

    @Override
    protected int inflateContentView() {
        return R.layout.act_list_prescription_crop;
    }

    @Override
    protected void onHandleArguments(Bundle arguments) {
        mCropItem = (DTOPrescriptionItem) arguments.getSerializable(PARAM_DTO_CROP_ITEM);

        // getExtras must not be null here, so the starting intent must carry extras.
        mChooseOne = getIntent().getExtras().getBoolean("choose");
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout menu) {
        super.configNavigationMenu(mCropItem.getCorpName() + "处方套餐", 0, "新建");
    }

    @Override
    public void onNavigationRightClicked() {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_DTO_CROP_ITEM, mCropItem);
        launchScreen(CreatePrescriptionActivity.class, args);
    }

    @Override
    protected void onViewInitialized() {
        this.mPrescriptionAdapter = new PrescriptionAdapter(this);
        this.mListView.setAdapter(this.mPrescriptionAdapter);
        this.mListView.setOnItemClickListener(this);
    }

    @Override
    protected void performDataRequest() {
        String storeId = UserProfileService.getStoreId();
        String storeCorpId = String.valueOf(mCropItem.getCorpId());
        showLoadingProgress();
        // The loading indicator is dismissed in both the success and the error callback, so
        // neither outcome leaves it on screen.
        RestApi.get().queryStorePrescriptions(storeId, storeCorpId, new RequestCallback<DTOPrescription[]>() {
            @Override
            public void onSuccess(Object tag, DTOPrescription[] response) {
                // Arrays.asList wraps the response array as a fixed-size list; the adapter
                // receives that list and notifyDataSetChanged then redraws the rows.
                List<DTOPrescription> mDataList = Arrays.asList(response);
                mPrescriptionAdapter.setDataList(mDataList);
                mPrescriptionAdapter.notifyDataSetChanged();
                dismissLoadingProgress();
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                ToastUtil.showToast(PrescriptionListActivity.this.getApplicationContext(), errorMsg);
                dismissLoadingProgress();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DTOPrescription item = (DTOPrescription) mPrescriptionAdapter.getItem(position);

        Bundle args = new Bundle();
        args.putString("param_prescription_id", item.getPrescriptionId());
        args.putSerializable("param_dto_crop_item", mCropItem);

        // In choose mode the same bundle goes back to the caller inside the "data" extra with
        // RESULT_OK and this screen closes; otherwise the bundle starts the detail screen.
        if (mChooseOne) {
            Intent intent = new Intent();
            intent.putExtra("data", args);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            launchScreen(PrescriptionDetailActivity.class, args);
        }
    }
}
