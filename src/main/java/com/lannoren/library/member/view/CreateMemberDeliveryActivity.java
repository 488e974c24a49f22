/*
 * Collects one farmer delivery address (region, village and detail text) and either hands it back
 * to the caller or posts it to the server. onHandleArguments reads the customer id, the mode flags
 * and an optional existing address, and onViewInitialized fills the three rows from that address.
 * The area row opens a region picker whose result arrives in onActivityResult, and the village row
 * opens a dialog whose pick arrives in onSelected. The shared ids mAreaId and mAreaIdTown decide
 * which region id is sent, and mAreaIdTown wins whenever it is set. Saving copies the rows into
 * the address, validates it, then returns it or uploads it.
 */
package com.lannoren.library.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.daasuu.bl.R;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.DTOArea;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.entity.Region;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.SimpleRowLayout;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.library.region.SelectRegionDialogFragment;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：添加农户配送地址
 */

public class CreateMemberDeliveryActivity extends BasicActivity implements SelectRegionDialogFragment.OnSelectedListener {

    /**
     * Filled by CreateMemberDeliveryActivity_ViewBinding through findRequiredViewAsType and set
     * back to null by its unbind.
     */
    @BindView(R.color.primary_text_default_material_light)
    SimpleRowLayout mAreaCity;
    @BindView(com.lannoren.android.R.color.red)
    SimpleRowLayout mVillage;
    @BindView(com.lannoren.android.R.color.red0)
    SimpleRowLayout mAreaDetail;
    private Long mCustomerId;
    /**
     * Region id taken from a passed-in address, or from the first region picked when no address
     * was passed.
     */
    private String mAreaId;
    private static final int REQUEST_TOWN = 1;
    /**
     * Town or village id from the latest pick, sometimes cut to its first six characters; when
     * non-null it replaces mAreaId in every id sent out.
     */
    private String mAreaIdTown;
    private Long mStoreId;
    /**
     * When true, onViewInitialized creates mAddressList and mStoreId and saving posts to the
     * server; when false the address is only returned through the result intent.
     */
    private boolean mSaveMode;
    public static final String PARAM_DTO_DELIVER_ADDRESS = "param_dto_address";//接收插入的地址
    private DTOFarmerDeliverAddress mDTOFarmerDeliverAddress;

    /**
     * Holds at most one entry, because collectInputFieldFromUI clears it before each add.
     */
    private List<DTOFarmerDeliverAddress> mAddressList;
    private boolean mNoAreaDto;

    @OnClick(com.lannoren.library.prepayment.R.id.mLocationBtn)
    void locationClick() {
        // Unlike selectArea, no areaId is passed and province is false.
        Intent intent = new Intent(this, SelectRegionActivity.class);
        intent.putExtra("province", false);
        intent.putExtra("page_title", "选择乡镇");
        startActivityForResult(intent, REQUEST_TOWN);
    }

    @Override
    protected int inflateContentView() {
        return com.lannoren.library.prepayment.R.layout.act_create_member_delivery;
    }

    @Override
    protected void onHandleArguments(final Bundle bundle) {
        super.onHandleArguments(bundle);
        // getLong yields 0 when the key is absent, so mCustomerId is never null here.
        mCustomerId = bundle.getLong("customerId");
        mSaveMode = bundle.getBoolean("save_mode", false);
        mNoAreaDto = bundle.getBoolean("noAreaDto", false);
        mDTOFarmerDeliverAddress = (DTOFarmerDeliverAddress) bundle.getSerializable(PARAM_DTO_DELIVER_ADDRESS);
        // The nested area's id is preferred; if no address was passed, mAreaId stays null.
        if (null != mDTOFarmerDeliverAddress && null != mDTOFarmerDeliverAddress.getAreaDto()) {
            mAreaId = String.valueOf(mDTOFarmerDeliverAddress.getAreaDto().getAreaId());
        } else if (null != mDTOFarmerDeliverAddress) {
            mAreaId = String.valueOf(mDTOFarmerDeliverAddress.getAreaId());
        }
    }

    /**
     * 处理个地址信息为空的情况
     */
    private void ensureInitAddress() {

        // mAreaId is still null at this point, since onHandleArguments sets it only from a passed
        // address.
        if (null == mDTOFarmerDeliverAddress) {

            mDTOFarmerDeliverAddress = new DTOFarmerDeliverAddress();

            mDTOFarmerDeliverAddress.setAreaId(NumberUtils.parseLong(mAreaId));
        }
    }

    @Override
    protected void onConfigNavigationMenu(final TitleBarLayout barHandler) {
        super.configNavigationMenu("添加送货地址");
    }

