/*
 * Creates a new goods record on the shared goods form from the base activity. On save it reads the
 * form and clears the id. If the purchase price is above the sale price, it asks for confirmation
 * before passing the record and multi-spec data to the presenter. The presenter reports back
 * through the IViewGoods callbacks here. Success or error code 1066 ends the screen with
 * RESULT_OK, and other failures show a toast. The putaway section is hidden, and hot sale is
 * offered only with the VIP-plus menu permission.
 */
package com.lannoren.android.module.work.goods;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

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

public class AddGoodsActivity extends BaseGoodsActivity implements IViewGoods {

    /**
     * Built in onViewInitialized with this activity as its view, so its results come back through
     * onSuccess, onFailure, onError and the loading callbacks.
     */
    private GoodsPresenter goodsPresenter;

    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
        goodsPresenter = new GoodsPresenter(this);
        setButtonInfo(getResources().getString(R.string.save_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CbdGoods goodsInfo = getGoodsInfo();
                // The id is cleared so the record always reaches saveOrUpdataGoodsInfo without
                // one, even if the form held an id.
                goodsInfo.setId(null);
                //对比进货价与销售价格
                if (goodsInfo.getInputSale() > goodsInfo.getOutputSale()) {
                    // Example: purchase 12 and sale 10 opens the confirmation dialog. Equal prices
                    // of 10 and 10 fail the strict comparison and save directly.
                    createDialog(goodsInfo);
                } else {
                    goodsPresenter.saveOrUpdataGoodsInfo(goodsInfo, getMultiSpeci());
                }

            }
        });
    }

    @Override
    protected boolean showPutawayUI() {
        return false;
    }

    @Override
    protected boolean isHotSaleEnabled() {
        // The hot sale option depends only on the VIP-plus menu permission.
        return UserProfileService.hasVipPlusMenuPermission();
    }

    @Override
    protected String initTitle() {
        return getResources().getString(R.string.add_goods_title);
    }

    @Override
    protected String initLeftTitle() {
        // No left title text is shown, unlike the edit screen, which puts a delete label there.
        return "";
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_add_goods_layout;
    }

    @Override
    public void onSuccess(CbdGoods cbdGoods) {
        dismissLoadingProgress();
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public void onFailure(int errorCode, String message) {
        dismissLoadingProgress();
        // Error code 1066 is treated like success: the screen closes with RESULT_OK and no toast
        // is shown.
        if (errorCode == 1066) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showLoading(String message) {
        showLoadingProgress(message);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingProgress();
    }

    /**
     * The add screen never loads an existing record, so incoming goods data is ignored.
     */
    @Override
    public void showGoodsInfo(CbdGoods cbdGoods) {

    }

    /**
     * Confirms a save whose purchase price exceeds the sale price. Confirm saves and then
     * dismisses, while cancel only dismisses and leaves the form open for correction.
     */
    private void createDialog(final CbdGoods goodsInfo) {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setContent("进货价大于销售价?");
        dialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick() {
                goodsPresenter.saveOrUpdataGoodsInfo(goodsInfo, getMultiSpeci());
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
    protected void goSelectGoods() {
        // Opens goods search with request code 102 and an empty bundle.
        launchScreenForResult(GoodsSearchActivity.class,102,new Bundle());
    }

}
