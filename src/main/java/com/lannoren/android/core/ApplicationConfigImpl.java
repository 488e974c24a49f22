/*
 * Supplies this app's ApplicationConfig. Identity values are read from UserProfileService on every
 * call, so they follow whichever profile is current. Server URLs are built from the static host
 * fields with an http scheme. mRestHeaderConfig gives REST header values in the same live way.
 * Several members return fixed values: a null table config, a null POS crop activity and POS id,
 * and false for printing.
 */
package com.lannoren.android.core;

import android.app.Activity;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DataFromEnum;
import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderDetailActivity;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.repository.db.TableConfig;

public class ApplicationConfigImpl implements ApplicationConfig{
    /**
     * Host only, with no scheme or slash; it is public and non-final, so a change affects every
     * URL built afterwards.
     */
    public static String SERVERPATH = "www.server.example";

    public static String JTALKSERVERURL = "www.server.example";
    public static Integer OPENFIRESERVER_PORT = 5222;//openfire服务默认连接端口号

    @Override
    public String getStoreId() {
        return UserProfileService.getStoreId();
    }

    @Override
    public String getServerUrl() {
        return String.format("http://%s/", SERVERPATH);
    }

    @Override
    public String getIMServerUrl() {
        return String.format("http://%s/", JTALKSERVERURL);
    }

    @Override
    public String getBasicWccServerUrl() {

        // Same host with the callServer path and no trailing slash.
        return String.format("http://%s/wccserver/server/callServer",SERVERPATH);
    }

    @Override
    public String getUniqueUserIdForCacheFolder() {
        return UserProfileService.getUserId();
    }

    @Override
    public TableConfig getTableConfig() {
        return null;
    }

    @Override
    public RestHeaderConfig getRestHeaderConfig() {
        return mRestHeaderConfig;
    }

    @Override
    public String getStoreName() {
        return UserProfileService.getStoreName();
    }

    @Override
    public String getPhone() {
        return UserProfileService.getUserMobile();
    }

    @Override
    public String getAreaId() {
        // Returns "0" when no store info is loaded.
        return UserProfileService.getStoreInfo()!=null? UserProfileService.getStoreInfo().getAreaId():"0";
    }
    @Override
    public String getDisplaedDTOArea() {
        // Returns null when the store has no area.
        return UserProfileService.getStoreDTOArea()!=null?UserProfileService.getStoreDTOArea().getDisplayedAddressWithTown():null;
    }

    @Override
    public String getUserToken() {
        return UserProfileService.getUserToken();
    }

    @Override
    public Class<? extends Activity> getStockActivityClz() {
        return CommonOrderListActivity.class;
    }

    @Override
    public Class<? extends Activity> getStockInfoActivityClz() {
        return CommonOrderDetailActivity.class;
    }

    @Override
    public Class<? extends Activity> getPhoneUsersActivityClz(){
        return ContactsImportActivity.class;
    }

    @Override
    public Class<? extends Activity> getPosAddMyCropsActivityClz() {
        return null;
    }

    @Override public boolean hasVipPlusMenuPermission() {
        return UserProfileService.hasVipPlusMenuPermission();
    }

    @Override public boolean getBuildVariant() {
        // True in debug builds and false in release builds.
        return com.lannoren.ndb.android.BuildConfig.DEBUG;
    }

    @Override public boolean isWPos3Printable() {
        return false;
    }

    /**
     * Each header getter reads the profile when it is called, so a new login token is sent without
     * rebuilding this object.
     */
    private RestHeaderConfig mRestHeaderConfig = new RestHeaderConfig() {
        @Override
        public String getAccessTokenHeader() {
            return UserProfileService.getUserToken();
        }

        @Override
        public ApplicationType getDeviceTypeHeader() {
            return ApplicationType.APP;
        }

        @Override
        public String getPosIdHeader() {
            return null;
        }

        @Override
        public String getStoreIdHeader() {
            return UserProfileService.getStoreId();
        }

        @Override
        public String getDataFromHeaderForSalesOrder() {
            // Sent as the enum constant's name, "B_APP".
            return DataFromEnum.B_APP.name();
        }

    };
}
