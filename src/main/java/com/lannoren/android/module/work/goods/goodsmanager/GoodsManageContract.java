package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOGoodsCategory;

import java.util.List;

/**
 * des:商品管理的Contract功能
 */
public interface GoodsManageContract {

    /**
     * Implemented by GoodsManageActivity. Both methods receive non-null lists from
     * GoodsManagerPresenter, which may be empty.
     */
    interface View {
        /***
         * 展示商品数据
         * @param data
         */
        void showGoodsList(List<DTOGoodsManageItem> data);


        /***
         * 获取到商品分类数据
         * @param data
         */
        void disposeCategoryInfo(List<DTOGoodsCategory> data);
    }

    interface Presenter {
        /**
         * des:获取商品列表
         *
         * @param online 线上或线下商品
         **/
        void getGoodsList(boolean online);


        /**
         * des:获取商品列表通过条件查询
         *
         * @param classId   分类编号
         * @param goodsName 商品名字
         **/
        void getGoodsListByCondition(int classId, String goodsName);


        /**
         * des:获取商品分类
         **/
        void getCategoryInfo();
    }
}