    @Override
    protected void onViewInitialized() {

        // Must come first, because every branch below dereferences mDTOFarmerDeliverAddress.
        ensureInitAddress();

        //设置编辑框最多输入字符
        mAreaDetail.setEditFilter(30);

        if (mSaveMode) {
            mAddressList = new ArrayList<>();
            // Only save mode needs the store id, which postAddress sends along with the list.
            mStoreId = Long.valueOf(NDBApplication.getApplication()
                    .getApplicationConfig()
                    .getStoreId());
        }

        // 初始编辑框
        if (mNoAreaDto) {
            final String areaDto = mDTOFarmerDeliverAddress.getArea();
            final String village = mDTOFarmerDeliverAddress.getVillage();
            String ad = "";
            // Three whitespace-separated parts mean the area already ends at the town, so the id
            // is cut to six characters (for example "12345678" becomes "123456"); mAreaId must
            // have at least six characters.
            final String[] split = areaDto.split("\\s+");
            if (split.length == 3) {
                mAreaIdTown = mAreaId.substring(0, 6);
            }
            // If the village name is part of the area text, the last space-separated token is
            // dropped; for example area "A B C V" with village "V" gives ad "A B C", and the
            // trailing space is trimmed below.
            if (areaDto.contains(village)) {
                final String[] split1 = areaDto.split(" ");
                for (int i = 0; i < split1.length - 1; i++) {
                    ad = ad + split1[i] + " ";
                }
                mAreaIdTown = mAreaId.substring(0, 6);
                if (ad.length() > 0) {
                    ad = ad.substring(0,ad.length() -1);
                }
            }
            if (ad.length() > 0) {
                mAreaCity.setSubTitle(ad);
            } else {
                mAreaCity.setSubTitle(areaDto);
            }

            mVillage.setSubTitle(village);
            mAreaDetail.setSubTitle(mDTOFarmerDeliverAddress.getAddressDetail());
        } else if (null != mDTOFarmerDeliverAddress.getAreaDto()) {
            // A town that is empty or differs from the village shows the full displayed address; a
            // town equal to the village shows only province, city and district and cuts the id to
            // six characters.
            if (TextUtils.isEmpty(mDTOFarmerDeliverAddress.getAreaDto().getTown()) ||
                    !mDTOFarmerDeliverAddress.getAreaDto().getTown().equals(mDTOFarmerDeliverAddress.getAreaDto().getVillage())) {
                mAreaCity.setSubTitle(mDTOFarmerDeliverAddress.getAreaDto().getDisplayedAddress());
            } else {
                final DTOArea areaDto = mDTOFarmerDeliverAddress.getAreaDto();
                mAreaCity.setSubTitle(areaDto.getProvince() + " " + areaDto.getCity() + " " + areaDto.getDistrict());

                mAreaIdTown = mAreaId.substring(0, 6);
            }
            mVillage.setSubTitle(mDTOFarmerDeliverAddress.getVillage());
            mAreaDetail.setSubTitle(mDTOFarmerDeliverAddress.getAddressDetail());
        }

    }

