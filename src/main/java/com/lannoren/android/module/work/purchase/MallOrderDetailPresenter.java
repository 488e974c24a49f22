/*
 * Loads a mall purchase order's detail or return detail and confirms its receipt through
 * asynchronous RestApi calls. Each request forwards its result or error message to the bound View,
 * which must have the matching dispose or confirm callback. convertGoodsList is a local,
 * synchronous copy of goods records into the shape used for confirmation and makes no request.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.ArrayList;
import java.util.List;

public class MallOrderDetailPresenter extends BaseHnPresenter<MallOrderDetailContract.View> implements MallOrderDetailContract.Presenter {
    public MallOrderDetailPresenter(MallOrderDetailContract.View view) {
        super(view);
    }

    @Override
    public void getMallOrderDetail(String wholeSaleRetailId) {
        // The result is handed to the View unchanged; any error is reduced to its message, and
        // errorCode is dropped.
        RestApi.get().getMallOrderDetal(wholeSaleRetailId, new RequestCallback<DTOMallOrderDetail>() {
            @Override
            public void onSuccess(Object tag, DTOMallOrderDetail dto) {
                mView.disposeMallOrderDetail(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.onResponseError(message);
            }
        });
    }

    @Override
    public void confirmReceipt(String wholeSaleRetailId, String goods, long storeId) {
        // Goods is passed through as given; the server reply is a plain string rather than a DTO,
        // so success is decided by comparing it below.
        RestApi.get().confirmBigBReceipt(wholeSaleRetailId, goods, storeId, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                // Only the exact text "success" counts as confirmed; any other reply, such as a
                // server explanation, is shown to the user as an error through the same path as a
                // network failure.
                if (dto.equals("success")) {
                    mView.confirmReceiptSuccess();
                } else {
                    mView.onResponseError(dto);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.onResponseError(message);
            }
        });
    }

    @Override
    public List<DTOMallOrderDetailConfirmGoods> convertGoodsList(List<DTOMallOrderDetailGoods> goodsList) {
        // A new list is always returned, never null, so callers can iterate without a null check;
        // null or empty input gives an empty list.
        List<DTOMallOrderDetailConfirmGoods> confirmGoods = new ArrayList<>();
        if (goodsList == null || goodsList.size() == 0) {
            return confirmGoods;
        }
        // Each source item yields exactly one confirm item in the same order, so index i in the
        // result matches index i in goodsList; only the ten listed fields are copied, and any
        // other field keeps its default in the new object.
        for (DTOMallOrderDetailGoods goods : goodsList) {
            DTOMallOrderDetailConfirmGoods confirm = new DTOMallOrderDetailConfirmGoods();
            confirm.setRegistrationNo(goods.getRegistrationNo());
            confirm.setGoodsBrand(goods.getGoodsBrand());
            confirm.setGoodsName(goods.getGoodsName());
            confirm.setGoodsCategory(goods.getGoodsCategory());
            confirm.setGoodsSpeci(goods.getGoodsSpeci());
            confirm.setInputSale(goods.getInputSale());
            confirm.setOutputSale(goods.getOutputSale());
            confirm.setCompanyName(goods.getCompanyName());
            confirm.setGoodsNum(goods.getGoodsNum());
            confirm.setGoodsWrapNum(goods.getGoodsWrapNum());
            confirmGoods.add(confirm);
        }
        return confirmGoods;
    }

    @Override
    public void getMallOrderReturnDetail(String returnId) {
        // Reuses DTOMallOrderDetail for returns but sends the result to the separate
        // disposeMallOrderReturnDetail callback, so the View can tell the two responses apart.
        RestApi.get().getMallOrderReturnDetail(returnId, new RequestCallback<DTOMallOrderDetail>() {
            @Override
            public void onSuccess(Object tag, DTOMallOrderDetail dto) {
                mView.disposeMallOrderReturnDetail(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.onResponseError(message);
            }
        });
    }
}
