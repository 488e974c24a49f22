/*
 * Edits or creates one store delivery address. The address arrives as a serializable extra; when
 * it is absent, the screen starts a new one with a null id, and the rows are prefilled only when
 * the id is non-empty. The area row opens a region picker screen for a result. The village row
 * opens a region dialog, which needs an area first, and picking a new area clears the village.
 * Saving copies the typed rows into the same address object, validates it and sends it for the
 * current store, then finishes with RESULT_OK so the caller can reload.
 */
package com.lannoren.android.module.work.deliveraddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.entity.Region;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.SimpleRowLayout;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.library.region.SelectRegionDialogFragment;
import com.lannoren.ndb.android.R;

public class DetailStoreDeliverAddressActivity extends BasicActivity {

    /**
     * Extra key for the address to edit; ListStoreDeliverAddressActivity puts the tapped list item
     * here and leaves it out when creating a new address.
     */
    public static final String PARAM_DTO_DELIVER_ADDRESS = "extra:dto_deliver_address";

    /**
     * Request code for the area picker; it is the only code onActivityResult handles, and the
     * short value widens to int when compared.
     */
    private static final short REQUEST_PICKER_AREA = 0x0002;

    @BindView(R.id.mName)
    SimpleRowLayout mName;
    @BindView(R.id.mMobilePhone)
    SimpleRowLayout mMobilePhone;
    @BindView(R.id.mAreaCity)
    SimpleRowLayout mAreaCity;
    @BindView(R.id.mVillage)
    SimpleRowLayout mVillage;
    @BindView(R.id.mAreaDetail)
    SimpleRowLayout mAreaDetail;

    /**
     * Single address object shared by the pickers, the result handler and the save path; every
     * edit is written into it in place, and after onViewInitialized it is never null.
     */
    private DTOFarmerDeliverAddress mDeliverAddress;

    @Override
    protected void onHandleArguments(Bundle data) {
        super.onHandleArguments(data);
        // Stays null when the extra is absent, and onViewInitialized then turns it into a new
        // address.
        mDeliverAddress = (DTOFarmerDeliverAddress) data.getSerializable(PARAM_DTO_DELIVER_ADDRESS);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.act_store_deliver_address_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("收货人信息");
    }

