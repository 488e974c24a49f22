/*
 * Persists chat conversations as rows of the nc_dialogue table through ActiveAndroid, one row per
 * dialogue. Static finders build Select queries, most of them scoped to one account by the
 * openfireName column and filtered by chatType to separate notices, group chats and other
 * conversations. Messages attach to a dialogue through the ncDialogue column of NCMessage, which
 * messages() and searchByVistorIDAndContent rely on.
 */
package com.nc.any800.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lannoren.android.core.App;
import com.nc.any800.utils.Constants;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Table(name = "nc_dialogue")
public class NCDialogue extends Model implements Serializable {

	@Column
	private String room, inviter, reason, password, message, dialogueID; // 邀请,欢迎语
	/**
	 * Stored under the column name towho rather than to, so any query on this field must use
	 * towho.
	 */
	@Column(name = "towho")
	private String to;
	@Column
	private String visitorId;
	@Column
	private String visitorName; // 解析出来的名称
	@Column
	private Date date;
	@Column
	private Boolean online;
	@Column
	private String lastComent;
	@Column
	private Date lastDate;
	@Column
	private Integer unRead;
	@Column
	private String chatID;// 通信ID

	@Column
	private String sysInfo;

	@Column
	private String openfireName;

	@Column
	private String toOpenfireName;// 当前的私聊

	@Column
	private String chatType;// 当前类型

	@Column
	private String notifiyType;// 通知分类

	@Column
	private String groupOwnerPk;// 当前群的创建者

	@Column
	private String groupCount;// 群的个数

	private static final long serialVersionUID = -8609247033194300853L;

	public String getLastComent() {
		return lastComent;
	}

	public void setLastComent(String lastComent) {
		this.lastComent = lastComent;
	}

	/**
	 * 根据房间号找到
	 * 
	 * @return
	 */
	public static NCDialogue findByRoom(String room) {
		// Returns the first row whose room and openfireName both match, or null when none does;
		// the account comes from App.openfireName.
		return new Select()
		.from(NCDialogue.class)
		.where("room = ?", room)
		.and("openfireName = ?", String.valueOf(App.openfireName))
		.executeSingle();
	}
	
	/**
	 * 根据对话ID找到
	 * 
	 * @return
	 */
	public static NCDialogue findByDialogueID(String dialogueID) {
		// Looks up by dialogueID alone, with no openfireName filter, so a dialogue stored under
		// any account can be returned.
		return new Select()
		.from(NCDialogue.class)
		.where("dialogueID = ?", dialogueID)
		.executeSingle();
	}
	
	/**
	 * 根据访客ID或名称模糊查找
	 * 
	 * @return
	 */
	public static List<NCDialogue> findByVistor(String visitorId) {
		// Wraps the argument in % on both sides, so it matches anywhere inside visitorId or
		// visitorName, and % or _ in the input also act as wildcards. Results run newest date
		// first and are not limited to one account.
		return new Select()
		.from(NCDialogue.class)
		.where("visitorId like ? ", "%"+visitorId+"%")
		.or("visitorName like ?", "%"+visitorId+"%")
		.orderBy("date DESC")
		.execute();
	}
	
	

	/**
	 * 搜索最近聊天记录
	 */
	public static List<NCDialogue> searchDialogue(String searchDialogue){
		// Substring match on visitorName within the current account only; the result has no
		// explicit order.
		return new Select()
		.from(NCDialogue.class)
		.where("visitorName like ?", "%" + searchDialogue + "%")
		.and("openfireName = ?", String.valueOf(App.openfireName))
		.execute();
	}
	
	public static void deleteAll(){ 
		// Deletes every dialogue row for every account, not only the current openfireName.
		new Delete().from(NCDialogue.class).execute();
	}
 

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<NCMessage> messages() {
		// Fetches the NCMessage rows whose ncDialogue column references this dialogue's id.
		return getMany(NCMessage.class, "ncDialogue");
	}

