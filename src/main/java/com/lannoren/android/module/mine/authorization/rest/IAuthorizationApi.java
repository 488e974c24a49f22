/*
 * Lists the four authorization network calls. Each takes its inputs plus a RequestCallback typed
 * to the class that the reply is parsed into.
 */
package com.lannoren.android.module.mine.authorization.rest;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.bean.ext.integration.DTOUpdateAssistantResponse;
import com.lannoren.android.net.RequestCallback;

public interface IAuthorizationApi {

    void getStoreList(String userId, RequestCallback<DTOStores> callback);

    void deleteAssistant(long clerkId, RequestCallback<DTOUpdateAssistantResponse> callback);

    void saveAssistant(DTOAuthorizationAssistant assistant, RequestCallback<DTOAuthorizationAssistant> callback);

    /**
     * The callback receives an array rather than a List. The presenter converts it.
     */
    void getAuthorizationList(String userId, RequestCallback<DTOAuthorizationAssistant[]> callback);

}
