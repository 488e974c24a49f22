/*
 * Lists string IDs for analytics events, one constant per tracked screen, tab, action or duration.
 * App passes the B-side foreground and background IDs to NDBAnalysis.onEventStart and onEventEnd,
 * so a duration event is opened by one call and closed by a matching call with the same ID and
 * label. Several constants share one string value, so events logged through either of them cannot
 * be told apart by ID.
 */
package com.lannoren.android.config;

/**
 * 统计事件
 */
public class EventConfig {

    public static final String EVENT_START_TIME = "start_time";//app初始化起始时间
    /**
     * "app_foreground_module" differs from EVENT_APP_FOREGROUND_MODULE, which adds a "b_" prefix,
     * so POS and B-side foreground time are recorded under separate IDs.
     */
    public static final String EVENT_POS_APP_FOREGROUND_MODULE = "app_foreground_module";//app前台驻留时间
    public static final String EVENT_POS_APP_BACKGROUND_MODULE = "app_background_module";//app后台驻留时间
    public static final String EVENT_POS_APP_WIFI_CONNECT_MODULE = "app_wifi_connect_module";//app wifi连接时长
    public static final String EVENT_POS_ORDER_CASH_MODULE = "order_cash_module";//PO大厅现金收款tab点击
    public static final String EVENT_POS_ORDER_OPEN_ORDER_MODULE = "order_open_module";//PO大厅挂单tab点击
    public static final String EVENT_POS_ORDER_DELIVER_MODULE = "order_deliver_module";//PO大厅出库tab点击
    /**
     * Same string as EVENT_APP_DELIVER_MODULE, so POS tab switches and B-side deliver events share
     * the ID "deliver_module".
     */
    public static final String EVENT_POS_DELIVER_MODULE = "deliver_module";//POS出库tab切换
    public static final String EVENT_POS_CASH_MODULE = "cash_module";//POS现金收款tab切换
    public static final String EVENT_POS_RECON_MODULE = "recon_module";//Bill中对账tab切换
    /**
     * Same string as EVENT_APP_MEMBER_MODULE ("member_module").
     */
    public static final String EVENT_POS_MEMBER_MODULE = "member_module";//Bill中会员tab切换
    /**
     * Same string as EVENT_APP_GOODS_MODULE ("goods_module").
     */
    public static final String EVENT_POS_GOODS_MODULE = "goods_module";//Bill中商品tab切换
    public static final String EVENT_POS_ORDER_SELECT_GOODS_MODULE = "order_select_goods_module";//PO大厅选择商品Activity进入
    public static final String EVENT_POS_ORDER_CASH2SETTLE_TRANSFER_MODULE = "cash_to_settle_transfer_module";//PO大厅从现金收款—>结算转换
    public static final String EVENT_POS_ORDER_SELECT_MEMBER_MODULE = "order_select_member_module";//PO大厅选择会员Activity进入
    public static final String EVENT_POS_MEMBER_CREATE_MODULE = "pos_member_module";//PO大厅新建会员入口点击
    public static final String EVENT_POS_MEMBER_EDIT_MODULE = "pos_member_edit_module";//PO大厅会员编辑入口点击
    public static final String EVENT_POS_GOODS_CREATE_MODULE = "pos_create_goods_module";//PO大厅新建商品入口点击
    public static final String EVENT_POS_CROP_EDIT_MODULE = "pos_crop_edit_module";//PO大厅商家编辑入口点击
    public static final String EVENT_POS_ORDER_SETTLE2DELIVER_MODULE = "settle_to_deliver_module";//PO大厅结算—>出库转换
    public static final String EVENT_POS_ORDER_SETTLE_SUCCESS_MODULE = "settle_success_module";//PO大厅结算成功
    public static final String EVENT_POS_ORDER_SETTLE_MODULE = "order_settle_module";//PO大厅结算tab点击
    public static final String EVENT_C_BANNER_MODULE ="c_banner_module";
    /**
     * Paired with EVENT_APP_BACKGROUND_MODULE in App.enableApplicationForegroundListener: going to
     * the foreground ends the background event and starts this one, both under
     * LabelConfig.LABEL_APP_RUN_STATE.
     */
    public static final String EVENT_APP_FOREGROUND_MODULE = "b_app_foreground_module";//B端app前台驻留时间
    /**
     * Started when the app goes to the background and ended when it returns, so each recorded span
     * covers one stay in the background.
     */
    public static final String EVENT_APP_BACKGROUND_MODULE = "b_app_background_module";//B端app后台驻留时间
    public static final String EVENT_APP_TRADE_MODULE = "trade_module";//B端交易模块
    public static final String EVENT_APP_NOTICE_MODULE = "notice_module";//B端预约模块
    public static final String EVENT_APP_GOODS_MODULE = "goods_module";//B端商品模块
    public static final String EVENT_APP_SUBSCRIBE_MODULE ="subscribe_module";//B端信息模块
    public static final String EVENT_APP_MEMBER_MODULE ="member_module";//B端会员模块
    public static final String EVENT_APP_ANALYSIS_MODULE ="analysis_module" ;//B端统计模块
    public static final String EVENT_APP_PRESCRIPTION_MODULE ="prescription_module";//B端用药模块
    public static final String EVENT_APP_DELIVER_MODULE ="deliver_module";//B端出库模块
    public static final String EVENT_APP_VIP_MODULE ="vip_module";//B端贵宾区模块
    public static final String EVENT_APP_ADD_OUTLET_MODULE ="app_add_outlet_module";//B端门店增加模块
    public static final String EVENT_APP_ANALYSIS_MEMBER_MODULE ="analysis_member_module";//B端统计会员模块
    public static final String EVENT_APP_ANALYSIS_GOOD_MODULE ="analysis_good_module";//B端统计商品模块
    public static final String EVENT_APP_ANALYSIS_TRADE_MODULE ="analysis_trade_module";//B端统计区交易模块
    public static final String EVENT_APP_ANALYSIS_ACCOUNT_MODULE ="analysis_account_module";//B端统计区账户模块
    public static final String EVENT_C_INTEGRATION_MODULE = "c_integration_nodule";//C端积分模块
    public static final String EVENT_C_EXCHANGE_MODULE = "c_exchange_module";//C端积分兑换模块
    public static final String EVENT_C_ACCOUNT_MODULE = "c_account_module";//C端我的账户模块
    /**
     * Value differs from EVENT_C_CHAT_MODULE ("c_chat_module") though both comments name the
     * consult module, so the two are logged as separate events.
     */
    public static final String EVENTT_C_CONSULT_MODULE = "c_consult_module";//C端咨询模块
    public static final String EVENT_C_SCAN_MODULE = "c_scan_module";//C端扫一扫模块
    public static final String EVENT_C_SHOPCAT_MODULE = "c_shop_cart_module";//C端购物车模块
    public static final String EVENT_C_GOOD_MODULE = "c_good_module";//C端商品模块
    public static final String EVENT_C_MEMBER_CARD_MODULE = "c_member_card_module";//C端会员卡模块
    public static final String EVENT_C_PREPAY_MOODULE = "c_prepay_module";//C端充值模块
    public static final String EVENT_C_PHONE = "c_phone_module";//C端拨打电话模块
    public static final String EVENT_C_ENQUIRE_MODULE = "c_enquire_nodule";//C端问诊模块
    public static final String EVENT_C_ONLINE_ENQUIRE_MODULE = "c_inline_enquire_module";//C端在线问诊模块
    public static final String EVENT_C_STOP_PAGE = "c_stop_page";//C端定制页停留时间


