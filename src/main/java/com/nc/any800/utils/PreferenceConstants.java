/*
 * Holds the manager account values and two REST base URLs for the Jtalk server. The URLs are built
 * once, when the class loads, from ApplicationConfigImpl.JTALKSERVERURL, so later changes to that
 * field do not reach them.
 */
package com.nc.any800.utils;

import com.lannoren.android.core.ApplicationConfigImpl;

public class PreferenceConstants {
    public final static String Jtalk_Manager_Company = "YOUR_COMPANY_ID";

    public final static String Jtalk_Manager_Password = "YOUR_PASSWORD";
        public final static String Jtalk_Manager_CompanyPk = "hn";

    public static String HTTP_OTHER_URL = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/resteasy/Other/";
    public static String HTTP_AGENT_URL = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/resteasy/Agent/";

}
