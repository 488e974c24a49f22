/*
 * Lists the third-level crop categories under a base category id taken from the launching Intent,
 * in a three-column grid, and returns a tapped one as the activity result. The KEY_FROM extra
 * chooses between two presenter request families: the "all" calls also pass the store id from the
 * application config, the others pass only the base id. The add button opens a name dialog,
 * validates the input and then creates the crop through the presenter. Replies come back through
 * showThreeLevelCrops, showThreeLevelCrop or onFailure, and each of these dismisses the loading
 * indicator.
 */
package com.lannoren.library.member.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.member.adapter.ThreeLevelCropAdapter;
import com.lannoren.library.member.presenter.ThreeLevelPresenter;
import com.lannoren.library.member.presenter.contract.ThreeLevelContract;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 第三级作物列表
 */
public class ThreeLevelCropActivity extends BasicActivity implements
        ThreeLevelContract.ThreeLevelView, View.OnClickListener, ThreeLevelCropAdapter.ThreeOnItemClickLineter {

    /**
     * Intent extra keys for the base category id, the result item and the title.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_DATA = "data";
    public static final String KEY_NAME = "title";

    /**
     * Values of KEY_FROM; only KEY_FROM_ALL is compared against in this class.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_FROM_MY = "my";
    public static final String KEY_FROM_ALL = "all";

    private boolean isFromAll = false;

    private String title;
    private String baseCategoryId;


    private RecyclerView recyclerView;
    private RelativeLayout addButton;
    private ThreeLevelCropAdapter mAdapter;
    private ThreeLevelContract.ThreeLevelPresenter presenter;
    @Override
    protected int inflateContentView() {
        return R.layout.act_three_level_crop_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Any value other than "all", including a missing extra, leaves isFromAll false, and the
        // non-store requests are used.
        isFromAll = KEY_FROM_ALL.equals(getIntent().getStringExtra(KEY_FROM));
        title = getIntent().getStringExtra(KEY_NAME);
        baseCategoryId = getIntent().getStringExtra(KEY_ID);
        super.configNavigationMenu(title);
    }

    @Override
    protected void onViewInitialized() {

        addButton = (RelativeLayout) findViewById(R.id.add_button_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter = new ThreeLevelCropAdapter());
        mAdapter.setTwoOnItemClickLineter(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void performDataRequest() {
        // The presenter is created here, and addThreeLevelCrop uses it, so this must run before
        // the add button can submit.
        presenter = new ThreeLevelPresenter(this);
        showLoadingProgress("正在查询数据...");
        if (!isFromAll) {
            presenter.findThreeLevelCropById(baseCategoryId);
        } else {

            presenter.findThreeLevelCropByIdInAll(NDBApplication.getApplication()
                    .getApplicationConfig().getStoreId(), baseCategoryId);
        }
    }




    @Override
    public void showThreeLevelCrops(List<DTOStoreCropcategory> list) {
        dismissLoadingProgress();
        // Replaces the grid contents with the fetched list.
        mAdapter.setData(list);
    }

    @Override
    public void showThreeLevelCrop(DTOStoreCropcategory dtoStoreCropcategory) {
        dismissLoadingProgress();
        // Appends the single category the presenter returns after a create, without reloading the
        // list.
        mAdapter.addData(dtoStoreCropcategory);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String message) {
        dismissLoadingProgress();
        // Dismisses the loading indicator first, so a failed query or create does not leave it
        // showing.
        ToastUtil.showToast(message);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is shown for the name field before the dialog opens.
        InputUtil.showKeyboard(view);
        createDialog();
    }

    private void createDialog() {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        View customView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_edit_text_layout, null);
        final EditText editText = (EditText) customView.findViewById(R.id.crop_name);
        dialog.setContent(customView);
        dialog.setTitle("其他品种");
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick() {
                String name = editText.getText().toString();
                // An empty name gets its own message and is never passed to the validator.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入品种名称");
                } else {
                    try {
                        // Checks the name for not null, first letter and maximum count, with 50
                        // passed as the limit. On failure the validator's message is shown and the
                        // dialog stays open.
                        InputValidator.assertMulti("作物名称", name, 50,
                                InputValidator.AssertType.NOT_NULL,
                                InputValidator.AssertType.FIRST_LETTER,
                                InputValidator.AssertType.MAXIMUM_COUNT);
                    } catch (InputValidator.NDBInvalidInputException e) {
                        ToastUtil.showToast(e.getMessage());
                        return;
                    }
                    // The dialog is closed only after validation passes; then the create request
                    // starts.
                    dialog.dismiss();
                    addThreeLevelCrop(name);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    private void addThreeLevelCrop(String name) {
        showLoadingProgress("正在提交数据...");
        // Uses the same branching as performDataRequest, so the created crop goes to the same
        // scope as the list being shown.
        if (!isFromAll) {
            presenter.createThreeLevelCrop(baseCategoryId, name);
        } else {

            presenter.createThreeLevelCropInAll(NDBApplication.getApplication()
                    .getApplicationConfig().getStoreId(), baseCategoryId, name);
        }
    }

    @Override
    public void threeItemClick(DTOStoreCropcategory dtoCropVariety) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        // The tapped category is returned under KEY_DATA as a Serializable. The caller reads it
        // back with that key from the RESULT_OK intent.
        bundle.putSerializable(KEY_DATA, dtoCropVariety);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
