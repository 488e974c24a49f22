/*
 * Stores a user's prepayment settings (customer, store, phone, password, cash amount, recharge and
 * authorization flags) in a preference file named after the global unique user id, through
 * BasePrefAccessor's getString, saveString, getBoolean and saveBoolean helpers. getInstance hands
 * out one shared instance and swaps it when the global user id changes, so callers should fetch it
 * again after a user switch rather than keep a reference.
 */
package com.lannoren.library.prepayment.preferences;

import com.lannoren.android.core.GlobalContext;
import com.lannoren.android.module.profile.UserIdRequiredException;
import com.lannoren.android.repository.BasePrefAccessor;
import com.lannoren.android.utilities.TextUtil;

public class CashPreference extends BasePrefAccessor {

	// 单例
	private static CashPreference preference;
	/**
	 * User id the cached preference was built for; getInstance compares it with the current global
	 * id to detect a user switch.
	 */
	private static String preferenceUserId;

	/**
	 * Key names inside the preference file; the stored userId value is a field of its own,
	 * separate from the user id that names the file.
	 */
	private String USER_ID = "userId";
	private String CUSTOMER_ID = "customerId";
	private String CASH_AMOUNT = "cashAmount";
	private String PHONE = "phone";
	private String PASSWORD = "password";
	private String STORE_ID = "storeId";
	private String IS_RECHARGE = "isRecharge";
	private String IS_AUTHORIZED = "isAuthorized";
	private String DATA_FROM = "dataFrom";
	private String STORE_NAME = "storeName";
	private String CUSTOMER_NAME = "customerName";

	protected CashPreference(String fileName) {
		super(fileName);
	}

	/**
	 * Fails with UserIdRequiredException when no valid user id is set. The file is named after the
	 * current user id, and the instance is recreated whenever that user id changes.
	 */
	public static CashPreference getInstance() {
		String userId = GlobalContext.getUniqueUserId();
		if (!TextUtil.isValidate(userId)) {
			throw new UserIdRequiredException(
					"The user id must be specified for GlobalConext#uniqueUserId.");
		}
		// Example: if the cache holds the instance for user "A" and the global id is now "B", a
		// new instance on file "B" replaces it; references handed out earlier still point at file
		// "A".
		if (preference == null || !userId.equals(preferenceUserId)) {
			preference = new CashPreference(userId);
			preferenceUserId = userId;
		}
		return preference;
	}

	public String getCustomerId() {
		return getString(CUSTOMER_ID, "");
	}

	public void setCustomerId(String customerId) {
		saveString(CUSTOMER_ID, customerId);
	}

	public String getCashAmount() {
		return getString(CASH_AMOUNT, "");
	}

	public void setCashAmount(String cashAmount) {
		saveString(CASH_AMOUNT, cashAmount);
	}

	public String getPhone() {
		return getString(PHONE, "");
	}

	public void setPhone(String phone) {
		saveString(PHONE, phone);
	}

	public String getPassword() {
		return getString(PASSWORD, "");
	}

	public void setPassword(String password) {
		saveString(PASSWORD, password);
	}

	public String getStoreId() {
		return getString(STORE_ID, "");
	}

	public void setStoreId(String storeId) {
		saveString(STORE_ID, storeId);
	}

	public String getUserId() {
		return getString(USER_ID, "");
	}

	public void setUserId(String userId) {
		saveString(USER_ID, userId);
	}

	public boolean isRecharge() {
		return getBoolean(IS_RECHARGE);
	}

	public void setRecharge(boolean isRecharge) {
		saveBoolean(IS_RECHARGE, isRecharge);
	}

	public boolean isAuthorized() {
		return getBoolean(IS_AUTHORIZED);
	}

	public void setAuthorized(boolean authorized) {
		saveBoolean(IS_AUTHORIZED, authorized);
	}

	public String getDataFrom() {
		// Uses the one-argument getString, so a missing value comes back as BasePrefAccessor's own
		// default rather than the "" the getters above pass; the same holds for getStoreName and
		// getCustomerName.
		return getString(DATA_FROM);
	}

	public void setDataFrom(String dataFrom) {
		saveString(DATA_FROM, dataFrom);
	}

	public void setStoreName(String storeName) {
		saveString(STORE_NAME, storeName);
	}

	public String getStoreName() {
		return getString(STORE_NAME);
	}
	
	public void setCustomerName(String customerName){
		saveString(CUSTOMER_NAME, customerName);
	}
	
	public String getCustomerName(){
		return getString(CUSTOMER_NAME);
	}
}
