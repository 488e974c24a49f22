/*
 * Holds shared keys and values used across the app: extra keys, chat and dialogue types, presence
 * states, group-notice codes, message types and acknowledgement states, plus XMPP address suffixes
 * and one shared XMPPConnection. Most are final strings; the non-final statics and conn are global
 * mutable state seen by every class that reads them.
 */
package com.nc.any800.utils;

import org.jivesoftware.smack.XMPPConnection;

/**
 * <p>
 * 常量
 * <p>
 */
public class Constants {
	/********* Extra TAGS 传递的参数值**************/
	// 用户id
	public static String User_ID = "userid";
	/**
	 * Non-final, like User_ID and CHATTYPEIM, so code can reassign them at runtime and later
	 * readers see the new value.
	 */
	public static String USERNAME = "testuser";
	public static String PASSWORD = "YOUR_PASSWORD";
	
	public static final String MEMBER_QUERY_TYPE="MemberQueryType";
	public static final String MEMBER_QUERY_TYPE_PURCHASE="MemberQueryTypePurchase";
	public static final String MEMBER_QUERY_TYPE_MAYBE_LOSED="MemberQueryTypeMaybeLosed";
	/**
	 * Starts null and is shared by all callers; code that reads it must handle the case where no
	 * connection has been set yet.
	 */
	public static XMPPConnection conn = null;
	public static final String CHATTYPEGROUPCHAT = "groupchat";// IM群聊

	public static String CHATTYPEIM = "im";// IM聊天
	public static final String CHATTYPEIMNOTICE = "notice";// IM系统通知
	public static final String CHATTYPEIMTEMPORARY = "temporary";// IM临时对话

	/**人员状态*/
	public static final String STATUS_OPENFIRE="status_openfire";//openfire状态标示
	public static final String STATUS_OPENFIRE_ONLINE="online";//在线
	public static final String STATUS_OPENFIRE_OFFLINE="offline";//离线
	public static final String STATUS_OPENFIRE_BUSY="busy";//繁忙
	
	
	public static final String DIALOGUE_TYPE="dialogue_type";
	public static final String DIALOGUE_TYPE_NEW="dialogue_type_new";
	public static final String DIALOGUE_TYPE_TRANSFER="dialogue_type_transfer";
	
	//openfireimAPP里用,选择联系人
	public static final String NOTICE_CONTACKS_SELECTED="1";
	public static final String NOTICE_ADD_DEFAULT_IMG="notice_add_default_img";
	/**openfire*/
	public static final String CONTACKS_GROUP_TYPE="type";
	public static final String CONTACKS_GROUP_ADD="add";
	public static final String CONTACKS_GROUP_DELETE="delete";
	
	
	/**openfire 群通知*/
	public static final String GROUP_NOTIFY_TYPE="type";//通知类型
	/**
	 * Codes such as "1" recur in other groups (read state, acknowledgement, contact selection), so
	 * a value means something only together with its key.
	 */
	public static final String GROUP_NOTIFY_KICK="1";//提出
	public static final String GROUP_NOTIFY_DISMISS="2";//解散
	public static final String GROUP_NOTIFY_ADD="3";//新增人员
	public static final String GROUP_NOTIFY_MODIFYNAME="4";//修改群名
	
	
	/**openfire Room key*/
	public static final String ROLE_VISITOR="visitor";//访客
	public static final String ROLE_OPERATOR="operator";//主持
	public static final String KICK_RECEIVE="receive";
	public static final String KICK_REQUEST="request";
	
	
	
	public static final String TYPE_TXT="txt";//文本类型
	public static final String TYPE_PHOTO="photo";//照片类型
	public static final String TYPE_AUDIO="audio";//音频类型
	
	/**openfire上线后通知系统*/
	public static final String NOTICE="notice1";//系统消息id
	public static final String KNOWLEDGE="knowlege";//系统知识点id
	public static final String DAILYSALE="dailysale";//门店销售id
	
	/**已读未读*/
	public static final String AUDIO_ALREADY_READ="1";//已读
	public static final String AUDIO_UN_READ="0";//未读
	/**ACK数据类型*/
	public static final String ACK_SUCCESS="1";//成功
	public static final String ACK_FAIL="-1";//处理失败重发
	public static final String ACK_RUNNING="0";//发送中
	
	/**数据来源*/
	public static final String SYSINFO_IOS="iOS";
	public static final String SYSINFO_ANDROID="android";
	public static final String SYSINFO_ECHART="echart";
	
	/**
	 * Appended to an id to form an XMPP address: the conference suffix for group rooms, the plain
	 * domain suffix for people.
	 */
	public static final String GROUP_HOUZHUI="@conference.openfire-test";//群后缀
	public static final String IM_TO_HOUZHUI="@openfire-test";//人员后缀
	/** openfire-IM中系统助手固定ID **/
	public static final String SYSTEM_HELPER ="system_helper";
	
}
