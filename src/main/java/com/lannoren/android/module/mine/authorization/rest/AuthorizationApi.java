/*
 * Sends the authorization-related server calls through BaseClientApi. Each method follows the same
 * pattern: build a parameter map, name the server service, create a GsonRequest that parses the
 * reply into the given class, attach the caller's callback, then submit. Results reach the caller
 * only through that callback. One shared instance is handed out by get().
 */
package com.lannoren.android.module.mine.authorization.rest;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.bean.ext.integration.DTOUpdateAssistantResponse;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationApi extends BaseClientApi implements IAuthorizationApi {

    /**
     * Created on the first call to get() and reused for every later call.
     */
    private static AuthorizationApi instance;

    /**
     * Lazily creates the shared instance. Presenters call this each time instead of keeping their
     * own reference.
     */
    public static AuthorizationApi get() {
        if (instance == null) {
            instance = new AuthorizationApi();
        }
        return instance;
    }

    /**
     * 查询当前用户下的绑定账号
     *
     * @param userId
     * @param callback
     */
    @Override
    public void getAuthorizationList(String userId, RequestCallback<DTOAuthorizationAssistant[]> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("userId", userId);
        String mServerName = "server_getStoreClerkByUserId";
        // An array class is passed so the reply is parsed as a JSON array of assistants.
        GsonRequest<DTOAuthorizationAssistant[]> mRequest = obtainDefaultRequest(mServerName, mParams,DTOAuthorizationAssistant[].class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 查询绑定的店铺信息
     *
     * @param userId
     */
    @Override
    public void getStoreList(String userId, RequestCallback<DTOStores> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("userId", userId);
        // The reply is parsed as one DTOStores object that wraps the store list.
        String mServerName = "server_queryStoresByUser";
        GsonRequest<DTOStores> mRequest = obtainDefaultRequest(mServerName, mParams, DTOStores.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    @Override
    public void deleteAssistant(long clerkId, RequestCallback<DTOUpdateAssistantResponse> callback) {
        Map<String, Object> mParams = new HashMap<>();
        // The long id is boxed into the map as a Long under "clerkId".
        mParams.put("clerkId", clerkId);
        String mServerName = "server_deletebClerk";
        GsonRequest<DTOUpdateAssistantResponse> mRequest = obtainDefaultRequest(mServerName, mParams, DTOUpdateAssistantResponse.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }

    /**
     * 保存账号信息
     *
     * @param assistantItem
     * @param callback
     */
    @Override
    public void saveAssistant(DTOAuthorizationAssistant assistantItem, RequestCallback<DTOAuthorizationAssistant> callback) {
        Map<String, Object> mParams = new HashMap<>();
        // The whole assistant object is converted by parserRequestBodyFromObject and sent under
        // the single key "clerk", instead of one parameter per field. The same call serves both
        // create and update.
        mParams.put("clerk", parserRequestBodyFromObject(assistantItem));
        String mServerName = "server_createOrUpdatebClerk";
        // The reply is parsed back into an assistant, which the edit presenter forwards to the
        // view on success.
        GsonRequest<DTOAuthorizationAssistant> mRequest = obtainDefaultRequest(mServerName, mParams, DTOAuthorizationAssistant.class);
        mRequest.setRequestCallback(callback);
        submitRequest(mRequest);
    }
}
