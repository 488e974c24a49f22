/*
 * Wraps each backend operation the app uses as one method that turns its arguments into parameters
 * and sends them as a named server request. Every request method follows the same steps. It builds
 * a HashMap, or takes the caller's map as is. It then gets a GsonRequest from the inherited
 * obtainDefaultRequest, giving a server name and the class the reply is parsed into. Finally it
 * attaches the caller's RequestCallback and passes the request to submitRequest. So no method
 * returns data; results reach the caller only through the callback. Beans and lists are first
 * turned into JSON strings before they go into a map. Many methods read the store or user id from
 * UserProfileService or the application config instead of taking it as an argument, so those calls
 * depend on that state already being filled in.
 */
package com.lannoren.android.net.impl;

import android.os.Build;

import com.lannoren.android.bean.bill.DTOBillDetailList;
import com.lannoren.android.bean.bill.DTOBillStatementList;
import com.lannoren.android.bean.bill.DTOBudgetBill;
import com.lannoren.android.bean.bill.DTOMonthBill;
import com.lannoren.android.bean.bill.DTOOveralBillAmount;
import com.lannoren.android.bean.ext.DTOAPPConfig;
import com.lannoren.android.bean.ext.DTOCategory;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOCommonOrderList;
import com.lannoren.android.bean.ext.DTODummingMembers;
import com.lannoren.android.bean.ext.DTODummingSMS;
import com.lannoren.android.bean.ext.DTOGoodsCategory;
import com.lannoren.android.bean.ext.DTOLoanDetail;
import com.lannoren.android.bean.ext.DTOLoanList;
import com.lannoren.android.bean.ext.DTONewsH5Url;
import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.bean.ext.DTOPrescriptionItem;
import com.lannoren.android.bean.ext.DTOScanMemberInfo;
import com.lannoren.android.bean.ext.DTOStatistics;
import com.lannoren.android.bean.ext.DTOStoreSMS;
import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.bean.ext.DTOWallet;
import com.lannoren.android.bean.ext.DtoCustomProperty;
import com.lannoren.android.bean.ext.order.DTODeliveryGoodsOrderGroup;
import com.lannoren.android.bean.ext.order.DTOOrderDetail;
import com.lannoren.android.bean.ext.order.DTOOrderList;
import com.lannoren.android.bean.ext.order.DTOPrescriptionOrderInfo;
import com.lannoren.android.bean.ext.pay.DTOPayInfo;
import com.lannoren.android.bean.ext.pay.DTOStoreRechargeLogs;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.module.mine.DTOOperatingStatistics;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.module.work.distribution.DTODistributionOrderDetail;
import com.lannoren.android.module.work.distribution.DTODistributionOrderItem;
import com.lannoren.android.module.work.goods.goodsmanager.DTOCategoryItemWrapper;
import com.lannoren.android.module.work.goods.goodsmanager.DTOGoodsManageItem;
import com.lannoren.android.module.work.goods.goodsmanager.DTOGoodsRebateChange;
import com.lannoren.android.module.work.goods.goodsmanager.DTOGoodsRebateItem;
import com.lannoren.android.module.work.goods.stocksearch.DTOStockSearchWrapper;
import com.lannoren.android.module.work.loan.dto.DTOPurchaseCredit;
import com.lannoren.android.module.work.loan.dto.DTOPurchaseLoanAmountDetail;
import com.lannoren.android.module.work.notice.DTONoticePagerWrapper;
import com.lannoren.android.module.work.notice.dto.DTODeleteNotice;
import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;
import com.lannoren.android.module.work.overal.HomeSaleBean;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartBean;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartSupplierBean;
import com.lannoren.android.module.work.procurement.supplierorder.SupplierOrderBean;
import com.lannoren.android.module.work.purchase.DTOMallOrderDetail;
import com.lannoren.android.module.work.purchase.DTOPurchaseOrderManagementItem;
import com.lannoren.android.module.work.purchase.DTOSelfOrderDetailWrapper;
import com.lannoren.android.module.work.purchase.DTOStockBillingResponse;
import com.lannoren.android.module.work.purchase.DTOSupplierInfo;
import com.lannoren.android.module.work.purchase.DTOSupplierListItem;
import com.lannoren.android.module.work.trade.commonorder.OrderStatus;
import com.lannoren.android.module.work.trade.deliveryorder.model.DeliverOrderWrapper;
import com.lannoren.android.module.work.trade.salesorder.model.PaymentBean;
import com.lannoren.android.module.work.trade.salesorder.model.Retail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailDetail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailPrescription;
import com.lannoren.android.module.work.trade.salesorder.model.RetailResponse;
import com.lannoren.android.module.work.trade.trademanage.dto.DTOPurchaseOrderInfo;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.MD5Utils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.nc.any800.model.DTOAppVersion;
import com.nc.any800.model.GoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义基础的服务端方法.
 *
 */
public class RestApi extends BaseClientApi {
    /**
     * Shared instance. It stays null until the first call to get() creates it and is never
     * reassigned afterwards.
     */
    private static RestApi instance;

    /**
     * Creates the client on the first call and returns that same object on every later call, so
     * callers reach the one shared instance instead of constructing their own.
     */
    public static RestApi get() {
        if (instance == null) {
            instance = new RestApi();
        }
        return instance;
    }

