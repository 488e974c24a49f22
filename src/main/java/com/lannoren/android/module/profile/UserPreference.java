package com.lannoren.android.module.profile;

import com.lannoren.android.core.GlobalContext;
import com.lannoren.android.repository.BasePrefAccessor;
import com.lannoren.android.utilities.TextUtil;

/**
 * 用户相关的本地参数持久化操作类。
 * <p/>
 * 注：由上游调用方负责保证已对 {@link com.lannoren.android.core.GlobalContext#uniqueUserId} 进行了合法设置（即户主标识），
 * 否则会引发异常导致操作失败。
 */

public class UserPreference extends BasePrefAccessor {

    private static UserPreference preference;
    private static String preferenceUserId;

    private UserPreference(String fileName) {
        super(fileName);
    }

    /**
     * Get the instance of {@link UserPreference}. <small><b>Please ensure the user id set for {@link
     * GlobalContext} in advance.</b></small>
     *
     * @return the instance of UserPreference.
     * @throws UserIdRequiredException when the user id is invalid.
     */
    public static UserPreference getInstance() {
        final String userId = GlobalContext.getUniqueUserId();
        if (!TextUtil.isValidate(userId)) {
            throw new UserIdRequiredException("The user id must be specified for GlobalConext#uniqueUserId.");
        }

        if (preference == null || !userId.equals(preferenceUserId)) {
            preference = (new UserPreference(userId));
            preferenceUserId = userId;
        }

        return preference;
    }
}
