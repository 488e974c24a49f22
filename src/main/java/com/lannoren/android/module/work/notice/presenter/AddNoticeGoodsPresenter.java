/*
 * Drives the add-goods screen. After attach stores the view, getCategory and getGoodsByCategory
 * call RestApi and hand each successful response straight to that view. convertPrescriptions and
 * convertGoods then turn raw prescription and goods records into DTONoticeGoodsItem rows.
 * Prescriptions are marked type 1 and goods type 0, and any row whose id already appears in the
 * chosen list is pre-checked. attach must run before any request, because the success callbacks
 * call mView.
 */
package com.lannoren.android.module.work.notice.presenter;

import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.notice.contract.AddNoticeGoodsContract;
import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加导购的presenter
 */

public class AddNoticeGoodsPresenter implements AddNoticeGoodsContract.Presenter {

    /**
     * This is the view that receives results, assigned only by attach.
     */
    private AddNoticeGoodsContract.View mView;

    public void attach(AddNoticeGoodsContract.View view) {
        mView = view;
    }

    @Override
    public void getCategory(String storeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        // The category response is passed unchanged to showCategory.
        RestApi.get().queryTwoGoodsCategory(params, new RequestCallback<DTOCategory>() {
            @Override
            public void onSuccess(Object tag, DTOCategory dto) {
                mView.showCategory(dto);
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getGoodsByCategory(String storeId, String category, int wholesale) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("storeId", storeId);
        // The third argument is sent to the server under the key "type".
        params.put("type", wholesale);
        RestApi.get().queryGoodsByCategory(params, new RequestCallback<DTOChosenGoodsList>() {
            @Override
            public void onSuccess(Object tag, DTOChosenGoodsList dto) {
                mView.showCategoryDetail(dto);
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {

            }
        });
    }

    /**
     * 处理处方数据，比较处方的id，是否有在选择的处方栏表中已经存在的
     */
    public List<DTONoticeGoodsItem> convertPrescriptions(List<DTOPrescription> data, List<DTONoticeGoodsItem> chosenGoods, String
            goodsCategory) {
        // Builds one row per prescription, in data order. data and chosenGoods must be non-null,
        // since one is iterated and the other is sized.
        List<DTONoticeGoodsItem> goodsItems = new ArrayList<>();
        for (DTOPrescription d : data) {
            DTONoticeGoodsItem item = new DTONoticeGoodsItem();
            item.setGoodsName(d.getPrescriptionName());
            List<DTOPrescription.DTOPrescriptionGoods> detail = d.getDetail();
            // A null or empty detail list leaves the item count out of the spec text.
            if (detail == null || detail.size() == 0) {
                item.setGoodsSpeci(d.getPrescriptionSpecName() + "/套");
            } else {
                // For example, spec name "A" with 3 detail goods gives "A/套 （含3种商品)", while "A"
                // with no details gives "A/套".
                item.setGoodsSpeci(d.getPrescriptionSpecName() + "/套 （含" + detail.size() + "种商品" + ")");
            }
            item.setSalePrice(d.getSalePrice());
            item.setGoodsId(d.getPrescriptionId());
            // Type 1 marks a prescription. PublishNoticePresenter sends type-0 ids as goodIds and
            // every other type as prescriptionIds.
            item.setType(1);
            item.setGoodsCategory(goodsCategory);
            // checked is set when any chosen item has the same id, and the loop stops at the first
            // match. equals is called on the prescription id, so that id must not be null.
            if (chosenGoods.size() > 0) {
                for (DTONoticeGoodsItem i : chosenGoods) {
                    if (d.getPrescriptionId().equals(i.getGoodsId())) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            goodsItems.add(item);
        }
        return goodsItems;
    }

    /**
     * 处理商品的数据
     */
    public List<DTONoticeGoodsItem> convertGoods(List<DetailGoodsMessage> data, List<DTONoticeGoodsItem> chosenGoods, String goodsCategory, String
            goodsPid) {
        // Display, brand, sale and nutrient fields are copied one to one from each goods message.
        List<DTONoticeGoodsItem> goods = new ArrayList<>();
        for (DetailGoodsMessage g : data) {
            DTONoticeGoodsItem item = new DTONoticeGoodsItem();
            item.setGoodsName(g.getGoodsName());
            item.setGoodsSpeci(g.getGoodsSpec());
            item.setGoodsBrand(g.getGoodsBrand());
            item.setOutputSale(g.getOutputSale());
            item.setGoodsId(g.getGoodsId());
            item.setContent(g.getContent());
            item.setContentUnit(g.getContentUnit());
            item.setNitrogen(g.getNitrogen());
            item.setPhosphorus(g.getPhosphorus());
            item.setPotassium(g.getPotassium());
            // Type 0 marks plain goods, which the publish presenter joins into goodIds.
            item.setType(0);
            item.setGoodsCategory(g.getGoodsCategory());
            // The category comes from each message, while pid is the same goodsPid for every row.
            item.setPid(goodsPid);
            if (chosenGoods.size() > 0) {
                for (DTONoticeGoodsItem i : chosenGoods) {
                    // The same check-by-id rule as convertPrescriptions applies, so each goods id
                    // must be non-null.
                    if (g.getGoodsId().equals(i.getGoodsId())) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            goods.add(item);
        }
        return goods;
    }
}