	public String getVisitorId() {
		return visitorId;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getInviter() {
		return inviter;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDialogueID() {
		return dialogueID;
	}

	public void setDialogueID(String dialogueID) {
		this.dialogueID = dialogueID;
	}

	/**
	 * 初始全部的对话
	 */
	public static List<NCDialogue> findAll() {
		// Excludes the CHATTYPEIM, notice and groupchat types, scopes to App.openfireName, sorts
		// by online ascending then newest date, and returns at most 20 rows. A row with a null
		// chatType fails the SQL not in test, so it is left out too.
		return new Select()
		.from(NCDialogue.class)
		.where("chatType not in ('"+Constants.CHATTYPEIM+"','notice','groupchat')")
		.and("openfireName = ?", String.valueOf(App.openfireName))
		.orderBy("online asc,date desc")
		.limit(20)
		.execute();
	}

	/**
	 * 初始全部的对话
	 */
	public static List<NCDialogue> findAllByNameClosed(String openfireName) {
		// Same ordering and 20-row cap as findAll but for the given account, and groupchat rows
		// are kept; only CHATTYPEIM and notice are excluded.
		return new Select()
		.from(NCDialogue.class)
		.where("openfireName = ?", String.valueOf(openfireName))
		.and("chatType not in ('"+Constants.CHATTYPEIM+"','notice')")
		.orderBy("online asc,date desc")
		.limit(20)
		.execute();
	}
	
	public static NCDialogue findNotice(String openfireName,String notifiyType) {
		
		// SQL never matches NULL with = ?, so a null notifiyType needs the separate is null query;
		// otherwise the notice row with that exact type is returned, or null if there is none.
		if(notifiyType==null){
			return new Select().from(NCDialogue.class).where("openfireName = ?", String.valueOf(openfireName))
					.and("chatType = 'notice'").and("notifiyType is null ").executeSingle();
		}else{
			return new Select().from(NCDialogue.class).where("openfireName = ?", String.valueOf(openfireName))
					.and("chatType = 'notice'").and("notifiyType = ?", notifiyType).executeSingle();
		}
	}

	public static List<NCDialogue> findGroupChat(String openfireName) {
		// All group-chat dialogues of the account, unordered and with no cap.
		return new Select().from(NCDialogue.class).where("openfireName = ?", String.valueOf(openfireName))
				.and("chatType = 'groupchat'").execute();
	}

	/**
	 * 初始全部的对话
	 */
	public static List<NCDialogue> findIm(String openfireName) {
		// Only CHATTYPEIM dialogues of the account; the constant is written straight into the SQL
		// text.
		return new Select().from(NCDialogue.class).where("openfireName = ?", String.valueOf(openfireName))
				.and("chatType = '" + Constants.CHATTYPEIM + "'").execute();
	}

	public static List<NCDialogue> findAllByName(String openfireName) {

		// Keeps the CHATTYPEIM, temporary and groupchat types and groups by visitorId, chatType
		// and visitorName, so rows sharing all three come back as one. The result is sorted by
		// online descending, then latest lastDate.
		return new Select().from(NCDialogue.class).where("openfireName = ?", String.valueOf(openfireName))
				.and("chatType in ('" + Constants.CHATTYPEIM + "','temporary','groupchat')")
				.groupBy("visitorId,chatType,visitorName")
				.orderBy("online desc,lastDate desc").execute();
	}

	/**
	 * 根据当前自己的openfirename 和当前对话的openfirename 获取会话
	 */
	public static NCDialogue findByToOpenfireName(String toOpenfireName, String openfireName) {
		// Pair lookup on the private-chat target plus the account's own name; returns the first
		// match or null.
		return new Select().from(NCDialogue.class).where("toOpenfireName = ?", toOpenfireName).and("openfireName = ?", String.valueOf(openfireName))
				.executeSingle();
	}

	/**
	 * 根据当前id 和搜索框来获取需要的人和其对应的消息
	 */
	public static List<NCDialogue> searchByVistorIDAndContent(String visitorId, String conent) {
		// Joins each dialogue to its messages and keeps those whose body contains the text, for
		// one visitorId. A dialogue comes back once per matching message, so three matching
		// messages give three entries.
		return new Select().from(NCDialogue.class).innerJoin(NCMessage.class).on("nc_dialogue.id =nc_message.ncDialogue")
				.where("body like ?", "%" + conent + "%").and("visitorId = ?", String.valueOf(visitorId))
				.orderBy("date DESC").execute();

	}

	public Integer getUnRead() {
		return unRead;
	}

	public void setUnRead(Integer unRead) {
		this.unRead = unRead;
	}

	public String getChatID() {
		return chatID;
	}

	public void setChatID(String chatID) {
		this.chatID = chatID;
	}

	public String getVisitorName() {
		return visitorName;
	}

	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	public String getSysInfo() {
		return sysInfo;
	}

	public void setSysInfo(String sysInfo) {
		this.sysInfo = sysInfo;
	}

	public String getOpenfireName() {
		return openfireName;
	}

	public void setOpenfireName(String openfireName) {
		this.openfireName = openfireName;
	}

	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public String getNotifiyType() {
		return notifiyType;
	}

	public void setNotifiyType(String notifiyType) {
		this.notifiyType = notifiyType;
	}

	public String getToOpenfireName() {
		return toOpenfireName;
	}

	public void setToOpenfireName(String toOpenfireName) {
		this.toOpenfireName = toOpenfireName;
	}

	public String getGroupOwnerPk() {
		return groupOwnerPk;
	}

	public void setGroupOwnerPk(String groupOwnerPk) {
		this.groupOwnerPk = groupOwnerPk;
	}

	public String getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(String groupCount) {
		this.groupCount = groupCount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "NCDialogue [room=" + room + ", inviter=" + inviter + ", reason=" + reason + ", password=" + password + ", message=" + message + ", dialogueID=" + dialogueID + ", to="
				+ to + ", visitorId=" + visitorId + ", visitorName=" + visitorName + ", date=" + date + ", online=" + online + ", lastComent=" + lastComent + ", lastDate=" + lastDate
				+ ", unRead=" + unRead + ", chatID=" + chatID + ", sysInfo=" + sysInfo + ", openfireName=" + openfireName + ", toOpenfireName=" + toOpenfireName + ", chatType=" + chatType
				+ " , notifiyType=" + notifiyType + ", groupOwnerPk=" + groupOwnerPk + ", groupCount=" + groupCount + "]";
	}



}