    public static final String EVENT_C_SEARCH_MODULE ="c_search_module";//C端搜索模块
    public static final String EVENT_C_STUDY_MODULE ="c_study_module";//C端学农模块

    public static final String EVENT_C_GOOD_DIRECT_BUY_MODULE = "c_good_direct_buy_module";//C端商品详情页直接购买

    public static final String EVENT_C_GOOD_ADD_SHOPCART_MODULE = "c_good_add_shoppingCart_module";//C端商品详情页通过加入购物车购买


    public static final String EVENT_C_CHAT_MODULE = "c_chat_module";//C端咨询模块


    public static final String EVENT_C_MIME_MODULE = "c_mime_module";//C端个人中心模块

    public static final String EVENT_C_GOOD_PRE_MODULE = "c_good_pre_module";//C端商品预览模块

    public static final String EVENT_C_GOOD_ALL_MODULE = "c_good_all_module";//C端全部商品模块

    public static final String EVENT_C_GOOD_ORDER_CONFIRM_MODULE = "c_good_order_confirm_module";//C端商品详情页直接购买订单确认模块

    /**
     * Uses "shoppingCart" in the value while EVENT_C_SHOPCAT_MODULE uses "shop_cart", so a search
     * for IDs by one spelling misses the others.
     */
    public static final String EVENT_C_SHOPCART_ENSURE_MODULE = "c_shoppingCart_ensure_module";//C端购物车点击确认按钮模块

    public static final String EVENT_C_SHOPCART_SETTLE_MODULE = "c_shoppingCart_settle_module";//C端购物车结算模块
}
