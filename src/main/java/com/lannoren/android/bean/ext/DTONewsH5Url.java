/*
 * Holds two news page addresses received as data; the query address falls back to a built-in
 * default.
 */
package com.lannoren.android.bean.ext;

import android.text.TextUtils;

public class DTONewsH5Url extends DTOBaseObject {

    private String fromBH5PageUrl;
    private String fromBH5QueryUrl;

    /**
     * 资讯详情页地址, 从后台获得的.
     *
     * @return 资讯详情页地址
     */
    public String getFromBH5PageUrl() {
        return fromBH5PageUrl;
    }

    public void setFromBH5PageUrl(String fromBH5PageUrl) {
        this.fromBH5PageUrl = fromBH5PageUrl;
    }

    public String getFromBH5QueryUrl() {
        // TextUtils.isEmpty is true for null and for an empty string; the default is stored in the
        // field, so later calls return it until setFromBH5QueryUrl replaces it.
        if(TextUtils.isEmpty(fromBH5QueryUrl))
            fromBH5QueryUrl = "http://www.sounong.net/cerulean/comp.jsp?q=&btnGY=&order=date&btnGo=&btnQG=&searchtype=1&init=true&pn=0";
        return fromBH5QueryUrl;
    }

    public void setFromBH5QueryUrl(String fromBH5QueryUrl) {
        this.fromBH5QueryUrl = fromBH5QueryUrl;
    }

}