    @Override
    protected void onViewInitialized() {
        // A missing extra means creation, and the null id later makes bindInitializedDataForDetail
        // skip prefilling.
        if (this.mDeliverAddress == null) {
            this.mDeliverAddress = new DTOFarmerDeliverAddress();
            this.mDeliverAddress.setId(null);
        }

        // The area and village rows cannot be typed into; tapping their edit text opens a picker
        // instead. The listeners read the area id at click time, so the village dialog always uses
        // the latest area chosen.
        mAreaCity.disableEditable();
        mAreaCity.getmRowEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickArea(mDeliverAddress.getAreaId());
            }
        });
        mVillage.disableEditable();
        mVillage.getmRowEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVillage(mDeliverAddress.getAreaId());
            }
        });

        bindInitializedDataForDetail();// data bind
    }

    private void bindInitializedDataForDetail() {
        // An empty or null id marks a new address, so the rows keep their layout defaults.
        boolean isNewAddressCreation = TextUtils.isEmpty(mDeliverAddress.getId());
        if (!isNewAddressCreation) {// 非新建场景
            mName.setSubTitle(mDeliverAddress.getReceivePerson());
            mMobilePhone.setSubTitle(mDeliverAddress.getReceivePhone());
            mAreaDetail.setSubTitle(mDeliverAddress.getAddressDetail());
            // Prefers the display text of the nested area object and falls back to the plain area
            // string when that object is absent.
            if(mDeliverAddress.getAreaDto() != null){
                mAreaCity.setSubTitle(mDeliverAddress.getAreaDto().getDisplayedAddress());
            } else{
                mAreaCity.setSubTitle(mDeliverAddress.getArea());
            }
            mVillage.setSubTitle(mDeliverAddress.getVillage());
        }
    }

    /**
     * select area.
     *
     * @param areaId
     */
    private void pickArea(long areaId) {
        // An area id of 0 means none is chosen, so the picker gets null rather than "0"; for
        // example, id 42 is passed as the string "42".
        BundleBuilder bundleBuilder = BundleBuilder.create();
        String selectedAreaId = areaId == 0 ? null : String.valueOf(areaId);
        bundleBuilder.put("areaId", selectedAreaId);
        bundleBuilder.put("province", false);
        // The chosen Region comes back in onActivityResult under REQUEST_PICKER_AREA.
        launchScreenForResult(SelectRegionActivity.class, REQUEST_PICKER_AREA,
                bundleBuilder.build());
    }

    /**
     * select village.
     *
     * @param areaId
     */
    private void pickVillage(long areaId) {
        // Uses the same rule that 0 means unset as pickArea; with no area the dialog is not shown,
        // and a toast asks the user to choose the area first.
        final String selectedAreaId = areaId == 0 ? null : String.valueOf(areaId);
        if (!TextUtil.isValidate(selectedAreaId)) {
            ToastUtil.showToast("请先选择所在区域");
            return;
        }

        SelectRegionDialogFragment selectRegionDialogFragment = SelectRegionDialogFragment
                .newInstance(selectedAreaId);
        // Only the village name is stored; the id the dialog also reports is not kept.
        selectRegionDialogFragment.setOnSelectedListener(new SelectRegionDialogFragment.OnSelectedListener() {
            @Override
            public void onSelected(String village, String id) {
                mDeliverAddress.setVillage(village);
                mVillage.setSubTitle(village);
            }
        });
        selectRegionDialogFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK, without an intent or without extras are dropped, so
        // cancelling the picker leaves the address unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            switch (requestCode) {
                case REQUEST_PICKER_AREA:
                    // The picker returns a serializable Region under the "result_data" key.
                    Region region = (Region) data.getSerializableExtra("result_data");
                    mDeliverAddress.setAreaId(region.getId());
                    mDeliverAddress.setArea(region.getDisplayedAddress());
                    mAreaCity.setSubTitle(mDeliverAddress.getArea());
                    // 区域信息重置 村信息
                    mDeliverAddress.setVillage(null);
                    // With the village cleared, checkInputValidation rejects a save until a
                    // village is picked again for the new area.
                    mVillage.setSubTitle(null);
                    break;
            }
        }
    }

    @Override
    protected void performDataRequest() {

    }

    /**
     * Wired to the save button by the view binding through a debouncing listener.
     */
    @OnClick(R.id.updateBtn)
    void onSaveButtonClicked() {
        // extra info
        mDeliverAddress.setReceivePerson(mName.getEditValue());
        mDeliverAddress.setReceivePhone(mMobilePhone.getEditValue());
        mDeliverAddress.setAddressDetail(mAreaDetail.getEditValue());
        // Joins the area row text, the village and the detail with single spaces; for example,
        // area "A", village "B" and detail "C" give "A B C". The join happens before validation,
        // so it stays set on the object even when the save is rejected.
        mDeliverAddress.setFullAddress(mAreaCity.getEditValue() + " " + mDeliverAddress.getVillage() + " " + mDeliverAddress.getAddressDetail());

        // check validation.
        boolean userInputAvailable = checkInputValidation(mDeliverAddress);
        // When input is invalid, a toast has already been shown, so nothing more happens here.
        if (userInputAvailable) {
            executeDataUpload(mDeliverAddress);
        }
    }

    /**
     * The parameter shadows the field but receives the same object from onSaveButtonClicked.
     */
    private void executeDataUpload(DTOFarmerDeliverAddress mDeliverAddress) {
        showLoadingProgress();
        // The address is saved under the current store id, and both callbacks hide the loading
        // indicator shown above.
        final String storeId = UserProfileService.getStoreId();
        RestApi.get().modifyStoreAddress(storeId, mDeliverAddress, new RequestCallback<String>() {

            @Override
            public void onSuccess(Object tag, String dto) {
                dismissLoadingProgress();
                // RESULT_OK makes ListStoreDeliverAddressActivity reload its list.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingProgress();
                // On failure the screen stays open with the typed values and shows the server
                // message.
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 检查输入
     *
     */
    static boolean checkInputValidation(DTOFarmerDeliverAddress member) {
        // Name and detail must each be non-null, pass the FIRST_LETTER rule and stay within a
        // maximum count of 16 and 30. The first failing assertion throws, and its message becomes
        // the toast.
        try {
            InputValidator.assertMulti("姓名", member.getReceivePerson(), 16,
                    InputValidator.AssertType.NOT_NULL,
                    InputValidator.AssertType.FIRST_LETTER,
                    InputValidator.AssertType.MAXIMUM_COUNT);
            InputValidator.assertMulti("详细地址", member.getAddressDetail(), 30,
                    InputValidator.AssertType.NOT_NULL,
                    InputValidator.AssertType.FIRST_LETTER,
                    InputValidator.AssertType.MAXIMUM_COUNT);
        } catch (InputValidator.NDBInvalidInputException e) {
            ToastUtil.showToast(e.getMessage());
            return false;
        }

        // The remaining checks run in order and report only the first failure: phone, then an area
        // id of 0, then a missing village. If all pass it returns true; any failure falls through
        // to false.
        if (!InputUtil.isMobile(member.getReceivePhone())) {
            ToastUtil.showToast("请输入正确的手机号");
        } else if (0 == member.getAreaId()) {
            ToastUtil.showToast("请输入区域");
        } else if (!TextUtil.isValidate(member.getVillage())) {
            ToastUtil.showToast("请选择所在村");
        } else {
            return true;
        }
        return false;
    }

}
