/*
 * Screen where a customer's crops are chosen and saved. The argument bundle supplies a customer id
 * and an optional list of existing crop entries, which are shown in a SelectedCategoryLayout.
 * Categories returned from another screen are added to that layout, up to six. Confirm collects
 * the entries, requires an area on each, and posts them with addFarmerDetail; on success it sets
 * RESULT_OK and finishes. Two fragments declared in the layout, one for all crops and one for the
 * customer's crops, are found at setup, and refreshCrops forwards to the customer's fragment.
 */
package com.lannoren.library.member.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.AddCropDetailParams;
import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.library.member.view.crop.AllCropFragment;
import com.lannoren.library.member.view.crop.MyCropFragment;
import com.lannoren.library.member.view.crop.SelectedCategoryLayout;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.List;

public class AddMyCropsActivity extends BasicActivity {


    /**
     * Bundle keys under which the caller passes the customer id and the existing crop entries.
     */
    public static final String CUSTOMERID = "customerId";
    public static final String MEMBERCROPS = "memberCrops";
    private AllCropFragment allCropContentFrame;
    private SelectedCategoryLayout categoryContainer;
    protected MyCropFragment myCropFragment;
    public String customerId;
    private boolean needThrid;
    private List<AddCropDetailParams> memberCrops;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_add_my_crops;
    }

    /**
     * getSerializable returns null when MEMBERCROPS is absent, so memberCrops may be null.
     */
    @Override
    protected void onHandleArguments(Bundle savedInstanceState) {
        customerId = savedInstanceState.getString(CUSTOMERID);
        memberCrops = (List<AddCropDetailParams>) savedInstanceState.getSerializable(MEMBERCROPS);
    }


    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "作物信息");
    }

    private FrameLayout myCropContentLayout;

    @Override
    protected void onViewInitialized() {
        myCropContentLayout = (FrameLayout) findViewById(R.id.myCropContentLayout);
        confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        // confirmClick is a field initialiser, so it is already set when this registration runs.
        confirmBtn.setOnClickListener(confirmClick);
        initFragment();
    }

    View.OnClickListener confirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirm();
        }
    };
    TextView confirmBtn;

    private void confirm() {
        List<AddCropDetailParams> paramses = categoryContainer.fetchParamses();

        // Nothing is sent if any entry lacks an area. An empty list passes the check and is still
        // posted.
        if (checkInputValidation(paramses)) {
            // The progress indicator is dismissed in both the success and the error callback.
            showLoadingProgress();
            PrePaymentRestApi.get().addFarmerDetail(customerId, paramses, new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object tag, Object dto) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(AddMyCropsActivity.this, "保存成功");
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    AddMyCropsActivity.this.setResult(Activity.RESULT_OK);
                    saveCrop2Db();
                    AddMyCropsActivity.this.finish();
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(AddMyCropsActivity.this, message);
                }
            });
        }
    }

    private boolean checkInputValidation(List<AddCropDetailParams> paramses) {

        // Stops at the first entry without an area, so only one toast is shown.
        for (AddCropDetailParams param : paramses) {

            if (!param.isCropAreaAvailable()) {

                ToastUtil.showToast("请输入作物面积");
                return false;

            }
        }
        return true;
    }

    public void saveCrop2Db() {

    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Both fragments are declared in the layout and found by their container ids, then cast
        // without a type check.
        allCropContentFrame = (AllCropFragment) manager.findFragmentById(R.id.allCropContentFrame);
        myCropFragment = (MyCropFragment) manager.findFragmentById(R.id.myCropContentFrame);
        setDontNeedEditCrop();
        // categoryContainer is assigned here, so confirm, performDataRequest and onActivityResult
        // depend on onViewInitialized having run.
        categoryContainer = (SelectedCategoryLayout) findViewById(R.id.categoryContainer);

    }

    protected void setDontNeedEditCrop() {

    }

    @Override
    protected void performDataRequest() {
        // Existing entries are bound only when CollectionUtil.isValidate accepts memberCrops.
        if (CollectionUtil.isValidate(memberCrops))
            categoryContainer.bindParams(memberCrops);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // The returned intent is expected to carry a DTOStoreCropcategory under the key
            // "data".
            DTOStoreCropcategory cropcategory = (DTOStoreCropcategory) data.getExtras().getSerializable("data");
            if (cropcategory != null) {
                // A child count of 0 to 5 lets one more be added, so the sixth category is the
                // last accepted. At 6 children the limit toast is shown instead.
                if (categoryContainer.getChidViewCount() <= 5) {
                    categoryContainer.addCategory(cropcategory);
                } else {
                    ToastUtil.showToast(this, "最多支持6种");
                }
            }

        }
    }

    public void refreshCrops(DTOCropVariety variety) {
        // Forwards the selected variety to the fragment showing the customer's crops.
        myCropFragment.refreshCrops(variety);
    }

    public void resizeLayout(int layoutCount) {
        Trace.d("resizeLayout:" + layoutCount);
        // The height is layoutCount rows of 65dp plus 24dp, each converted to pixels separately.
        // For example, 3 rows give three times the 65dp pixel value plus the 24dp pixel value.
        myCropContentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(this, 65f) * layoutCount + DimenUtils.dip2px(this, 24f)));

    }
}
