/*
 * Keeps the logged-in user's profile, current store and store menu permissions both in static
 * fields and in GlobalPreference, and answers questions about them. Each getter returns the
 * in-memory copy and reads the saved object only while that field is null, so after a restart the
 * first call restores it. The newOrUpdate methods write field and preference together; the token
 * and register alias live only in preferences. Most convenience getters fall back to null, 0, "0",
 * false or a placeholder store name when nothing is loaded.
 */
package com.lannoren.android.core.profile;

import android.text.TextUtils;

import com.lannoren.android.bean.ext.DTOStoreMenuPermission;
import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.dto.DTOArea;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.TextUtil;
import com.nc.any800.model.DTOStoreInfo;

/**
 * 用户基本信息服务类，所有的用户信息都通过这个类来获取，而不直接通过其bean来获取。 否则，将来用户信息的内部结构发生变化时需要修改的地方太多。
 *
 */
public class UserProfileService {
	public static final String KEY_SP_CACHE_STORE_INFO = "storeInfo_V2";
	public static final String KEY_SP_CACHE_STORE_MENU_PERMISSION = "store_menu_permission";

	private static DTOUserProfile mUserProfile;
	private static DTOStoreInfo mStoreInfo;
	// 门店菜单权限
	private static DTOStoreMenuPermission mStoreMenuPermission;

	/**
	 * Passing null stores null, which is how clearCache drops the token.
	 */
	public static void newOrUpdateUserToken(DTOUserLoginToken token) {
		GlobalPreference.getInstance().saveString("login_token",
				(token == null ? null : token.getToken()));
	}
	public static void newOrUpdateRegisterAlias(String alias) {
		GlobalPreference.getInstance().saveString("registerAlias",alias);
	}
	public static void newOrUpdateUserProfile(DTOUserProfile obj) {
		mUserProfile = obj;
		GlobalPreference.getInstance().saveObject("userProfile", obj);
	}

	/**
	 * After saving, records the store for the current user in LoginHistoryHelper. For example,
	 * store 57 writes the pair (user id, 57). With no profile loaded, the user id passed is null.
	 */
	public static void newOrUpdateStoreInfo(DTOStoreInfo dtoStoreInfo) {
		mStoreInfo = dtoStoreInfo;
		GlobalPreference.getInstance().saveObject(KEY_SP_CACHE_STORE_INFO,
				dtoStoreInfo);

		// DESC: 记录用户最近选择的门店
		LoginHistoryHelper.updateLatestSelectionWithUser(getUserId(),
				NumberUtils.parseInt(getStoreId()));
	}

	public static void newOrUpdateStoreMenuPermission(
			DTOStoreMenuPermission dtoStoreMenuPermission) {
		mStoreMenuPermission = dtoStoreMenuPermission;
		GlobalPreference.getInstance().saveObject(
				KEY_SP_CACHE_STORE_MENU_PERMISSION, dtoStoreMenuPermission);
	}

	public static String getUserToken() {
		return GlobalPreference.getInstance().getString("login_token");
	}
	public static String getRegisterAlias() {
		return GlobalPreference.getInstance().getString("registerAlias");
	}
	public static DTOUserProfile getUserProfile() {
		// The preference is read only while the field is null, so a value set by
		// newOrUpdateUserProfile is returned without touching storage.
		if (mUserProfile == null) {
			mUserProfile = (DTOUserProfile) GlobalPreference.getInstance()
					.getObject("userProfile");
		}

		return mUserProfile;
	}

	public static DTOStoreInfo getStoreInfo() {
		if (mStoreInfo == null)
			mStoreInfo = (DTOStoreInfo) GlobalPreference.getInstance()
					.getObject(KEY_SP_CACHE_STORE_INFO);

		return mStoreInfo;
	}

	public static DTOStoreMenuPermission getStoreMenuPermission() {
		if (mStoreMenuPermission == null)
			mStoreMenuPermission = (DTOStoreMenuPermission) GlobalPreference
					.getInstance().getObject(KEY_SP_CACHE_STORE_MENU_PERMISSION);

		return mStoreMenuPermission;
	}

	public static boolean isStoreAvailiable() {
		// A store whose id is 0 counts as no store, matching the 0 and "0" fallbacks in the id
		// getters below.
		return getStoreInfo() != null && getStoreInfo().getId() != 0;
	}

	public static String getStoreId() {
		// Returns the id as text, so 57 gives "57". With no store it gives "0" rather than null,
		// which SupplierCacheService also uses in its key.
		return getStoreInfo() != null ? String.valueOf(getStoreInfo().getId())
				: "0";
	}

	public static long getStoreIdLong() {
		return getStoreInfo() != null ? getStoreInfo().getId() : 0;
	}

	public static String getStoreName() {
		return getStoreInfo() != null ? getStoreInfo().getStoreName() : "暂无门店";
	}

	public static String getAreaId() {
		return getStoreInfo() != null ? getStoreInfo().getAreaId() : null;
	}

	public static DTOArea getStoreDTOArea() {
		return getStoreInfo() != null ? getStoreInfo().getAreaDto() : null;
	}

	public static String getUserId() {
		return getUserProfile() != null ? getUserProfile().getId() : null;
	}

	public static String getUserName() {
		return getUserProfile() != null ? getUserProfile().getUserName()
				: null;
	}

	public static String getUserMobile() {
		return getUserProfile() != null ? getUserProfile().getMobile()
				: null;
	}

	public static String getUserAddress() {
		return getUserProfile() != null ? getUserProfile().getAddress() : null;
	}

	public static String getUserInviteCode() {
		return getUserProfile() != null ? getUserProfile().getInviteCode()
				: null;
	}


	public static boolean isTokenAvailable() {
		return TextUtil.isValidate(getUserToken());
	}

	public static boolean isRoleSmallB() {
		// Unlike the other getters, this has no null check, so the profile must be loaded or the
		// call throws.
		return "smallb".equals(getUserProfile().getUserRole());
	}

	public static void clearCache() {
		// Each step writes null to both the static field and the preference. Menu permissions and
		// the register alias are left as they are.
		newOrUpdateUserToken(null);
		newOrUpdateUserProfile(null);
		newOrUpdateStoreInfo(null);
	}

	public static boolean isBindWholesale() {
		return getStoreMenuPermission() != null ? getStoreMenuPermission()
				.isBoundWholse() : false;
	}

	/**
	 * 获取店铺的所有 积分数.
	 *
	 * @return
	 */
	public static double getStoreIntegrationAmount() {
		// Returns 0 when no permissions are loaded.
		return getStoreMenuPermission() != null ? getStoreMenuPermission()
				.getStoreRecharge() : 0;
	}

	public static boolean hasIntegrationMenuPermission() {
		// True only for a positive recharge amount. Both an amount of 0 and no loaded permissions
		// give false.
		if (getStoreMenuPermission() != null
				&& getStoreMenuPermission().getStoreRecharge() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 是否显示'VIP+'菜单.
	 *
	 * @return
	 */
	public static boolean hasVipPlusMenuPermission() {
		return getStoreMenuPermission() != null ? getStoreMenuPermission()
				.isJoinIncrement() : false;
	}
	//判断用户信息是否填完整
	public static boolean isUserInfoFull(){
    	String name=getUserName();
    	// Only the user name is checked; a null or empty name means the profile is incomplete.
    	if (TextUtils.isEmpty(name)){
    		return false;
    	}    	
    	return true;	
	}
	//(判断用户是否有可用门店(判断是否注册成功))
	public static boolean hasAvailableStoreCreated(){
		// 判断是否登录
		return isTokenAvailable() && isStoreAvailiable();
	}
}
