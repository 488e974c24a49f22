package com.lannoren.android.net.common;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.ClassModel;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.net.common.dto.DTODictionay;
import com.lannoren.android.net.common.dto.DTOSystemConfig;

public interface ICommonRestApi {

    /**
     * <b>方法名称</b>：获取系统配置信息及版本<br>
     * <b>功能说明</b>：<br>
     *
     * @param os          设备
     * @param versionCode 版本代号
     * @param callback    回调
     */
    void getSystemConfig(String os, String versionCode, RequestCallback<DTOSystemConfig> callback);

    /**
     * <b>方法名称</b>：获取字典<br>
     * <b>功能说明</b>：<br>
     *
     * @param callback
     */
    void getAllDictionay(RequestCallback<DTODictionay> callback);


    /**
     * <b>方法名称</b>：获取商品分类列表<br>
     * <b>功能说明</b>：<br>
     *
     * @param callback
     */
    void findGoodCategoryByPid(RequestCallback<ClassModel[]> callback);

    /**
     * <b>方法名称</b>：获取基础分类（作物品种）<br>
     * <b>功能说明</b>：<br>
     *
     * @param callback
     */
    void findBaseCategory(RequestCallback<DTOCropVariety[]> callback);
    /**
     * 查询订单的支付信息
     *
     * @param orderId  订单ID
     * @param callback
     */
    void queryOrderPayInfo(String orderId, String payType, int orderType, String appType,
                           RequestCallback<String> callback);
}
