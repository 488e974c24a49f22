/*
 * Edits or removes an existing goods record on the shared goods form. performDataRequest fills the
 * form from a JSON "goods_data" extra, or asks the presenter to load the record by "goods_id", and
 * showGoodsInfo fills it when the data arrives. Save keeps the record's id and uses the same price
 * check as the add screen. On success it returns the saved goods under "goods_data". The delete
 * action asks for confirmation, marks the form's record deleted and hands it to the presenter;
 * deleteSuccess then returns "is_delete" as true. The stock field is locked when wholesale binding
 * is on.
 */
package com.lannoren.android.module.work.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsSearchActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.goods.BaseGoodsActivity;
import com.lannoren.library.goods.presenter.GoodsPresenter;
import com.lannoren.library.goods.view.IViewGoods;
import com.lannoren.ndb.android.R;

public class AppEditGoodsActivity extends BaseGoodsActivity implements IViewGoods, IViewGoods.DeleteGoods {

    /**
     * Holds the same value as the request code passed in goSelectGoods.
     */
    public static int EDIT_REQUEST_CODE = 102;
    private GoodsPresenter goodsPresenter;
    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
        // The activity is passed twice, as view and as DeleteGoods listener, so deleteGoodsInfo
        // can report back through deleteSuccess.
        goodsPresenter = new GoodsPresenter(this, this);
        setButtonInfo(getResources().getString(R.string.save_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CbdGoods goodsInfo = getGoodsInfo();
                // Unlike the add screen, the id is kept here, so the presenter receives the
                // existing record. Example: purchase 8 and sale 5 asks first, while 5 and 8 saves
                // at once.
                if(goodsInfo.getInputSale() > goodsInfo.getOutputSale()){
                    createDialog(goodsInfo);
                }else {
                    goodsPresenter.saveOrUpdataGoodsInfo(goodsInfo, getMultiSpeci());
                }

            }
        });

        // 绑定批发时禁止修改库存
        if(UserProfileService.isBindWholesale()){
            this.stockEt.setEnabled(false);
        }
    }

    @Override
    protected void performDataRequest() {
        // The base class runs first, and the form is filled only afterwards.
        super.performDataRequest();

        // 接收商品数据或主键
        Intent intent = getIntent();

        String goodsJsonString = intent.getStringExtra("goods_data");

        // isEmpty covers both a missing extra and an empty string, so either case falls through to
        // loading by id.
        if (!TextUtils.isEmpty(goodsJsonString)) {
            setGoodsInfo(new Gson().fromJson(goodsJsonString, CbdGoods.class));
        } else {
            // This progress is closed by showGoodsInfo, onFailure or onError, whichever the
            // presenter calls.
            showLoadingProgress();

            // If neither extra was supplied, goodsId is null and is passed to the presenter as it
            // is.
            String goodsId = intent.getStringExtra("goods_id");
            // 请求商品信息
            goodsPresenter.queryGoodsInfoById(goodsId);
        }

        // The multi-spec section is hidden on this screen in both branches, whether the data came
        // from the extra or is still loading.
        setMultiSpeciVisibility(View.GONE);
    }

    @Override
    protected boolean showPutawayUI() {
        return true;
    }

    @Override
    protected boolean isHotSaleEnabled() {
        return UserProfileService.hasVipPlusMenuPermission();
    }

    @Override
    protected void goSelectGoods() {
        launchScreenForResult(GoodsSearchActivity.class,102, new Bundle());
    }

    /**
     * The delete confirmation opens from the navigation bar's right action.
     */
    @Override
    public void onNavigationRightClicked() {
        // 删除
        createDialog();
    }



    @Override
    protected String initTitle() {
        return "编辑商品";
    }

    @Override
    protected String initLeftTitle() {
        return "删除";
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_add_goods_layout;
    }

    @Override
    public void onSuccess(CbdGoods cbdGoods) {
        dismissLoading();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The saved goods go back under the same "goods_data" key that performDataRequest reads.
        // Here it is a Serializable object, not a JSON string.
        bundle.putSerializable("goods_data", cbdGoods);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onFailure(int errorCode, String message) {
        dismissLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onError(String message) {
        dismissLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showLoading(String messaage) {
        showLoadingProgress(messaage);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingProgress();
    }

    @Override
    public void showGoodsInfo(CbdGoods cbdGoods) {
        dismissLoading();
        setGoodsInfo(cbdGoods);
    }

    /**
     * Delete confirmation, cancelable by tapping outside. On confirm the dialog closes first, and
     * then the current form record is flagged and sent to deleteGoodsInfo.
     */
    private void createDialog(){
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setContent(getString(R.string.unshelve_alert));
        dialog.setCancelable(true);
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // The record is read from the form at confirm time, so any unsaved edits go along
                // with the delete request.
                CbdGoods goodsInfo = AppEditGoodsActivity.this.getGoodsInfo();

                goodsInfo.setDelete(true);
                goodsPresenter.deleteGoodsInfo(goodsInfo);
            }
        });
        dialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms a save whose purchase price exceeds the sale price, with the same behavior as the
     * add screen: confirm saves, cancel leaves the form open.
     */
    private void createDialog(final CbdGoods goodsInfo){
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setContent("进货价大于销售价?");
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick() {
                goodsPresenter.saveOrUpdataGoodsInfo(goodsInfo,getMultiSpeci());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void deleteSuccess() {
        dismissLoading();
        Intent intent = new Intent();
        // Both save and delete finish with RESULT_OK, so the caller tells a deletion apart by this
        // flag.
        intent.putExtra("is_delete",true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
