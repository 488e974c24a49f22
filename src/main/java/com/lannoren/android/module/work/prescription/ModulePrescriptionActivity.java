/*
 * Shows the store's crop entries for prescription packages and lets the user add a crop or open
 * one. `performDataRequest` and `onNeedRefreshDataSet` both call `requestCropListForPrescription`,
 * which replaces the adapter data with the server's array. Tapping the footer opens the species
 * picker with request code 1; the picked species is added to the store, and the list is then
 * reloaded. Tapping a row opens `PrescriptionListActivity` with code 1000; a successful result
 * from it is passed unchanged to this screen's caller, and this screen then finishes. When the
 * intent extra "choose" is true, the add footer is hidden and the flag is forwarded to the list
 * screen.
 */
package com.lannoren.android.module.work.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannoren.android.bean.ext.DTOPrescriptionItem;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.member.SwitchSpeciesActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.Specie;

import java.util.Arrays;
import java.util.List;

public class ModulePrescriptionActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;

    private ModulePresCropAdapter mPrescriptionAdapter;

    // Request code for picking a species
    protected static final int REQUEST_PICK_SPECIES = 1;

    @Override
    protected int inflateContentView() {
        return R.layout.act_list_prescription_crop;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("处方套餐");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_PICK_SPECIES) {
                // The picker returns a serializable list under "data"; only its first species is
                // used, matching the single selection the footer asks for.
                List<Specie> picked = (List<Specie>) data.getSerializableExtra("data");
                Specie specie = picked.get(0);
                onNewSpeciePicked(specie);
            }
            // 1000 is the code used in `onItemClick`; the data is relayed as is, so a choice made
            // further down reaches the caller.
            if (requestCode == 1000) {

                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void onNewSpeciePicked(Specie specie) {
        // The progress shown here is dismissed by the reload on success, or directly in
        // `onResponseError`.
        showLoadingProgress();
        RestApi.get().addStoreCorp(UserProfileService.getStoreId(), specie.getItemName(), specie.getId(), new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object tag, Object responseObject) {
                ToastUtil.showToast(getApplicationContext(), "添加成功");
                // Reloads the list so the new crop appears; that request's callbacks also dismiss
                // the progress.
                requestCropListForPrescription();

            }

            @Override
            public void onResponseError(int resultCode, String resultData) {
                ToastUtil.showToast(getApplicationContext(), resultData);
                dismissLoadingProgress();
            }
        });
    }

    @Override
    protected void onViewInitialized() {
        mListView = (ListView) findViewById(R.id.mListView);

        // The footer is always built but attached only outside choose mode.
        View footer = createFooterView();

        mPrescriptionAdapter = new ModulePresCropAdapter(this);
        mListView.setAdapter(mPrescriptionAdapter);

        mListView.setOnItemClickListener(this);

        boolean isChoose = getIntent().getBooleanExtra("choose", false);
        if (!isChoose) {
            mListView.addFooterView(footer);
        }

    }

    private View createFooterView() {
        // Inflates with the list as parent but without attaching it, so the list's layout
        // parameters apply.
        View footer = LayoutInflater.from(this).inflate(R.layout.component_footer_crop_prescription, mListView, false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // Restricts the species picker to a single selection.
                bd.putInt("param_max_selectable_count", 1);

                launchScreenForResult(SwitchSpeciesActivity.class, REQUEST_PICK_SPECIES, bd);
            }
        });

        return footer;
    }

    @Override
    protected void onNeedRefreshDataSet() {
        super.onNeedRefreshDataSet();
        // Reloads the crop list without showing progress, then passes this class to
        // `notifyPageRefresh`.
        requestCropListForPrescription();
        notifyPageRefresh(ModulePrescriptionActivity.class);
    }

    // -------------------------------------------------------------------------------------------------
    // Do data request logic now
    @Override
    protected void performDataRequest() {
        showLoadingProgress();

        requestCropListForPrescription();
    }

    private void requestCropListForPrescription() {
        // The store id is what `queryStorecorps` is given as its user id.
        String userId = UserProfileService.getStoreId();

        RestApi.get().queryStorecorps(userId, new RequestCallback<DTOPrescriptionItem[]>() {

            @Override
            public void onSuccess(Object tag, DTOPrescriptionItem[] response) {
                // Wraps the response array in a fixed-size list; the adapter receives this list
                // directly.
                List<DTOPrescriptionItem> prescriptions = Arrays.asList(response);
                mPrescriptionAdapter.setDataList(prescriptions);
                // Setting the data alone does not redraw the list, so the change notification must
                // follow.
                mPrescriptionAdapter.notifyDataSetChanged();
                dismissLoadingProgress();
            }


            @Override
            public void onResponseError(int resultCode, String resultData) {
                ToastUtil.showToast(getApplicationContext(), resultData);
                dismissLoadingProgress();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bd = new Bundle();
        // Forwards choose mode so the next screen behaves the same way.
        boolean isChoose = getIntent().getBooleanExtra("choose", false);
        if (isChoose) {
            bd.putBoolean("choose", true);
        }

        // The row object is read from the adapter at the clicked position and sent under
        // "dto_crop".
        DTOPrescriptionItem cropOfSpecies = (DTOPrescriptionItem) mPrescriptionAdapter.getItem(position);
        bd.putSerializable("dto_crop", cropOfSpecies);
        // The request code must stay 1000 to match the relay branch in `onActivityResult`.
        launchScreenForResult(PrescriptionListActivity.class, 1000, bd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the analytics event for this module when the screen is destroyed.
        NDBAnalysis.onEventEnd("prescription_module", "app_access_module");
    }
}
