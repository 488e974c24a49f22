/*
 * Builds or edits a prescription package: a name, spec, description, hot-sale flag, integral rule,
 * sale price and a list of goods with counts, sent through RestApi.createOrUpdatePrescription. A
 * crop item comes in for creating, and an existing DTOPrescription may come in for editing. When
 * present, the prescription is written into the form once the views are ready. selectedMessages is
 * the shared list of picked goods: it is sent to ChooseGoodsActivity, replaced by that screen's
 * result, trimmed when a row's count drops to zero, and rebuilt into GoodsChosenGroupView rows
 * that drive the total and sale price. On save, goods are read back from those rows, the fields
 * are checked and packed into a parameter map, and success refreshes the prescription module
 * screen and opens the prescription list.
 */
package com.lannoren.android.module.work.prescription;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.bean.ext.DTOPrescriptionItem;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.manager.DictionayManager;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.ViewHelper;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.filter.CashierInputFilter;
import com.lannoren.android.widget.picker.EditTextPicker;
import com.lannoren.android.widget.picker.EnumItemsPickerFragment;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.widget.GoodsChosenGroupView;
import com.nc.any800.widget.GoodsChosenItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Form screen built on the BasicActivity hooks; the rows inside mSelectedGoodsContainer, not
 * selectedMessages, are what pricing updates and the save step read counts and prices from.
 */
public class CreatePrescriptionActivity extends BasicActivity {
    /**
     * Request code shared by the launch in onChooseGoodsRowClicked and the matching case in
     * onActivityResult, so both must change together.
     */
    private static final int REQUEST_CODE_PICKER_GOODS = 2;

    @BindView(R.id.mSelectedGoodsContainer)
    LinearLayout mSelectedGoodsContainer;

    @BindView(R.id.actual_price)
    TextView mActualPrice;

    /**
     * Hot-sale switch; its checked state becomes saleType hot or common on save, and
     * touchHotSaleToggle stops users without the VIP plus permission from changing it.
     */
    @BindView(R.id.toogle_button)
    ToggleButton mHotSaleToggle;

    /**
     * Editable package price, limited to two decimals, that is overwritten with the computed goods
     * total whenever the goods or their counts change.
     */
    @BindView(R.id.sale_price)
    EditText mSalePrice;

    /**
     * Shows the chosen spec name; its view tag holds the DTOPrescriptionSpec picked from the store
     * list, or null for a typed custom spec, and collectFieldParams reads that tag.
     */
    @BindView(R.id.prescription_spec)
    TextView mPrescriptionSpec;

    @BindView(R.id.prescription_desc)
    EditText mPrescriptionDesc;

    @BindView(R.id.prescription_name)
    EditText mPrescriptionName;

    /**
     * Holds the chosen integral rule as display text, which collectFieldParams parses back into a
     * number.
     */
    @BindView(R.id.prescription_integration)
    TextView mIntegrationTV;

    /**
     * Extra key for the crop item; requestUpdatePrescription reuses it to pass the same item on to
     * PrescriptionListActivity.
     */
    public static final String PARAM_DTO_CROP_ITEM_REQUIRED = "dto_crop";
    /**
     * Extra key for an existing prescription; when it is present the form is prefilled and the
     * save request carries the prescription id.
     */
    public static final String PARAM_DTO_PRESCRIPTION = "param_dto_prescription";

    /**
     * Cache of the store's spec list, filled by the first successful query so later openings of
     * the picker skip the network call.
     */
    private DTOPrescription.DTOPrescriptionSpec[] mTempSpecs;

    /**
     * Replaced in onHandleArguments, so it ends up null when the extra is absent, which switches
     * the title to the edit variant.
     */
    private DTOPrescriptionItem mParamCropItem = new DTOPrescriptionItem();

    private DTOPrescription mDtoPrescription;

    /**
     * Goods picked so far; passed to ChooseGoodsActivity as the current selection and turned into
     * rows by fillPickedGoods.
     */
    private List<DetailGoodsMessage> selectedMessages = new ArrayList<DetailGoodsMessage>();