    @Override
    protected void performDataRequest() {

        // The area row only opens the picker; it cannot be typed into.
        mAreaCity.disableEditable();

        mAreaCity.getmRowEditText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectArea();
            }
        });

        //有村确认
        mVillage.getmRowEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The village list depends on the chosen area, so an empty area row blocks it with
                // a toast.
                if (mAreaCity.getEditValue().length() == 0) {

                    ToastUtil.showToast("请先选择区域");
                } else {
                    /**根据地区id加载村镇列表*/
                    String id = mAreaId;

                    if (mAreaIdTown != null) {

                        id = mAreaIdTown;
                    }
                    final SelectRegionDialogFragment dialogFragment = new SelectRegionDialogFragment();
                    Bundle dbundle = new Bundle();
                    dbundle.putString("areaId", id);
                    dialogFragment.setArguments(dbundle);
                    dialogFragment.show(getSupportFragmentManager(), "Dialog");

                    // The listener is set after show; the pick arrives in onSelected, which fills
                    // the village row.
                    dialogFragment.setOnSelectedListener(CreateMemberDeliveryActivity.this);
                }
            }
        });
    }

    private void selectArea() {
        /**进入选择页面*/
        String id = mAreaId;
        if (mAreaIdTown != null) {

            id = mAreaIdTown;
        }
        Intent intent = new Intent(CreateMemberDeliveryActivity.this, SelectRegionActivity.class);
        // province true lets the picker start from the current id, which is the town id when one
        // is set.
        intent.putExtra("province", true);
        intent.putExtra("areaId", id);
        intent.putExtra("page_title", "选择乡镇");
        startActivityForResult(intent, REQUEST_TOWN);
    }

    private void postAddress() {

        // Uploads mAddressList for the store and customer; on success the address goes back with
        // RESULT_OK and the screen closes, and on error only a toast appears and the screen stays
        // open.
        PrePaymentRestApi
                .get()
                .addFarmerAddress(mStoreId, mCustomerId, mAddressList,
                        new RequestCallback<String>() {

                            @Override
                            public void onSuccess(Object tag, String dto) {

                                Intent intent = new Intent();

                                intent.putExtra(PARAM_DTO_DELIVER_ADDRESS,
                                        mDTOFarmerDeliverAddress);

                                setResult(RESULT_OK, intent);

                                finish();
                            }

                            @Override
                            public void onResponseError(int i, String s) {

                                ToastUtil.showToast("服务器内部错误");
                            }
                        });
    }

    @OnClick(com.lannoren.library.prepayment.R.id.mSaveBtn)
    void onNextStepClicked() {

        // Must run before validation, which reads the address fields this call fills in.
        collectInputFieldFromUI();
        if (checkInputValidation(mDTOFarmerDeliverAddress)) {
            if (mSaveMode) {

                postAddress();
            } else {

                // The launching intent is reused as the result, carrying the filled address.
                Intent intent = getIntent();
                intent.putExtra(PARAM_DTO_DELIVER_ADDRESS, mDTOFarmerDeliverAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Checks run in order (area id, then detail, then village), and only the first failure is
     * shown as a toast; an area id of 0 counts as nothing chosen.
     */
    private boolean checkInputValidation(DTOFarmerDeliverAddress deliverAddress) {

        boolean validate = false;

        if (deliverAddress.getAreaId() == 0L) {

            ToastUtil.showToast("请选择地址");
        } else if (!TextUtil.isValidate(deliverAddress.getAddressDetail())) {

            ToastUtil.showToast("请输入详细地址");
        } else if (!TextUtil.isValidate(deliverAddress.getVillage())) {

            ToastUtil.showToast("请输入村");
        } else {

            validate = true;
        }
        return validate;
    }

    private void collectInputFieldFromUI() {

        String id = mAreaId;

        if (mAreaIdTown != null) {

            id = mAreaIdTown;
        }
        // The town id replaces the base id whenever a town or village was picked.
        mDTOFarmerDeliverAddress.setAreaId(NumberUtils.parseLong(id));

        mDTOFarmerDeliverAddress.setArea(mAreaCity.getEditValue());

        mDTOFarmerDeliverAddress.setVillage(mVillage.getEditValue());

        mDTOFarmerDeliverAddress.setAddressDetail(mAreaDetail.getEditValue());

        // Joins area, village and detail with single spaces, for example "A B C", "V" and "No. 5"
        // give "A B C V No. 5".
        mDTOFarmerDeliverAddress.setFullAddress(TextUtil.getConcatString(mAreaCity.getEditValue(), " ", mVillage.getEditValue(), " ", mAreaDetail.getEditValue()));// 设置所有地址详细信息

        if (mSaveMode) {

            // Clearing keeps the list at one address, so a retry after a failed post does not send
            // duplicates.
            if (mAddressList.size() > 0) {

                mAddressList.clear();
            }
            mAddressList.add(mDTOFarmerDeliverAddress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker closed without a result returns no data and changes nothing.
        if (data == null || data.getExtras() == null) {

            return;
        }

        switch (requestCode) {

            case REQUEST_TOWN:

                Region region = (Region) data.getSerializableExtra("result_data");
                // The old village no longer belongs to the new region, so it is cleared.
                mVillage.setSubTitle("");
                mAreaIdTown = String.valueOf(region.getId());

                // Only the first pick fills mAreaId; later picks change only mAreaIdTown.
                if (mAreaId == null) {

                    mAreaId = mAreaIdTown;
                }
                //传过来的是村
                if (mAreaIdTown.length() == 8) {
                    searchDetailArea(region, mAreaIdTown);//查询选择的村是否有村委会
                } else {
                    mAreaCity.setSubTitle(region.getDisplayedAddress());//直接是镇级地址
                }
                break;
        }
    }

    @Override
    public void onSelected(String data, String id) {

        mVillage.setSubTitle(data);
    }

    /**
     * Asks the server for the regions under the picked village id to decide how to split it across
     * the two rows.
     */
    private void searchDetailArea(final Region region, String _areaId) {

        PrePaymentRestApi.get()
                .queryTowns(_areaId, new RequestCallback<Region[]>() {

                    @Override
                    public void onSuccess(Object tag, Region[] dto) {

                        // With no sub-regions, the pick is treated as the village itself: the
                        // prefix goes to the area row, the name to the village row, and the id is
                        // cut to six characters, for example "12345678" becomes "123456".
                        if (dto.length == 0) {//没有村委会

                            mAreaCity.setSubTitle(region.getPrefix());
                            mVillage.setSubTitle(region.getName());
                            mAreaIdTown = mAreaIdTown.substring(0, 6);
                        } else {
                            mAreaCity.setSubTitle(region.getDisplayedAddress());
                            mAreaIdTown = String.valueOf(region.getId());
                        }
                    }

                    @Override
                    public void onResponseError(int i, String s) {

                        // On error the full address is shown and mAreaIdTown keeps the full picked
                        // id.
                        mAreaCity.setSubTitle(region.getDisplayedAddress());
                        ToastUtil.showToast("服务器内部错误");
                    }
                });
    }
}
