/*
 * Remembers, for each user id, the store that user last picked, in a preference store named
 * "UserToStorePair". It uses that record to choose which store is preselected from a list.
 */
package com.lannoren.android.core.profile;

import com.lannoren.android.repository.BasePrefAccessor;
import com.nc.any800.model.DTOStoreInfo;

import java.util.List;

public class LoginHistoryHelper {
    private static StoreSelectHistory instance = new StoreSelectHistory("UserToStorePair");

    private static class StoreSelectHistory extends BasePrefAccessor {
        StoreSelectHistory(String dbname) {
            super(dbname);
        }
    }

    /*判断是用户是否默认选择store*/
    public static DTOStoreInfo findBestStoreAsInitialSelected(String uid, List<DTOStoreInfo> list) {
        // A stored id of 0 skips the search. In that case, or when no entry matches, the first
        // entry is returned, so the list must not be empty.
        int storeId = instance.getInt(uid);

        if (storeId != 0) {
            for (DTOStoreInfo dto : list)
                if (dto.getId() == storeId)
                    return dto;

            return list.get(0);
        }

        return list.get(0);
    }

    /*保存每次用户选择store */
    public static void updateLatestSelectionWithUser(String uid, int storeId) {
        instance.saveInt(uid, storeId);
    }
}