    /**
     * 请求登录token
     *
     * @param deviceType
     * @param callback
     */
    public void requestLoginToken(String mobile, String deviceId,
                                  String deviceType, RequestCallback<DTOUserLoginToken> callback) {
        // All three arguments are sent unchanged under keys of the same names. DTOUserLoginToken
        // is the class the response body is parsed into before the callback receives it.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("mobile", mobile);
        mParams.put("deviceId", deviceId);
        mParams.put("deviceType", deviceType);
        String mServerName = "server_login";
        // The request is built, the callback attached and only then submitted. Attaching the
        // callback after submitRequest would risk the reply arriving with no handler set.
        GsonRequest<DTOUserLoginToken> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOUserLoginToken.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

    /**
     * 新用户注册
     *
     * @param callback
     */
    public void bizRegister(String mobile, String deviceId,
                            RequestCallback<String> callback) {
        // Sends only the mobile and device id. The reply is parsed as a plain String, so the
        // callback gets the returned text rather than a structured object.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("mobile", mobile);
        mParams.put("deviceId", deviceId);
        GsonRequest<String> mRequest = obtainDefaultRequest(
                "server_wccUser_register", mParams, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

    /**
     * 用户登录
     *
     * @param callback
     */
    public void bizLogin(String mobile, String deviceId,
                         RequestCallback<DTOUserProfile> callback) {
        // Uses the same two keys as bizRegister but a different endpoint, and parses the reply
        // into DTOUserProfile. The two calls differ only in server name and response class.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("mobile", mobile);
        mParams.put("deviceId", deviceId);
        GsonRequest<DTOUserProfile> mRequest = obtainDefaultRequest(
                "server_wccUser_query", mParams, DTOUserProfile.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

    /**
     * 地址添加合作
     *
     * @param storeId
     * @param corpName
     * @param corpId
     * @param callback
     */
    public void addStoreCorp(String storeId, String corpName, String corpId,
                             RequestCallback<Object> callback) {
        // The response is typed as Object, so the callback learns of success or failure but gets
        // no specific payload class to read fields from.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("corpName", corpName);
        mParams.put("corpId", corpId);
        String mServerName = "server_addstorecorp";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
                mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询合作
     *
     * @param storeId
     * @param callback
     */
    public void queryStorecorps(String storeId,
                                RequestCallback<DTOPrescriptionItem[]> callback) {
        // Passing an array class lets the reply, a JSON array, be parsed straight into
        // DTOPrescriptionItem[], so an empty server list yields an empty array.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        String mServerName = "server_queryStorecorps";
        GsonRequest<DTOPrescriptionItem[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOPrescriptionItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @param storeId
     * @param storeCorpId
     * @param callback 查询农产品下拉列表
     */
    public void queryStorePrescriptions(String storeId, String storeCorpId,
                                        RequestCallback<DTOPrescription[]> callback) {
        // Narrows the list by both the store and the cooperation id, each under its own key, and
        // parses the reply as DTOPrescription[].
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("storeCorpId", storeCorpId);
        String mServerName = "server_queryStorePrescriptions";
        GsonRequest<DTOPrescription[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOPrescription[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @param callback 查询农产品一条
     */
    public void queryStorePrescription(String prescriptionId,
                                       RequestCallback<DTOPrescription> callback) {
        // Fetches a single record by prescriptionId and parses it as one DTOPrescription rather
        // than an array.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("prescriptionId", prescriptionId);
        String mServerName = "server_queryStorePrescription";
        GsonRequest<DTOPrescription> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOPrescription.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @param callback 查询农产品的规格单位
     */
    public void queryStorePrescriptionSpec(String storeId,
                                           RequestCallback<DTOPrescription.DTOPrescriptionSpec[]> callback) {
        // The reply is parsed into an array of the nested DTOPrescriptionSpec type, giving the
        // spec units available for the store.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        String mServerName = "server_queryStorePrescriptionSpec";
        GsonRequest<DTOPrescription.DTOPrescriptionSpec[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOPrescription.DTOPrescriptionSpec[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @param prescription 新建农产品
     * @param callback
     */
    public void createOrUpdatePrescription(Map<String, Object> prescription,
                                           RequestCallback<Object> callback) {
        // The caller's map is the whole parameter set and nothing is added to it, so every field
        // the server needs must already be in the map.
        String mServerName = "server_addPrescription";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
                prescription, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 手机进入系统主页进行检测是否有新的版本存在
     *
     * @param os
     * @param versionCode
     * @param callback
     */
    public void checkVersion(String os, String versionCode,
                             RequestCallback<DTOAppVersion> callback) {
        // versionCode travels as a String, not a number, so callers convert the current build code
        // to text before passing it together with the os name.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("os", os);
        mParams.put("versionCode", versionCode);
        String mServerName = "server_getReleaseInfo";
        GsonRequest<DTOAppVersion> mRequest = obtainDefaultRequest(mServerName,
                mParams, DTOAppVersion.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);

    }

    /**
     * 查询商品分类
     *
     * @param callback
     */
    public void queryTwoGoodsCategory(Map<String, Object> pamras,
                                      RequestCallback<DTOCategory> callback) {
        // Sends the caller's map unchanged; any category filter the server needs has to be put
        // into it by the caller.
        String mServerName = "server_queryTwoGoodsCategory";
        GsonRequest<DTOCategory> mRequest = obtainDefaultRequest(mServerName,
                pamras, DTOCategory.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 按分类查询商品
     *
     * @param callback
     */
    public void queryGoodsByCategory(Map<String, Object> params,
                                     RequestCallback<DTOChosenGoodsList> callback) {
        String mServerName = "server_queryGoodsByCategory";
        // Writes into the caller's own map. When isOnline is missing it is set to 1, so
        // {categoryId=5} is sent as {categoryId=5, isOnline=1}. A map that already holds
        // isOnline=0 keeps 0. A null map skips this step and is handed on as null.
        if(params !=null && !params.containsKey("isOnline")){
            params.put("isOnline",1);
        }
        GsonRequest<DTOChosenGoodsList> mRequest = obtainDefaultRequest(
                mServerName, params, DTOChosenGoodsList.class);

        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询农资的零售记录详情
     *
     * @param callback
     */
    public void queryStoreRetailDetail(Map<String, Object> prescription,
                                       RequestCallback<DTOPrescriptionOrderInfo> callback) {
        // The map is passed through as given and the reply parsed as DTOPrescriptionOrderInfo; the
        // caller supplies whatever retail id key the endpoint reads.
        String mServerName = "server_queryStoreRetailDetail";
        GsonRequest<DTOPrescriptionOrderInfo> mRequest = obtainDefaultRequest(
                mServerName, prescription, DTOPrescriptionOrderInfo.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 合并零售退货零售单及其子记录
     *
     * @param prescription
     * @param callback
     */
    public void mergeStoreReturn(Map<String, Object> prescription,
                                 RequestCallback<Object> callback) {
        // Pass-through of the caller's map. The reply is typed as Object, so the callback receives
        // only success or failure.
        String mServerName = "server_mergeStoreReturn";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
                prescription, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 设置登录标签
     *
     * @param callback
     */
    public void tagLogin(RequestCallback<Object> callback) {
        // Sends a fresh empty map rather than null; this call takes no arguments.
        String mServerName = "server_tagLogin";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
                new HashMap<String, Object>(), Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 打印商品标签
     *
     * @param goodsIds
     * @param callback
     */
    public void printGoods(Map<String, Object> goodsIds,
                           RequestCallback<GoodsInfo[]> callback) {
        // The goods ids map is sent unchanged. The reply is parsed as GoodsInfo[], giving the
        // records to print labels from.
        String mServerName = "server_printGoods";
        GsonRequest<GoodsInfo[]> mRequest = obtainDefaultRequest(mServerName,
                goodsIds, GoodsInfo[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 已导入得客户判断
     *
     * @param callback
     */
    public void checkFarmerCustomers(String storeId, String inputList,
                                     RequestCallback<String[]> callback) {
        // inputList is one string that the caller has already built, not a Java list. The reply is
        // parsed as String[].
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", storeId);
        mParams.put("inputList", inputList);
        String mServerName = "server_checkFarmerCustomers";
        GsonRequest<String[]> mRequest = obtainDefaultRequest(mServerName,
                mParams, String[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 根据dot获取零售单
     *
     * @param callback
     */
    public void queryStoreRetailMap(int status, String storeId,
                                    RequestCallback<DTOOrderList[]> callback) {
        // Shares its server name with the overload that takes search text. This one sends an
        // explicit storeId and parses DTOOrderList[]. The other reads the store id from the
        // profile, adds retailNo and parses DTODeliveryGoodsOrderGroup[].
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("status", status);
        mParams.put("storeId", storeId);
        String mServerName = "server_queryStoreRetailMap";
        GsonRequest<DTOOrderList[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTOOrderList[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 校验零售单
     *
     * @param type
     * @param retail
     * @param callback
     */
    public void confirmStoreRetail(String type, String retail,
                                   RequestCallback<Object> callback) {
        // type and retail are sent under keys of the same names; retail is a single string
        // prepared by the caller.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("type", type);
        mParams.put("retail", retail);
        String mServerName = "server_confirmStoreRetail";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
                mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 已经收货
     * @param type
     * @param retail
     * @param callback
     */
    public void confirmReceiveRetail(String type, String retail,
        RequestCallback<Object> callback) {
        // The parameter names differ from the keys sent. type goes out as status and retail as
        // retailId, to the endpoint that sets a retail order's status.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("status", type);
        mParams.put("retailId", retail);
        String mServerName = "server_setStoreRetailStatus";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
            mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Fetches one loan. The long id is sent under the generic key id and the reply parsed into
     * DTOLoanDetail.
     */
    public void queryLoanDetail(long loanId,
                                RequestCallback<DTOLoanDetail> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", loanId);

        GsonRequest<DTOLoanDetail> mRequest = obtainDefaultRequest(
                "server_getLoan", param, DTOLoanDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends the loan id, the new numeric status and a free-text remark in one request. A null
     * remark is kept in the HashMap as a null value.
     */
    public void confirmApplyLoanStatus(long loanId, int status, String remark,
                                       RequestCallback<Object> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", loanId);
        param.put("status", status);
        param.put("remark", remark);
        GsonRequest<Object> mRequest = obtainDefaultRequest(
                "server_confirmLoan", param, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends the caller's filter and paging map unchanged and parses the reply into DTOLoanList.
     */
    public void queryLoanList(Map<String, Object> params,
                              RequestCallback<DTOLoanList> callback) {
        GsonRequest<DTOLoanList> mRequest = obtainDefaultRequest(
                "server_getLoans", params, DTOLoanList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询资讯公司url
     *
     * @param callback
     */
    public void queryBH5PageUrl(RequestCallback<DTONewsH5Url> callback) {
        // Passes an empty string where other methods pass a map, so this uses the
        // obtainDefaultRequest variant that takes a String and no parameter map is built.
        String mServerName = "server_news_queryBH5PageUrl";
        GsonRequest<DTONewsH5Url> mRequest = obtainDefaultRequest(mServerName,
                "", DTONewsH5Url.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 根据userId 查找店铺数组
     *
     * @param userId
     * @param callback
     */
    public void queryStoreByUser(String userId,
                                 RequestCallback<DTOStores> callback) {

        // userId is sent as given. The reply is a single DTOStores object, not an array, even
        // though it describes the user's stores.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("userId", userId);
        String mServerName = "server_queryStoresByUser";
        GsonRequest<DTOStores> mRequest = obtainDefaultRequest(mServerName,
                mParams, DTOStores.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 确认退单
     *
     * @param retailId
     * @param callback
     */
    public void dealRetailReturn(String retailId, RequestCallback<Object> callback) {
        // The action is fixed to confirmReturn, so this method can only confirm a return; callers
        // pick the order through retailId alone.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("type", "confirmReturn");// 固定写死
        mParams.put("retailId", retailId);
        String mServerName = "server_dealRetailReturn";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName,
                mParams, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 新的DOT接口
     *
     * @param searchText
     * @param status
     * @param callback
     */
    public void queryStoreRetailMap(String searchText, int status, RequestCallback<DTODeliveryGoodsOrderGroup[]> callback) {
        // The store id comes from UserProfileService rather than an argument, and searchText is
        // sent as retailNo. A null searchText is kept as a null value.
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("storeId", UserProfileService.getStoreId());
        mParams.put("status", status);
        mParams.put("retailNo", searchText);
        String mServerName = "server_queryStoreRetailMap";
        GsonRequest<DTODeliveryGoodsOrderGroup[]> mRequest = obtainDefaultRequest(
                mServerName, mParams, DTODeliveryGoodsOrderGroup[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 待确认零售单，退货单，已确认零售单
     *
     * @param storeId
     * @param retailNo
     * @param type
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getPurchaseList(long storeId, String retailNo, int type, int pageNo, int pageSize,
                                RequestCallback<DTOPurchaseOrderManagementItem[]> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", storeId);
        params.put("retailNo", retailNo);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Starts empty. Only type 0 (to confirm), 1 (confirmed) and 2 (returns) choose an
        // endpoint, and any other type is submitted with the empty name. For example, type 1 with
        // pageNo 2 and pageSize 20 asks server_getConfirmedPurchasesByCond for the second page of
        // 20.
        String serverName = "";
        if (type == 0) {
            serverName = "server_getToConfirmPurchasesByCond";
        } else if (type == 1) {
            serverName = "server_getConfirmedPurchasesByCond";
        } else if (type == 2) {
            serverName = "server_queryWholesaleReturn";
        }
        GsonRequest<DTOPurchaseOrderManagementItem[]> mRequest = obtainDefaultRequest(serverName, params, DTOPurchaseOrderManagementItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * All six values go under keys matching the parameter names. opType is a long here, not an
     * int.
     */
    public void getPurchaseLoanDetail(long wholesaleId, long wholesaleCustomerId, long storeId, long opType, int pageNo, int pageSize, RequestCallback<DTOPurchaseLoanAmountDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("wholesaleId", wholesaleId);
        params.put("wholesaleCustomerId", wholesaleCustomerId);
        params.put("opType", opType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("storeId", storeId);
        GsonRequest<DTOPurchaseLoanAmountDetail> mRequest = obtainDefaultRequest("server_queryStorePurchaseCreditInfo", params, DTOPurchaseLoanAmountDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @param retailId
     * @param orderType
     * @param callback  获取B进货单（待确认，已确认，退货单）详细信息
     */
    public void getPurchaseOrderInfo(String retailId, int orderType, RequestCallback<DTOPurchaseOrderInfo> callback) {
        // orderType picks both the endpoint and the key the id is sent under: 0 uses
        // wholeSaleRetailId, 1 uses storePurchaseId and 2 uses wholesaleReturnId. Any other value
        // leaves the name empty and the map without an id.
        String server = "";
        Map<String, Object> params = new HashMap<>();
        if (orderType == 0) {
            server = "server_getToConfirmPurchasesDetail";
            params.put("wholeSaleRetailId", retailId);
        } else if (orderType == 1) {
            server = "server_getConfirmedPurchasesDetail";
            params.put("storePurchaseId", retailId);
        } else if (orderType == 2) {
            server = "server_getReturnedPurchaseDetail";
            params.put("wholesaleReturnId", retailId);
        }
        GsonRequest<DTOPurchaseOrderInfo> mRequest = obtainDefaultRequest(server, params, DTOPurchaseOrderInfo.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    public void queryPurchaseCreditByStoreId(String storeId,
                                             RequestCallback<DTOPurchaseCredit[]> callback) {
        // storeId is a String here and sent as text. The reply is parsed as DTOPurchaseCredit[].
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<DTOPurchaseCredit[]> mRequest = obtainDefaultRequest("server_queryPurchaseCreditByStoreId", params, DTOPurchaseCredit[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * retailId goes out as wholeSaleRetailId together with the numeric storeId. confirmBigBReceipt
     * sends the same key plus a goods string to a different endpoint.
     */
    public void confirmReceipt(String retailId, long storeId, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("wholeSaleRetailId", retailId);
        params.put("storeId", storeId);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_confirmReceipt", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询指定状态的零售单列表
     *
     * @param orderStatus
     * @param params
     * @param callback
     * @desc 零售单使用此接口, 退货单使用另一个接口
     */
    public void queryCommonOrder(OrderStatus orderStatus, Map<String, Object> params, RequestCallback<DTOCommonOrderList[]> callback) {
        // Defaults to the retail-order endpoint and switches only for OrderStatus.RETURN. Every
        // other status sends the caller's map to the retail endpoint. orderStatus must not be
        // null, because equals is called on it.
        String serverName = "server_queryStoreRetailMap";
        if (orderStatus.equals(OrderStatus.RETURN)) {
            serverName = "server_queryStoreReturn";
        }
        GsonRequest<DTOCommonOrderList[]> mRequest = obtainDefaultRequest(serverName, params, DTOCommonOrderList[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 根据订单号，和是否是退货单 获取订单详情
     *
     * @param retailId
     * @param isReturnOrder true查退单 false查零售单
     */
    public void queryStoreRetailDetail(String retailId, boolean isReturnOrder, RequestCallback<DTOOrderDetail> callback) {
        // isReturnOrder picks the endpoint and the key together. true sends retailId as returnId
        // to the return lookup; false sends it as id to the retail lookup.
        Map<String, Object> mParams = new HashMap<>();
        String mServerName;
        if (isReturnOrder) {
            mServerName = "server_queryStoreReturnById";
            mParams.put("returnId", retailId);
        } else {
            mParams.put("id", retailId);
            mServerName = "server_queryStoreRetailById";
        }
        GsonRequest<DTOOrderDetail> mRequest = obtainDefaultRequest(mServerName, mParams, DTOOrderDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * notice is never sent. It only decides, through TextUtil.isValidate, between the mass-notice
     * and normal-notice list endpoints. Note the key here is lowercase userid.
     */
    public void getNoticeList(String userId, String notice, RequestCallback<DTONoticeListItem[]> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        String serverName;
        if (TextUtil.isValidate(notice)) {
            serverName = "server_notices_listMassNotice";
        } else {
            serverName = "server_notices_listNotice";
        }
        GsonRequest<DTONoticeListItem[]> mRequest = obtainDefaultRequest(serverName, params, DTONoticeListItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * The notice id goes under the generic key id. The reply is parsed into DTODeleteNotice, the
     * type most notice calls here share.
     */
    public void deleteNotice(String noticeId, RequestCallback<DTODeleteNotice> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", noticeId);
        GsonRequest<DTODeleteNotice> mRequest = obtainDefaultRequest("server_notices_delNotice", params, DTODeleteNotice.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Pass-through of the caller's notice fields to the release endpoint, parsed into
     * DTODeleteNotice.
     */
    public void publishNotice(Map<String, Object> params, RequestCallback<DTODeleteNotice> callback) {
        GsonRequest<DTODeleteNotice> mRequest = obtainDefaultRequest("server_notices_releaseNotice", params, DTODeleteNotice.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Same shape as publishNotice but aimed at the endpoint that creates a resend notice.
     */
    public void generatePendingNotice(Map<String, Object> params, RequestCallback<DTODeleteNotice> callback) {
        GsonRequest<DTODeleteNotice> mRequest = obtainDefaultRequest("server_createResendNotice", params, DTODeleteNotice.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends the caller's map unchanged and returns the reply as a String. qrcodeLogin below has
     * the same shape with a different endpoint.
     */
    public void qrcodeScan(Map<String, Object> params, RequestCallback<String> callback) {
        String serverName = "server_pc_qrCodeScan";
        GsonRequest<String> mRequest = obtainDefaultRequest(serverName, params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Pass-through like qrcodeScan; only the server name differs.
     */
    public void qrcodeLogin(Map<String, Object> params, RequestCallback<String> callback) {
        String serverName = "server_pc_qrCodeLogin";
        GsonRequest<String> mRequest = obtainDefaultRequest(serverName, params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 上传公告图片
     *
     * @param imgStr
     * @param expName
     * @param callback
     */
    public void uploadNoticeFile(String imgStr, String expName, RequestCallback<DTODeleteNotice> callback) {
        // imgStr and expName are sent as given, so the caller must supply the image in the string
        // form the endpoint reads, with its extension in expName.
        Map<String, Object> params = new HashMap<>();
        params.put("imgStr", imgStr);
        params.put("expName", expName);
        GsonRequest<DTODeleteNotice> mRequest = obtainDefaultRequest("server_notices_uploadNoticeImg", params, DTODeleteNotice.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Uses the same endpoint as getGoodsManageListByCondition but filters by the online flag
     * instead of category and name. The store id comes from the profile.
     */
    public void getGoodsManageList(boolean online, RequestCallback<DTOGoodsManageItem[]> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        params.put("online", online);
        GsonRequest<DTOGoodsManageItem[]> mRequest = obtainDefaultRequest("server_findGoodsByCondition", params, DTOGoodsManageItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * categoryId is sent under goodsCategory and goodsName as given. A null goodsName is kept as a
     * null value.
     */
    public void getGoodsManageListByCondition(int categoryId, String goodsName, RequestCallback<DTOGoodsManageItem[]> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        params.put("goodsName", goodsName);
        params.put("goodsCategory", categoryId);
        GsonRequest<DTOGoodsManageItem[]> mRequest = obtainDefaultRequest("server_findGoodsByCondition", params, DTOGoodsManageItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取二级分类目录
     *
     * @param callback
     */
    public void getCategoryInfo(RequestCallback<DTOGoodsCategory[]> callback) {
        // Passes an empty string instead of a map, like queryBH5PageUrl, and parses the reply as
        // DTOGoodsCategory[].
        GsonRequest<DTOGoodsCategory[]> mRequest = obtainDefaultRequest("server_findGoodCategoryByPid", "", DTOGoodsCategory[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取门店所有商品毛利
     *
     * @param callback
     */
    public void getGoodsRebateList(RequestCallback<DTOGoodsRebateItem[]> callback) {
        // Only the profile's store id is sent. The reply lists one DTOGoodsRebateItem per goods
        // entry returned.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        GsonRequest<DTOGoodsRebateItem[]> mRequest = obtainDefaultRequest("server_queryGoodsProfitRate", params, DTOGoodsRebateItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 提交商品毛利修改
     *
     * @param changes
     * @param callback
     */
    public void confirmGoodsRebate(List<DTOGoodsRebateChange> changes, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        // The change list is turned into one JSON string by GsonParser, so dataList reaches the
        // server as text rather than as nested map entries.
        params.put("dataList", GsonParser.parserJsonFromList(changes));
        GsonRequest<String> mRequest = obtainDefaultRequest("server_updateStoreGoodsProfitRate", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends just the numeric store id and parses the overall amounts into DTOOveralBillAmount.
     */
    public void queryBillAmounts(long storeId, RequestCallback<DTOOveralBillAmount> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<DTOOveralBillAmount> mRequest = obtainDefaultRequest("server_statistics_rebate", params, DTOOveralBillAmount.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取账单详细信息
     *
     * @param storeId
     * @param type           0代购 1sms 2返点 3账期 4钱包
     * @param month
     * @param callback
     */
    public void queryBillDetails(long storeId, int type, String month, RequestCallback<DTOBillDetailList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("type", type);
        // month is sent under nowDate. pageSize is fixed at 10000 and no pageNo is sent, so the
        // endpoint is asked for up to 10000 detail rows in one reply.
        params.put("nowDate", month);
        params.put("pageSize", 10000);
        GsonRequest<DTOBillDetailList> mRequest = obtainDefaultRequest("server_statistics_billing_details_list", params, DTOBillDetailList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Same two parameters as queryRebateMonthBill and queryMonthBillDetail. The three differ only
     * in endpoint, and all parse into DTOMonthBill.
     */
    public void queryDaigouMonthBill(long storeId, String month, RequestCallback<DTOMonthBill> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("month", month);
        GsonRequest<DTOMonthBill> mRequest = obtainDefaultRequest("server_statistics_purchasing_amount", params, DTOMonthBill.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Identical parameters to queryDaigouMonthBill; only the rebate endpoint differs.
     */
    public void queryRebateMonthBill(long storeId, String month, RequestCallback<DTOMonthBill> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("month", month);
        GsonRequest<DTOMonthBill> mRequest = obtainDefaultRequest("server_statistics_rebate_amount", params, DTOMonthBill.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Same map as the two methods above, aimed at the monthly-total endpoint.
     */
    public void queryMonthBillDetail(long storeId, String month, RequestCallback<DTOMonthBill> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("month", month);
        GsonRequest<DTOMonthBill> mRequest = obtainDefaultRequest("server_statistics_monthly_bill_amount", params, DTOMonthBill.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends only the store id; the reply is parsed into DTOBudgetBill.
     */
    public void queryBudgetBill(long storeId, RequestCallback<DTOBudgetBill> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<DTOBudgetBill> mRequest = obtainDefaultRequest("server_statistics_bill_amount", params, DTOBudgetBill.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * pageIndex and pageCount are sent as pageNo and pageSize. Whether numbering starts at 0 or 1
     * is up to the caller and endpoint.
     */
    public void queryAccountStatement(long storeId, int pageIndex, int pageCount, RequestCallback<DTOBillStatementList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageCount);
        GsonRequest<DTOBillStatementList> mRequest = obtainDefaultRequest("server_statistics_reconciliation_list", params, DTOBillStatementList.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取二级作物列表
     *
     * @param callback
     */
    public void getSecondLevelCropList(RequestCallback<String[]> callback) {
        // Takes the store id from the profile and parses the reply as a plain String[] of crop
        // names.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", UserProfileService.getStoreId());

        String mServerName = "server_getCropList";
        GsonRequest<String[]> mRequest = obtainDefaultRequest(mServerName,
                mParams, String[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 通过搜索条件获取通知成员列表
     *
     * @param condition      搜索条件
     * @param searchType     搜索类型   name 客户姓名 cropName 二级作物 memberNature 客户类型
     * @param pageNo         页码
     * @param callback
     */
    public void getMemberListBySearch(String condition , String searchType, int pageNo, RequestCallback<DTONoticePagerWrapper> callback) {
        Map<String, Object> mParams = new HashMap<>();
        // Integer.valueOf parses the profile's store id string and throws NumberFormatException if
        // it is not a valid int, such as "12a". pageSize is fixed at 999, so each page holds up to
        // 999 members.
        mParams.put("storeId", Integer.valueOf(UserProfileService.getStoreId()));
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", 999);
        mParams.put("searchType", searchType);
        mParams.put("condition", condition);
        mParams.put("userId",UserProfileService.getUserId());
        String mServerName = "server_getMembersByStoreId";
        GsonRequest<DTONoticePagerWrapper> mRequest = obtainDefaultRequest(mServerName,
                mParams, DTONoticePagerWrapper.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends the numeric store id and parses the SMS info into DTOStoreSMS.
     */
    public void queryStoreSMS(long storeId, RequestCallback<DTOStoreSMS> callback){
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);

        String mServerName = "server_queryStoreSms";
        GsonRequest<DTOStoreSMS> mRequest = obtainDefaultRequest(mServerName,
            mParams, DTOStoreSMS.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询商户钱包
     * @param callback
     */
    public void queryStoreWallet(long storeId, RequestCallback<DTOWallet> callback){
        // Same single-parameter shape as queryStoreSMS, parsed into DTOWallet.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);

        String mServerName = "server_queryStoreWallet";
        GsonRequest<DTOWallet> mRequest = obtainDefaultRequest(mServerName,
            mParams, DTOWallet.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    public void queryRechargeLogs(long storeId, RechargeEnum orderType, RequestCallback<DTOStoreRechargeLogs[]> callback) {
        // Defaults to the general recharge-log endpoint. RechargeEnum.SMS and RechargeEnum.WALLET
        // switch it, and any other value keeps the default. orderType must not be null, because
        // equals is called on it.
        String serverName = "server_queryRechargeLogs";
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        if (orderType.equals(RechargeEnum.SMS)) {
            serverName = "server_querySmsOrders";
        } else if (orderType.equals(RechargeEnum.WALLET)) {
            serverName = "server_queryStoreWalletLogs";
        }
        GsonRequest<DTOStoreRechargeLogs[]> mRequest = obtainDefaultRequest(serverName, params, DTOStoreRechargeLogs[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 创建门店短信订单
     *
     * @param params
     * @param callback
     */
    public  void createStoreSmsOrder(Map<String, Object> params, RequestCallback<DTOStoreSMS.SMSResult> callback){

        // Sends the caller's map unchanged. The reply is parsed into the nested
        // DTOStoreSMS.SMSResult type.
        String mServerName = "server_createStoreSmsOrder";
        GsonRequest<DTOStoreSMS.SMSResult> mRequest = obtainDefaultRequest(mServerName,
            params, DTOStoreSMS.SMSResult.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    public void addStoreRechargeOrder(String storeId, double amount, String method, RequestCallback<DTOPayInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        // The cast to int drops the fraction: 99.9 is sent as 99, and 0.5 as 0.
        params.put("amount", (int) amount);
        params.put("method", method);
        GsonRequest<DTOPayInfo> mRequest = obtainDefaultRequest("server_addStoreRechargeOrder", params, DTOPayInfo.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Unlike addStoreRechargeOrder, amount is already a String and is sent unconverted. The reply
     * is a plain String.
     */
    public void addStoreWalletOrder(String storeId, String amount, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("amount", amount);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_addStoreWalletOrder", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取通讯录
     *
     * @param callback
     */
    public void getFarmerContacts(RequestCallback<ContactsBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("userId", UserProfileService.getUserId());
        // Asks for page 1 with up to 999 contacts. Contacts beyond that are not requested, because
        // no later page is fetched here.
        mParams.put("pageNo", 1);
        mParams.put("pageSize", 999);

        String mServerName = "server_getFarmerContacts";
        GsonRequest<ContactsBean> mRequest = obtainDefaultRequest(mServerName,
                mParams, ContactsBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Adds the user id, user name and store name from the profile alongside the caller's
     * inviteList string.
     */
    public void inviteContacts(String inviteList, RequestCallback<DTODeleteNotice> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("userId", UserProfileService.getUserId());
        mParams.put("userName", UserProfileService.getUserName());
        mParams.put("storeName",UserProfileService.getStoreName());
        mParams.put("inviteList", inviteList);

        String mServerName = "server_inviteContacts";
        GsonRequest<DTODeleteNotice> mRequest = obtainDefaultRequest(mServerName, mParams, DTODeleteNotice.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取未读信息总数
     *
     * @param type 1 未读公告数量  2 已读公告数量  不传则查询全部
     * @param callback
     */
    public void getUnReadMsgNum(String type, RequestCallback<Integer> callback) {
        Map<String, Object> params = new HashMap<>();
        // A null type is stored as a null value under type. The reply is parsed straight into an
        // Integer count.
        params.put("type", type);
        GsonRequest<Integer> mRequest = obtainDefaultRequest("server_system_notice_unread_num", params, Integer.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询基础商品数据
     *
     * @param key 搜索关键词
     * @param pageNumber    查询页码
     * @param callback
     */
    public void fetchGoods(String key, int pageNumber, RequestCallback<DTOCategoryItemWrapper> callback) {
        // key is sent as searchKey and pageNumber as pageNo. No pageSize is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("searchKey", key);
        params.put("pageNo", pageNumber);
        GsonRequest<DTOCategoryItemWrapper> mRequest = obtainDefaultRequest("server_queryBaseGoodsForBSearch", params, DTOCategoryItemWrapper.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取 赊销通知历史
     *
     * @param storeId
     * @param pageIndex
     * @param pageCount
     * @param callback
     */
    public void queryCreditSMSHistory(long storeId, int pageIndex, int pageCount, RequestCallback<DTODummingSMS> callback) {
        // pageIndex and pageCount become pageNo and pageSize for the SMS history list.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        mParams.put("pageNo", pageIndex);
        mParams.put("pageSize", pageCount);

        String mServerName = "server_queryCreditSmsNoticeHistory";
        GsonRequest<DTODummingSMS> mRequest = obtainDefaultRequest(mServerName,
                mParams, DTODummingSMS.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询赊销客户列表
     *
     * @param storeId
     * @param day
     * @param optionName
     * @param callback
     */
    public void queryCreditCustomerList(long storeId, int day, String optionName, RequestCallback<DTODummingMembers> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        // Always asks for page 1 with up to 999 customers. day and optionName are sent as given.
        mParams.put("pageNo", 1);
        mParams.put("pageSize", 999);
        mParams.put("day", day);
        mParams.put("optionName", optionName);

        String mServerName = "server_queryCreditCustomerList";
        GsonRequest<DTODummingMembers> mRequest = obtainDefaultRequest(mServerName,
                mParams, DTODummingMembers.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 发送赊销通知短信
     *
     * @param storeId
     * @param content
     * @param interval
     * @param customerIds
     * @param callback
     */
    public void sendCreditSMS(long storeId, String content, int interval, String customerIds, RequestCallback<String> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("storeId", storeId);
        // title is always an empty string. interval is sent as day, and customerIds is one string
        // of ids that the caller has already joined.
        mParams.put("title", "");
        mParams.put("content", content);
        mParams.put("day", interval);
        mParams.put("customerIds", customerIds);

        String mServerName = "server_sendCustomerCreditSmsAndSave";
        GsonRequest<String> mRequest = obtainDefaultRequest(mServerName,
                mParams, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Builds one sales-billing request whose bean and lists travel as JSON strings. Optional
     * fields are added only when their values are usable.
     */
    public void createSalesOrder(String farmerId, long storeId, long couponId, Retail retail, List<RetailDetail> retailDetail, List<RetailPrescription> prescription, RequestCallback<RetailResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        // The raw password is not put in the map. When TextUtil.isValidate accepts it, the value
        // from MD5Utils.generatePassword is sent as password; otherwise the key is left out.
        if (TextUtil.isValidate(retail.getPassword())) {
            params.put("password", MD5Utils.generatePassword(retail.getPassword()));
        }
        params.put("farmerId", farmerId);
        params.put("storeId", storeId);
        // couponId is sent only when positive, so 0 or a negative id leaves the key out and the
        // order carries no coupon.
        if (couponId > 0) {
            params.put("couponId", couponId);
        }
        // The retail bean and both lists are each turned into a JSON string by GsonParser and sent
        // as three separate fields.
        params.put("retail", GsonParser.parserJsonFromObject(retail));
        params.put("retailDetail", GsonParser.parserJsonFromList(retailDetail));
        params.put("retailPrescription", GsonParser.parserJsonFromList(prescription));
        GsonRequest<RetailResponse> request = obtainDefaultRequest("server_salesBilling", params, RetailResponse.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * Splits the wrapper into its order, goods and prescription parts, each turned into JSON by
     * GsonParser, so all three are created in one request.
     */
    public void createDeliveryBillAndDetail(DeliverOrderWrapper wrapper, RequestCallback<Object> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("deliverBill", GsonParser.parserJsonFromObject(wrapper.getDeliveryOrder()));
        mParams.put("deliverBillDetails", GsonParser.parserJsonFromList(wrapper.getDeliveryGoods()));
        mParams.put("prescriptionDeliverDetails", GsonParser.parserJsonFromList(wrapper.getDeliveryPres()));
        GsonRequest<Object> request
                = obtainDefaultRequest("server_createDeliveryBillAndDetail", mParams, Object.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    public void payViaScan(String orderId, String payType, int orderType, String payCode, RequestCallback<PaymentBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        params.put("orderType", orderType);
        // platformType and appType are fixed constants; the caller supplies orderId, payType,
        // orderType and payCode, all sent as given.
        params.put("platformType", "ANDROID");
        params.put("appType", "B");
        params.put("payCode", payCode);
        GsonRequest<PaymentBean> request = obtainDefaultRequest("server_barCodePay", params, PaymentBean.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    public void cancelPayViaScan(String orderId, int orderType, String payType, RequestCallback<PaymentBean> callback) {
        // Uses the same orderId, orderType, payType and fixed appType as payViaScan, but sends no
        // platformType or payCode.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderType", orderType);
        params.put("appType", "B");
        params.put("payType", payType);
        GsonRequest<PaymentBean> request = obtainDefaultRequest("server_barCodeCancel", params, PaymentBean.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * @desc 扫码获取优惠券
     * @param customerId
     * @param callback
     */
    public void scanCoupons(String customerId, RequestCallback<DTOScanMemberInfo> callback) {
        Map<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("userId", customerId);
        // Unlike most methods here, the store id comes from the application config via
        // NDBApplication, not UserProfileService. customerId is sent under userId.
        mParams.put("storeId", NDBApplication.getApplication().getApplicationConfig().getStoreId());
        GsonRequest<DTOScanMemberInfo> mRequest = obtainDefaultRequest("server_scanCoupons",
            mParams, DTOScanMemberInfo.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取经营情况统计
     *
     * @param date     日期 格式 yyyy-MM-dd
     * @param callback
     */
    public void getOperatingStatistics(String date, RequestCallback<DTOOperatingStatistics> callback) {
        Map<String, Object> params = new HashMap<>();
        // The user id is read from the profile, and date is sent as the caller formats it.
        params.put("userId", UserProfileService.getUserId());
        params.put("date", date);
        GsonRequest<DTOOperatingStatistics> request =
            obtainDefaultRequest("server_management_statistics", params, DTOOperatingStatistics.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * 库存查询
     *
     * @param order
     * @param searchKey
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void queryGoodsStock(String order, String searchKey, int pageNo, int pageSize, RequestCallback<DTOStockSearchWrapper> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order", order);
        params.put("searchKey", searchKey);
        // Long.parseLong turns the profile's store id into a number and throws
        // NumberFormatException if the id is not numeric.
        params.put("storeId", Long.parseLong(UserProfileService.getStoreId()));
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        GsonRequest<DTOStockSearchWrapper> request =
                obtainDefaultRequest("server_searchStockGoods", params, DTOStockSearchWrapper.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * 获取程序配置项
     *
     * @param userid   null表示获取所有配置
     * @param callback
     */
    public void queryAPPConfig(String userid, RequestCallback<DTOAPPConfig[]> callback) {
        Map<String, Object> params = new HashMap<>();
        // A null userid is kept as a null value under userid.
        params.put("userid", userid);
        GsonRequest<DTOAPPConfig[]> request =
                obtainDefaultRequest("server_queryCommonConfig", params, DTOAPPConfig[].class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * 改变POS改价权限
     * @param userid 门店ID
     * @param posChangePrice 0,1 0不可改价，1可改价
     * @param callback
     */
    public void updateAPPConfig(String userid, String posChangePrice, RequestCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // The update is sent as a JSON array of config entries. This builds a one-element list
        // whose map holds userid, keyStr posChangePriceConfig and valueStr. With posChangePrice
        // "1", the single entry has valueStr "1". The serialized array then goes under
        // commonconfig.
        List<Map> params = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("userid", userid);
        param.put("keyStr", "posChangePriceConfig");
        param.put("valueStr", posChangePrice);
        params.add(param);
        String str = GsonParser.parserJsonFromList(params);
        map.put("commonconfig", str);
        GsonRequest<String> request = obtainDefaultRequest("server_updateCommonConfig", map, String.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * 批量导入
     * @param inputList 导入的客户对象列表
     * @param callback
     */
    public void importFarmerCustomer(String inputList,RequestCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // The store id comes from the profile. inputList is one string built by the caller, the
        // same form checkFarmerCustomers takes.
        map.put("storeId", UserProfileService.getStoreId());
        map.put("inputList", inputList);
        GsonRequest<String> request = obtainDefaultRequest("server_importFarmerCustomer", map, String.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    /**
     * 发送短信
     * @param mobile 手机号
     * @param content 短信文本
     * @param callback
     */
    public void sendSMS(String mobile, String content, RequestCallback<String> callback) {
        // mobile and content are sent as given, and the reply is a plain String.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("content", content);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_wcc_sms", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取供应商列表
     * @param contact
     * @param callback
     */
    public void getSupplierList(String contact, RequestCallback<DTOSupplierListItem[]> callback) {
        // The store id comes from the profile, and contact narrows the list. The reply is parsed
        // as DTOSupplierListItem[].
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", UserProfileService.getStoreId());
        params.put("contact", contact);
        GsonRequest<DTOSupplierListItem[]> mRequest = obtainDefaultRequest("server_querySupplierList", params, DTOSupplierListItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取C端二维码
     *
     * @param storeId
     * @param callback
     */
    public void getClientQRCode(String storeId, RequestCallback<String> callback) {
        // Sends only the given storeId and returns the reply as a String.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_generateApkForC", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Reports this device's push registration. platform is fixed to android, os is the
     * manufacturer name from HnPushService and osVersion is the Android release string.
     */
    public void uploadPushInfo(String pushToken, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("os", HnPushService.getInstance().getManufactureName());
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceToken", pushToken);
        // Logs the same manufacturer and release values that go into the map.
        Trace.i("uploadPushInfo: os :" + HnPushService.getInstance().getManufactureName() + ", osVersion = " + Build.VERSION.RELEASE);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_saveDeviceModel", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    public void submitPush(String title,String content,RequestCallback<String> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content",content);
        // phones holds only the current user's mobile from the profile, so the push targets that
        // user alone.
        params.put("phones", UserProfileService.getUserMobile());
        GsonRequest<String> mRequest = obtainDefaultRequest("server_pushByPhone", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 客户端上报统计数据
     * @param data DTOStatistics 实体数据
     * @param callback
     */
    public void sendAppStatistics(DTOStatistics data, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Uses the inherited parserRequestBodyFromObject, not GsonParser, to turn data into the
        // value sent under data.
        params.put("data", parserRequestBodyFromObject(data));
        GsonRequest<String> mRequest = obtainDefaultRequest("server_appstatistic", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends an empty map and parses the reply into DtoCustomProperty.
     */
    public void getCustomProperty(RequestCallback<DtoCustomProperty> callback) {
        Map<String,Object> params = new HashMap<>();
        GsonRequest<DtoCustomProperty> mRequest = obtainDefaultRequest("server_customProperty",params,DtoCustomProperty.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    public void getShopCartNum(RequestCallback<String> callback){
        Map<String,Object> params = new HashMap<>();
        // Long.valueOf parses the profile's store id and throws NumberFormatException if it is not
        // numeric. The count comes back as a String.
        params.put("storeId", Long.valueOf(UserProfileService.getStoreId()));
        GsonRequest<String> mRequest =  obtainDefaultRequest("server_getShoppingCartGoodsNumber",params,String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 根据进货单ID查询出库信息
     * @param id
     * @param callback
     */
    public void getPurchaseBillingOrderInfo(String id, RequestCallback<DTOSelfOrderDetailWrapper> callback) {
        // The purchase id goes under the generic key id. The reply uses the same wrapper type as
        // getSelfOrderReturnInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        GsonRequest<DTOSelfOrderDetailWrapper> mRequest = obtainDefaultRequest("server_queryStorePurchaseById", params, DTOSelfOrderDetailWrapper.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 退货单信息
     * @param returnId
     * @param callback
     */
    public void getSelfOrderReturnInfo(String returnId, RequestCallback<DTOSelfOrderDetailWrapper> callback) {
        // Same reply type as getPurchaseBillingOrderInfo, but keyed by returnId against the
        // wholesale return lookup.
        Map<String, Object> params = new HashMap<>();
        params.put("returnId", returnId);
        GsonRequest<DTOSelfOrderDetailWrapper> mRequest = obtainDefaultRequest("server_queryWholesaleReturnById", params, DTOSelfOrderDetailWrapper.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 商城订单详情
     * @param wholeSaleRetailId 订单ID
     * @param callback
     */
    public void getMallOrderDetal(String wholeSaleRetailId, RequestCallback<DTOMallOrderDetail> callback) {
        // The order id is sent under wholeSaleRetailId and the reply parsed into
        // DTOMallOrderDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("wholeSaleRetailId", wholeSaleRetailId);
        GsonRequest<DTOMallOrderDetail> mRequest = obtainDefaultRequest("server_bigBRetailDetail", params, DTOMallOrderDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 商城条件查询
     * @param storeId
     * @param status
     * @param retailNo
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getMallOrderList(long storeId, String status, String retailNo, int pageNo, int pageSize, RequestCallback<DTOPurchaseOrderManagementItem[]> callback) {
        // status is a String here, not an int. retailNo filters the list, and the paging values
        // are sent as given.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("status", status);
        params.put("retailNo", retailNo);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        GsonRequest<DTOPurchaseOrderManagementItem[]> mRequest = obtainDefaultRequest("server_bigBRetailList", params, DTOPurchaseOrderManagementItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends only storeId and parses the whole cart into ShopCartBean.
     */
    public void getShopCartInfo(String storeId, RequestCallback<ShopCartBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<ShopCartBean> mRequest = obtainDefaultRequest("server_queryShopCarts", params, ShopCartBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    public void updateShopCartInfo(String storeId, List<ShopCartSupplierBean> list, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        // The supplier list is turned into one JSON string by GsonParser and sent as shopcarts,
        // replacing the cart state on the server side in a single call.
        params.put("shopcarts", GsonParser.parserJsonFromList(list));
        GsonRequest<String> mRequest = obtainDefaultRequest("server_updateShopCarts", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Asks for the pre-order built from the store's cart. The overload below uses the same
     * endpoint for a single item.
     */
    public void getConfirmativeSupplierOrder(String storeId, RequestCallback<SupplierOrderBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<SupplierOrderBean> mRequest = obtainDefaultRequest("server_queryPreRetail", params, SupplierOrderBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 直接下单
     * @param storeId
     * @param goodsId
     * @param goodsWrapId
     * @param count
     * @param callback
     */
    public void getConfirmativeSupplierOrder(String storeId, String goodsId, String goodsWrapId, int count, RequestCallback<SupplierOrderBean> callback) {
        // Same endpoint as the cart-based overload, plus goodsId, goodsWrapId and count, for
        // ordering one item directly.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("goodsId", goodsId);
        params.put("goodsWrapId", goodsWrapId);
        params.put("count", count);
        GsonRequest<SupplierOrderBean> mRequest = obtainDefaultRequest("server_queryPreRetail", params, SupplierOrderBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 创建供应商订单，进货单
     * @param bean
     * @param callback
     */
    public void createSupplierOrder(SupplierOrderBean bean,RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The whole bean is turned into one JSON string by GsonParser and sent as order.
        params.put("order", GsonParser.parserJsonFromObject(bean));
        GsonRequest<String> mRequest = obtainDefaultRequest("server_mergeWholesaleRetail", params ,String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 确认收货
     * @param wholeSaleRetailId 进货单ID
     * @param goods 商品ID 商品数量
     * @param storeId 门店ID
     * @param callback
     */
    public void confirmBigBReceipt(String wholeSaleRetailId, String goods, long storeId, RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // goods is one string carrying goods ids and quantities as the caller builds it. storeId
        // is numeric here.
        params.put("wholeSaleRetailId", wholeSaleRetailId);
        params.put("goods", goods);
        params.put("storeId", storeId);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_confirmBigBReceipt", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * Sends storeId as text and parses the addresses as DTOFarmerDeliverAddress[].
     */
    public void storeAddressList(String storeId,
                                 RequestCallback<DTOFarmerDeliverAddress[]> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<DTOFarmerDeliverAddress[]> mRequest = obtainDefaultRequest(
                "server_storeAddressList", params, DTOFarmerDeliverAddress[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 新增或修改地址信息
     * @param storeId
     * @param storeAddress
     * @param callback
     */
    public void modifyStoreAddress(String storeId, DTOFarmerDeliverAddress storeAddress,
                                   RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The address bean goes through the inherited parserRequestBodyFromObject, as in
        // sendAppStatistics, and is sent alongside the store id.
        params.put("storeAddress", parserRequestBodyFromObject(storeAddress));
        params.put("storeId",storeId);
        GsonRequest<String> mRequest = obtainDefaultRequest("server_modifyStoreAddress", params, String.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 根据地址ID获取地址信息
     * @param addressId
     * @param callback
     */
    public void storeAddressDetail(String addressId,
                                   RequestCallback<DTOFarmerDeliverAddress> callback) {
        Map<String, Object> params = new HashMap<>();
        // Looks up one address by addressId and parses it as a single DTOFarmerDeliverAddress.
        params.put("addressId", addressId);
        GsonRequest<DTOFarmerDeliverAddress> mRequest = obtainDefaultRequest("server_storeAddressDetail",params,DTOFarmerDeliverAddress.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 商城支付走钱包
     * @param retailId
     * @param amount
     * @param callback
     */
    public void payMallOrderByWallet(long storeId,String retailId, double amount,
                                     RequestCallback<Object> callback) {
        // amount stays a double here, unlike addStoreRechargeOrder, which casts to int and drops
        // the fraction.
        Map<String, Object> params = new HashMap<>();
        params.put("retailId", retailId);
        params.put("storeId",storeId);
        params.put("amount",amount);
        GsonRequest<Object> mRequest = obtainDefaultRequest("server_payByWallet",params,Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询商城退货单列表
     * @param returnNo
     * @param wholeSaleName
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getMallOrderReturnList(String returnNo, String wholeSaleName, int pageNo, int pageSize, RequestCallback<DTOPurchaseOrderManagementItem[]> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("returnNo",returnNo);
        // The store id comes from getStoreIdLong, so it is sent as a number. returnNo and
        // wholeSaleName are filters sent as given.
        params.put("storeId",UserProfileService.getStoreIdLong());
        params.put("wholeSaleName",wholeSaleName);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        GsonRequest<DTOPurchaseOrderManagementItem[]> mRequest = obtainDefaultRequest("server_listWholeSaleReturnList", params,DTOPurchaseOrderManagementItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取退货单的详情
     * @param returnId
     * @param callback
     */
    public void getMallOrderReturnDetail(String returnId, RequestCallback<DTOMallOrderDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same DTOMallOrderDetail reply type as getMallOrderDetal, keyed by returnId
        // instead.
        params.put("returnId", returnId);
        GsonRequest<DTOMallOrderDetail> mRequest = obtainDefaultRequest("server_queryWholesaleReturnDetail", params ,DTOMallOrderDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @desc 获取供应商列表
     * @param storeId
     * @param callback
     */
    public void fetchSupplierList(String storeId, RequestCallback<DTOSupplierInfo[]> callback) {
        Map<String, Object> params = new HashMap<>();
        // Sends only storeId and parses the reply as DTOSupplierInfo[].
        params.put("storeId",storeId);
        GsonRequest<DTOSupplierInfo[]> mRequest = obtainDefaultRequest("server_getListWholesaleInfo",params,DTOSupplierInfo[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @desc 获取配送订单详情
     * @param retailId
     * @param callback
     */
    public void getDistributionOrderDetail(String retailId, RequestCallback<DTODistributionOrderDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        // retailId is sent as given and the reply parsed into DTODistributionOrderDetail.
        params.put("retailId", retailId);
        GsonRequest<DTODistributionOrderDetail> mRequest = obtainDefaultRequest("server_getOrderInfoByRetailId", params, DTODistributionOrderDetail.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * @desc 查询配送订单列表
     * @param state
     * @param pram
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public void getDistributionOrderList(int state, String pram, int pageNo, int pageSize, RequestCallback<DTODistributionOrderItem[]> callback) {
        Map<String, Object> params = new HashMap<>();
        // The store id comes from getStoreIdLong. state, pram and the paging values are sent under
        // keys of the same names.
        params.put("storeId", UserProfileService.getStoreIdLong());
        params.put("state",state);
        params.put("pram",pram);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        GsonRequest<DTODistributionOrderItem[]> mRequest = obtainDefaultRequest("server_getListOrderByStoreId", params, DTODistributionOrderItem[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 合并 进货单 及其子表
     *
     * @param prescription
     */
    public void stockBilling(Map<String, Object> prescription, RequestCallback<DTOStockBillingResponse> callback) {
        // Pass-through of the caller's map to the purchase merge endpoint. The reply is parsed
        // into DTOStockBillingResponse.
        String mServerName = "server_mergeStorePurchase";
        GsonRequest<DTOStockBillingResponse> mRequest = obtainDefaultRequest(mServerName, prescription, DTOStockBillingResponse.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 退货录单
     * @param prescription
     * @param callback
     */
    public void returnBilling(Map<String, Object> prescription, RequestCallback<Object> callback) {
        // Pass-through like stockBilling, but to the wholesale return merge endpoint, with an
        // untyped Object reply.
        String mServerName = "server_mergeWholesaleReturn";
        GsonRequest<Object> mRequest = obtainDefaultRequest(mServerName, prescription, Object.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 获取首页所需一些数据
     * @param storeId
     * @param callback
     */
    public void fetchHomeSaleData(String storeId, RequestCallback<HomeSaleBean> callback) {
        // Sends only storeId and parses the summary data into HomeSaleBean.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        GsonRequest<HomeSaleBean> mRequest = obtainDefaultRequest("server_storeanalysemain", params, HomeSaleBean.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }
}
