/*
 * Serializable system configuration: an array of key/value entries plus default banner, redirect
 * URL and redirect title strings, each with a getter and a setter.
 */
package com.lannoren.android.net.common.dto;

import java.io.Serializable;

/**
 * 系统配置
 */
public class DTOSystemConfig implements Serializable {
    /**
     * A plain array that may be null. Finding a value means scanning the entries by key, and
     * nothing here stops the same key from appearing twice.
     */
    private DTOSystemConfigurations[] systemConfigurations;
    private String defaulBannerUrl;
    private String defaultRedirectUrl;
    private String defaultRedirectTitle;

    public DTOSystemConfigurations[] getSystemConfigurations() {
        return systemConfigurations;
    }

    public void setSystemConfigurations(DTOSystemConfigurations[] systemConfigurations) {
        this.systemConfigurations = systemConfigurations;
    }

    public String getDefaulBannerUrl() {
        return defaulBannerUrl;
    }

    public void setDefaulBannerUrl(String defaulBannerUrl) {
        this.defaulBannerUrl = defaulBannerUrl;
    }

    public String getDefaultRedirectUrl() {
        return defaultRedirectUrl;
    }

    public void setDefaultRedirectUrl(String defaultRedirectUrl) {
        this.defaultRedirectUrl = defaultRedirectUrl;
    }

    public String getDefaultRedirectTitle() {
        return defaultRedirectTitle;
    }

    public void setDefaultRedirectTitle(String defaultRedirectTitle) {
        this.defaultRedirectTitle = defaultRedirectTitle;
    }
}
