/*
 * Sits between the view and the module. The view passes an id string to getAllGoods, which stores
 * it, registers this presenter with the module and starts the request. The module reads the ids
 * back through getIds and reports through setAllGoods, which forwards to the view, or through
 * setError, which shows a toast. setIView must be called before any result arrives, since both
 * paths use iView.
 */
package com.lannoren.android.module.work.goods.goodPrint.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lannoren.android.module.work.goods.goodPrint.module.GoodsModule;
import com.lannoren.android.module.work.goods.goodPrint.module.IModule;
import com.lannoren.android.module.work.goods.goodPrint.view.IView;
import com.nc.any800.model.GoodsInfo;

import java.util.List;

public class GoodsPresenter implements IPresenter {

    private IView iView;
    private IModule iModule;
    private List<GoodsInfo> goodsInfos;
    /**
     * Kept so GoodsModule can read it back during getAllGoods; it stays null until the first call.
     */
    private String ids;

    public List<GoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<GoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public String getIds() {
        return ids;
    }

    public GoodsPresenter() {
        // The module gets its presenter only later, inside getAllGoods, not here.
        setModule(new GoodsModule());
    }

    @Override
    public void setPrintGoods(List<GoodsInfo> goodsInfos) {
        iView.setPrintGoods(goodsInfos);
    }

    @Override
    public void setModule(IModule module) {
        iModule = module;
    }

    @Override
    public void setIView(IView iView) {
        this.iView = iView;
    }

    @Override
    public String setError(String errorMassage) {
        Toast.makeText(getContext(), errorMassage, Toast.LENGTH_SHORT).show();
        return errorMassage;
    }

    @Override
    public Context getContext() {
        // Assumes the attached view is an Activity; the cast fails for any other IView.
        return ((Activity) iView).getApplicationContext();
    }

    @Override
    public void getPrintGoods(String ids) {

    }

    @Override
    public void getAllGoods(String ids) {
        this.ids = ids;
        iModule.setPresenter(this);
        iModule.getAllGoods();
    }

    @Override
    public void setAllGoods(List<GoodsInfo> goodsInfos) {
        iView.setAllGoods(goodsInfos);
    }
}
