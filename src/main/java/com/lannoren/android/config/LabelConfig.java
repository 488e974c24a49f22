/*
 * Holds label strings that group analytics events by area: app and POS access, run state, POS
 * creation actions and C-side modules.
 */
package com.lannoren.android.config;

/**
 * LABEL_APP_RUN_STATE is the label App passes with both the B-side foreground and background
 * events, so both halves of a run-state span are filed under one label; each other label is a
 * plain string key with no behaviour of its own.
 */
public class LabelConfig {

    //APP进入退出
    public static final String LABEL_APP_ACCESS_MODULE = "app_access_module";
    //APP启动到PO大厅的时间
    public static final String LABEL_START_TIME = "label_start_time";
    //APP前后台运行状态
    public static final String LABEL_APP_RUN_STATE = "app_run_state";
    //Pos机进出
    public static final String LABEL_POS_ACCESS_MODULE = "pos_access_module";
    //创建PO订单
    public static final String LABEL_POS_CREATE_ORDER = "pos_create_order";
    //创建商品
    public static final String LABEL_POS_CREATE_GOODS = "pos_create_goods";
    //创建会员
    public static final String LABEL_POS_CREATE_MEMBER = "pos_create_member";
    //Pos机前后台运行状态
    public static final String LABEL_POS_RUN_STATE = "pos_run_state";

    //C端购物车模块
    public static final String LABEL_C_SHOPCART_MODULE = "label_c_shoppingCart_module";
    //C端进入退出整体模块
    public static final String LABEL_C_APP_ACCESS_MODULE = "label_c_app_access_module";
    //C端跳出
    public static final String LABEL_C_JUMP_OUT = "label_c_jump_out";
    //C端咨询模块
    public static final String LABEL_C_CONSULT_MODULE = "label_c_consult_module";
    //C端商品详情页
    public static final String LABEL_C_GOODS_MODULE = "label_c_goods_module";



}
