/*
 * ActiveAndroid model for the agents table. The static finders each look up one row by pk,
 * agentName or jid. saveSignIn builds a row from a sign-in JSON response and inserts it, and
 * deleteAll empties the table. pk and agentName name their columns explicitly, while the other
 * @Column fields use the library's default naming.
 */
package com.nc.any800.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
@Table(name = "agents")
public class Agent extends Model {

	@Column(name = "pk")
	private String pk;
	@Column(name = "agentName")
	private String agentName;
	@Column
	private String screenName;
	@Column
	private String department;
	@Column
	private String email;
	@Column
	private String qrCode;
	@Column
	private String orgName;
	@Column
	private String orgPk;
	@Column
	private String bId;
	@Column
	private String jid;
	@Column
	private String phone;

	public Agent() {}
	
	/**
	 * 按名称查询坐席
	 * @param agentName 坐席名称
	 * @return 查询到的坐席，没有则为 null
	 */
	public static Agent getByAgentName(String agentName) {
		// executeSingle returns one matching row, or null when none matches; duplicate names are
		// not reported.
		Agent agent = new Select().from(Agent.class)
				.where("agentName = ?", agentName).executeSingle();
		return agent;
	}

	public static Agent getAgentByJID(String jid) {
		Agent agent = new Select().from(Agent.class)
				.where("jid = ?", jid).executeSingle();
		return agent;
	}

	public static Agent getByPK(String pk) {
		Agent agent = new Select().from(Agent.class).where("pk = ?", pk).executeSingle();
		return agent;
	}


	/**
	 * 登录数据库: keeps the agent that a chat sign-in (Agent/SignIn) answered, under its XMPP name
	 */
	public static void saveSignIn(JSONObject response, String mOpenfireName) throws JSONException {
		// Each call inserts a new row without looking for an existing pk, so repeated sign-ins add
		// further rows unless deleteAll runs first.
		Agent mAgnet = new Agent();
		mAgnet.setPk(response.getString("pk"));
		mAgnet.setOrgPk(response.getString("orgPk"));
		mAgnet.setOrgName(response.getString("orgName"));
		// department is filled from the same orgName key as orgName.
		mAgnet.setDepartment(response.getString("orgName"));
		mAgnet.setPhone(response.getString("phone"));
		// The email and the screen name come from the short keys e and n.
		mAgnet.setEmail(response.getString("e"));
		mAgnet.setQrCode(response.getString("twoCode"));
		// agentName is the text after the first hyphen: jid "shop-alice" gives "alice". Without a
		// hyphen, indexOf returns -1, so substring(0) keeps the whole name.
		mAgnet.setAgentName(mOpenfireName.substring(mOpenfireName.indexOf("-") + 1));
		mAgnet.setScreenName(response.getString("n"));
		mAgnet.setbId(response.getString("bId"));
		mAgnet.setJid(mOpenfireName);
		// save() runs only after every getString has succeeded; a missing key throws JSONException
		// before anything is written.
		mAgnet.save();
	}

	/**
	 * 删除全部
	 */
	public static void deleteAll(){
		// Removes every row of the agents table in one unconditioned delete.
		new Delete().from(Agent.class).execute();
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getbId() {
		return bId;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}


	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOrgPk() {
		return orgPk;
	}

	public void setOrgPk(String orgPk) {
		this.orgPk = orgPk;
	}
}