    @Override
    protected int inflateContentView() {
        return R.layout.act_create_prescription;
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        mParamCropItem = (DTOPrescriptionItem) extras.getSerializable(PARAM_DTO_CROP_ITEM_REQUIRED);
        mDtoPrescription = (DTOPrescription) extras.getSerializable(PARAM_DTO_PRESCRIPTION);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        String title;
        // With a crop item the title names its corp for a new package; without one the edit title
        // is used.
        if (mParamCropItem != null) {
            title = "新建" + mParamCropItem.getCorpName() + "处方套餐";
        } else {
            title = "编辑详情";
        }
        super.configNavigationMenu(title);
    }

    @OnTouch(R.id.toogle_button)
    boolean touchHotSaleToggle(View v, MotionEvent event) {
        boolean show = false;
        // Returning true consumes the touch, so for a user without VIP plus permission the release
        // never reaches the toggle, its checked state stays, and the tips dialog opens instead;
        // other actions and permitted users return false and the toggle works normally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!UserProfileService.hasVipPlusMenuPermission()) {
                    show = true;
                }
                break;
        }
        if (show) {
            showOpenPlusServiceDialog();
        }

        return show;
    }

    private void showOpenPlusServiceDialog() {
        // Single-button notice with the configured phone number formatted into the tips string;
        // its button only dismisses it.
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setContent(String.format(getString(R.string.open_plus_service_tips),
                SystemConfigManager.getInstance().getPhoneNumber()));
        dialog.setContentTextSize(17);
        dialog.setContentTextColor(getResources().getColor(com.lannoren.android.R.color.color_333333));
        dialog.setBtnText("我知道了");
        dialog.setBtnTextSize(17);
        dialog.setBtnTextColor(getResources().getColor(com.lannoren.android.R.color.color_333333));
        dialog.setBtnNum(1);
        dialog.setOnBtnClickL(new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.prescription_integration)
    void showChooseIntegrationDialog() {
        // The picked rule string is stored as is in mIntegrationTV and later parsed by
        // collectFieldParams, so it only becomes a number when it has the amount-before-元 shape or
        // is the no-integral text.
        final String[] integrations = DictionayManager.getInstance().getIntegralRulesList();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(integrations, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mIntegrationTV.setText(integrations[which]);
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving the current selection and rows
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICKER_GOODS:// 选择商品
                    // The returned list replaces selectedMessages; when CollectionUtil.isValidate
                    // rejects it, the rows are not redrawn.
                    selectedMessages = (List<DetailGoodsMessage>) data.getSerializableExtra("goodsmessage");
                    if (CollectionUtil.isValidate(selectedMessages)) {
                        fillPickedGoods(selectedMessages);
                    }
                    break;
            }
        }
    }

    /**
     * Converts each picked message into a prescription goods DTO and hands the whole list to
     * renderGoodsDataOnUI.
     */
    private void fillPickedGoods(List<DetailGoodsMessage> selectedMessages) {
        List<DTOPrescription.DTOPrescriptionGoods> mSelectedGoodsList = new ArrayList<DTOPrescription.DTOPrescriptionGoods>();
        for (DetailGoodsMessage message : selectedMessages) {
            DTOPrescription.DTOPrescriptionGoods goods = DTOPrescription.DTOPrescriptionGoods.copyFromDetailGoodsMessage(message);
            mSelectedGoodsList.add(goods);
        }

        renderGoodsDataOnUI(mSelectedGoodsList);
    }

    private void renderGoodsDataOnUI(List<DTOPrescription.DTOPrescriptionGoods> selectedGoodsList) {
        // Clearing first makes this a full rebuild, so calling it again never duplicates rows.
        mSelectedGoodsContainer.removeAllViews();

        View mGoodsItemView;
        int count = 0;
        double actualPrice = 0;
        for (final DTOPrescription.DTOPrescriptionGoods goods : selectedGoodsList) {
            // Count and price are summed from the DTO values; for example goods at 12.5 × 2 and 3
            // × 1 give a count of 3 and a total of 28.0.
            count += goods.getClientCount();
            actualPrice += (goods.getGoodsOutputSale() * goods.getClientCount());

            mGoodsItemView = createViewWithGoods(goods);

            mSelectedGoodsContainer.addView(mGoodsItemView);
            // A divider follows each row, which is why collectCurrentSelectedGoods keeps only
            // children of the row type.
            ViewHelper.addDeviderLine(mSelectedGoodsContainer);
        }

        mActualPrice.setText(TextUtil.getSpannableString(
                this,
                String.format("共%d件商品,合计  ", count),
                "¥" + TextUtil.getDoubleFormat(actualPrice),
                R.style.text_14_333333,
                R.style.text_17_fc6a21));

        // The sale price is reset to the computed total; showDataOnUI writes the stored price over
        // it afterwards when editing.
        mSalePrice.setText(TextUtil.getDoubleFormat(actualPrice));

    }

    /**
     * Unlike renderGoodsDataOnUI, this leaves the rows in place and reads current counts back from
     * them, so a count edit updates the totals without rebuilding views.
     */
    private void calculateGoodsActualPrice() {
        List<DTOPrescription.DTOPrescriptionGoods> selectedGoodsList = collectCurrentSelectedGoods();

        int count = 0;
        double actualPrice = 0;
        for (final DTOPrescription.DTOPrescriptionGoods goods : selectedGoodsList) {
            count += goods.getClientCount();
            actualPrice += (goods.getGoodsOutputSale() * goods.getClientCount());
        }
        mActualPrice.setText(TextUtil.getSpannableString(
                this,
                String.format("共%d件商品,合计  ", count),
                "¥" + TextUtil.getDoubleFormat(actualPrice),
                R.style.text_14_333333,
                R.style.text_17_fc6a21));

        //after user changed goods count,change sale price(prescription) by actual price
        mSalePrice.setText(TextUtil.getDoubleFormat(actualPrice));

    }

    private View createViewWithGoods(final DTOPrescription.DTOPrescriptionGoods goods) {
        // Each row binds one goods DTO, and its count changes call back into this activity.
        GoodsChosenGroupView view = new GoodsChosenGroupView(this);

        /* to identify which goods the view represents */
        view.setTag(goods.getGoodsId());
        view.bindData(goods, new GoodsChosenItemView.OnChosenCountChangeListener() {
            @Override
            public void onGoodsCountChanged(int count) {
                // A count of zero removes the goods from selectedMessages by goods id and rebuilds
                // all rows, so the row disappears; any other count only recomputes the totals from
                // the live rows.
                if (count == 0) {//如果删至商品为0，则删除该商品
                    selectedMessages = removeSelectedGoods(selectedMessages, goods);

                    fillPickedGoods(selectedMessages);
                } else {
                    calculateGoodsActualPrice();
                }
            }

            /**
             * 删除
             */
            private List<DetailGoodsMessage> removeSelectedGoods(List<DetailGoodsMessage> selectedMessages, DTOPrescription.DTOPrescriptionGoods goods) {
                // Removes the first message with a matching goods id; the loop stops right after
                // that removal.
                Iterator<DetailGoodsMessage> iter = selectedMessages.iterator();
                while (iter.hasNext()) {
                    DetailGoodsMessage s = iter.next();
                    if (s.getGoodsId().equals(goods.getGoodsId())) {
                        selectedMessages.remove(s);
                        break;
                    }
                }
                return selectedMessages;
            }
        });

        // Tapping a row's spec text opens the unit picker, which writes the choice straight into
        // that TextView.
        view.setOnGoodsSpecChooseListener(new GoodsChosenGroupView.OnGoodsSpecChooseListener() {
            @Override
            public void onGoodsSpecClicked(final TextView which) {
                showGoodsSpecPicker(which);
            }
        });

        return view;
    }

    private void showGoodsSpecPicker(final TextView target) {
        String recentValue = target.getText().toString();

        final String[] tranlations = {"40斤水", "亩"};

        // Preselects the entry equal to the current text, or -1 when the text matches neither
        // fixed unit.
        int selection = -1;
        for (int i = 0; i < tranlations.length; i++) {
            if (tranlations[i].equals(recentValue)) {
                selection = i;
                break;
            }
        }

        EnumItemsPickerFragment picker = EnumItemsPickerFragment.newInstance(tranlations, selection);
        picker.setOnEnumSelectedListener(new EnumItemsPickerFragment.OnEnumSelectListener() {
            @Override
            public void onEnumItemSelected(int which) {
                String selectedPrescriptionSpec = tranlations[which];
                target.setText(selectedPrescriptionSpec);
            }
        });
        picker.show(getSupportFragmentManager(), null);
    }

    /**
     * Sets a zero total, the two-decimal price filter and, in edit mode, fills the form and seeds
     * selectedMessages from the prescription's goods so they are passed along when the goods
     * picker opens.
     */
    @Override
    protected void onViewInitialized() {
        // only plus user can use hot sale function
        mHotSaleToggle.setEnabled(true);

        mActualPrice.setText(TextUtil.getSpannableString(
                this,
                String.format("共%d件商品,合计  ", 0),
                "¥0",
                R.style.text_14_333333,
                R.style.text_17_fc6a21));

        mSalePrice.setFilters(new InputFilter[] // 限制两位小数
                {new CashierInputFilter(2)});

        if (mDtoPrescription != null) {
            showDataOnUI(mDtoPrescription);

            List<DTOPrescription.DTOPrescriptionGoods> detail = mDtoPrescription.getDetail();
            if (CollectionUtil.isValidate(detail)) {
                for (DTOPrescription.DTOPrescriptionGoods goods : detail) {
                    selectedMessages.add(DTOPrescription.DTOPrescriptionGoods.copyToDetailGoodsMessage(goods));
                }
            }
        }
    }

    /**
     * 显示数据
     *
     * @param prescription
     */
    private void showDataOnUI(DTOPrescription prescription) {
        mPrescriptionName.setText(prescription.getPrescriptionName());
        mPrescriptionSpec.setText(prescription.getPrescriptionSpecName());
        mPrescriptionDesc.setText(prescription.getDescription());
        mHotSaleToggle.setChecked(prescription.isHotSale());
        int integration = prescription.getIntegration();
        // Integration 0 shows the no-integral text; any other value n shows n元1积分, for example 10
        // gives 10元1积分, which collectFieldParams parses back to 10.
        if (integration == 0) {
            mIntegrationTV.setText("无积分");
        } else {
            mIntegrationTV.setText(integration + "元1积分");
        }

        // Goods are rendered first, which sets the sale price to the computed total, so the stored
        // price is written after them to take its place.
        renderGoodsDataOnUI(prescription.getDetail());

        // if restore from edit prescription
        mSalePrice.setText(TextUtil.getDoubleFormat(prescription.getSalePrice()));
    }

    @Override
    protected void performDataRequest() {
        // no data request required
    }

    /**
     * click event: on choose goods row clicked
     *
     * @param v
     */
    @OnClick(R.id.choose_goods_row)
    public void onChooseGoodsRowClicked(View v) {
        // The current selection is handed over so the picker starts from it, with the resale flag
        // passed as false.
        Bundle args = new Bundle();
        args.putSerializable("goods", (Serializable) selectedMessages);
        args.putSerializable("param_show_resale_goods", false);

        launchScreenForResult(ChooseGoodsActivity.class, REQUEST_CODE_PICKER_GOODS, args);
    }

    @OnClick(R.id.choose_prescription_spec)
    public void onChooseSpecClicked() {
        requestStorePrescriptionSpec();
    }

    private void requestStorePrescriptionSpec() {
        // Uses the cached specs when there are any; otherwise queries the store's specs behind a
        // loading indicator and caches them, while an error shows the server message and leaves
        // the cache empty so the next tap queries again.
        if (mTempSpecs != null && mTempSpecs.length > 0) {
            showSpecPicker(Arrays.asList(mTempSpecs));
        } else {
            showLoadingProgress();
            RestApi.get().queryStorePrescriptionSpec(UserProfileService.getStoreId(), new RequestCallback<DTOPrescription.DTOPrescriptionSpec[]>() {
                @Override
                public void onSuccess(Object tag, DTOPrescription.DTOPrescriptionSpec[] specs) {
                    mTempSpecs = specs;
                    showSpecPicker(Arrays.asList(specs));

                    dismissLoadingProgress();
                }

                @Override
                public void onResponseError(int code, String message) {
                    ToastUtil.showToast(getApplicationContext(), message);
                    dismissLoadingProgress();
                }
            });
        }
    }

    private void showSpecPicker(final List<DTOPrescription.DTOPrescriptionSpec> specs) {
        // Matches the current text against the spec names to preselect one; the last match wins,
        // and -1 means nothing matches.
        String recentValue = mPrescriptionSpec.getText().toString();

        int selection = -1;
        int size = specs.size();

        // one extra slot for the custom entry
        final String[] tranlations = new String[size + 1];
        DTOPrescription.DTOPrescriptionSpec spec;
        for (int i = 0; i < size; i++) {
            spec = specs.get(i);

            tranlations[i] = spec.getPrescriptionSpecName();
            if (recentValue.equals(tranlations[i])) {
                selection = i;
            }
        }

        // append custom value at the tail
        tranlations[size] = "自定义";

        EnumItemsPickerFragment picker = EnumItemsPickerFragment.newInstance(tranlations, selection);
        picker.setOnEnumSelectedListener(new EnumItemsPickerFragment.OnEnumSelectListener() {
            @Override
            public void onEnumItemSelected(int which) {
                String specText = tranlations[which];
                if (!"自定义".equals(specText)) {
                    DTOPrescription.DTOPrescriptionSpec selectedSpec = specs.get(which);
                    // Storing the spec object in the tag lets the save step send its id along with
                    // its name.
                    mPrescriptionSpec.setTag(selectedSpec);
                    mPrescriptionSpec.setText(selectedSpec.getPrescriptionSpecName());
                } else {
                    showCustomizedSpecPicker();
                }
            }
        });
        picker.show(getSupportFragmentManager(), null);
    }

    private void showCustomizedSpecPicker() {
        // Free-text spec entry limited to 10 characters; clearing the tag on pick makes the save
        // send only the typed name, with no spec id.
        EditTextPicker picker = EditTextPicker.newInstance("请输入套餐规格", "40斤水");
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        picker.setFilter(filters);
        picker.setOnEditTextPickerListener(new EditTextPicker.OnEditTextPickerListener() {
            @Override
            public void onValuePicked(String value) {
                mPrescriptionSpec.setTag(null);
                mPrescriptionSpec.setText(value);
            }
        });
        picker.show(getSupportFragmentManager(), null);
    }

    /**
     * Validation failures arrive as IllegalArgumentException and are shown as a toast, in which
     * case no request is sent.
     */
    public void onSaveClicked(View v) {
        List<DTOPrescription.DTOPrescriptionGoods> selectedGoodsList = collectCurrentSelectedGoods();
        try {
            Map<String, Object> params = collectFieldParams(selectedGoodsList);
            requestUpdatePrescription(params);
        } catch (IllegalArgumentException e) {
            ToastUtil.showToast(getApplicationContext(), e.getMessage());
        }
    }

    /**
     * collects the prescription goods from the chosen goods views
     *
     * @return
     */
    private List<DTOPrescription.DTOPrescriptionGoods> collectCurrentSelectedGoods() {
        List<DTOPrescription.DTOPrescriptionGoods> mSelectedGoodsList = new ArrayList<DTOPrescription.DTOPrescriptionGoods>();

        // Walks the rows in display order and asks each GoodsChosenGroupView for its current
        // goods, skipping the divider views.
        int childCount = mSelectedGoodsContainer.getChildCount();
        View child;
        GoodsChosenGroupView groupView;
        for (int i = 0; i < childCount; i++) {
            child = mSelectedGoodsContainer.getChildAt(i);
            if (child instanceof GoodsChosenGroupView) {
                groupView = (GoodsChosenGroupView) child;
                mSelectedGoodsList.add(groupView.collectInputPrescriptionGoods());
            }
        }

        return mSelectedGoodsList;
    }

    /**
     * Checks run in order: name required, starting with a letter and at most 20 characters;
     * description starting with a letter; a non-empty spec; at least one goods. The first
     * failure's message is thrown, and only when all pass is the map filled.
     */
    private Map<String, Object> collectFieldParams(List<DTOPrescription.DTOPrescriptionGoods> selectedGoodsList) throws IllegalArgumentException {
        Map<String, Object> param = new HashMap<String, Object>();

        String prescpName = mPrescriptionName.getText().toString();

        try {
            //必填  字母开头  20个字符
            InputValidator.assertMulti("处方名称", prescpName, 20,
                    InputValidator.AssertType.NOT_NULL, InputValidator.AssertType.FIRST_LETTER, InputValidator.AssertType.MAXIMUM_COUNT);

            //字母开头
            InputValidator.assertFirstLetter("处方说明", mPrescriptionDesc.getText().toString(), "");


        } catch (InputValidator.NDBInvalidInputException e) {
            // Rewraps the validator's exception so onSaveClicked only has to catch
            // IllegalArgumentException.
            throw new IllegalArgumentException(e.getMessage());
        }

        String prescriptionSpecName = mPrescriptionSpec.getText().toString();
        if (!TextUtil.isValidate(prescriptionSpecName)) {
            throw new IllegalArgumentException("请选择套餐规格");
        }

        if (!CollectionUtil.isValidate(selectedGoodsList)) {
            throw new IllegalArgumentException("至少选择一件商品");
        }

        //只有编辑套餐信息时，才使用
        if (mDtoPrescription != null) {
            // The id is only added in edit mode, which lets the same request either create or
            // update.
            param.put("id", mDtoPrescription.getPrescriptionId());
        }


        param.put("storeId", UserProfileService.getStoreId());

        CbdGoods.SaleType saleType;
        if (mHotSaleToggle.isChecked()) {
            saleType = CbdGoods.SaleType.hot;
        }else{
            saleType = CbdGoods.SaleType.common;
        }
        param.put("saleType", saleType.name());

        // A non-null tag means a spec from the store list, sent with name and id; a null tag means
        // a typed custom spec, sent by name only.
        DTOPrescription.DTOPrescriptionSpec selectedSpec = (DTOPrescription.DTOPrescriptionSpec) mPrescriptionSpec.getTag();
        if (selectedSpec != null) {
            param.put("prescriptionSpecName", selectedSpec.getPrescriptionSpecName());
            param.put("prescriptionSpecId", selectedSpec.getPrescriptionSpecId());
        } else {    // user customized the spec attribute
            param.put("prescriptionSpecName", prescriptionSpecName);
        }
        param.put("name", prescpName);
        param.put("description", mPrescriptionDesc.getText().toString());
        param.put("storeCorpId", mParamCropItem.getCorpId());

        String integral;
        // The amount before 元 may have several digits: 10元1积分 yields 10, the no-integral text has
        // no 元 and yields its first character, which maps to 0, and empty text yields 0.
        if (TextUtil.isValidate(mIntegrationTV.getText().toString())) {
            String integralText = mIntegrationTV.getText().toString().trim();
            // the amount before "元" may have more than one digit
            int amountEnd = integralText.indexOf("元");
            if (amountEnd > 0) {
                integral = integralText.substring(0, amountEnd);
            } else {
                integral = integralText.substring(0, 1);
            }
        } else {
            integral = "0";
        }

        if ("无".equals(integral)) {
            param.put("integration", 0);
        } else {
            // Integer.parseInt throws NumberFormatException, a subclass of
            // IllegalArgumentException, so non-numeric text ends up as a toast in onSaveClicked.
            param.put("integration", Integer.parseInt(integral));
        }

        // The sale price is sent as the raw field text, not as a number.
        param.put("salePrice", mSalePrice.getText().toString());

        // The goods list is sent as a single fastjson string built from the DTOs read off the
        // rows.
        String jsonString = JSON.toJSONString(selectedGoodsList);
        param.put("goodsList", jsonString);

        return param;
    }

    private void requestUpdatePrescription(Map<String, Object> params) {
        showLoadingProgress();
        // On success it dismisses the loading indicator, shows a success toast, asks
        // ModulePrescriptionActivity to refresh and opens the prescription list with the crop
        // item; on error it shows the server message and dismisses the indicator.
        RestApi.get().createOrUpdatePrescription(params, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object response) {
                dismissLoadingProgress();
                ToastUtil.showToast(getApplicationContext(), "操作成功");

                Bundle bd = new Bundle();
                bd.putSerializable(PARAM_DTO_CROP_ITEM_REQUIRED, mParamCropItem);

                notifyPageRefresh(ModulePrescriptionActivity.class);

                launchScreen(PrescriptionListActivity.class, bd);
            }

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(getApplicationContext(), message);
                dismissLoadingProgress();
            }
        });
    }
}
