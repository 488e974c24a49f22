// Stand-in for Huawei Mobile Services (support.api.push.HuaweiPush): the push calls over the local push stand-in. A token
// is made for this install and handed to the app's PushReceiver; no message arrives by itself.
package com.huawei.hms.support.api.push;

import android.os.Bundle;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

public final class HuaweiPush {
    public static final Api<Object> PUSH_API = new Api<>("HuaweiPush.API");

    private HuaweiPush() { }

    public static final class HuaweiPushApi {
        private static String token;
        private static boolean receiveNormalMsg = true;

        private HuaweiPushApi() { }

        public static synchronized PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            // The token is a random value made once and kept in a static field until deleteToken
            // clears it, unlike Huawei Mobile Services, where the push server issues it.
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
            Bundle extras = new Bundle();
            extras.putString(PushReceiver.EXTRA_TOKEN, token);
            extras.putString("belongId", client.getContext().getPackageName());
            PushReceiver.deliver(client.getContext(), PushReceiver.ACTION_TOKEN, extras);
            return new PendingResult<>(new TokenResult(token));
        }

        public static void getPushState(HuaweiApiClient client) {
            Bundle extras = new Bundle();
            extras.putBoolean(PushReceiver.EXTRA_STATE, client.isConnected() && receiveNormalMsg);
            PushReceiver.deliver(client.getContext(), PushReceiver.ACTION_STATE, extras);
        }

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) { receiveNormalMsg = enable; }

        public static synchronized void deleteToken(HuaweiApiClient client, String oldToken) throws PushException {
            if (!client.isConnected()) throw new PushException("HuaweiApiClient is not connected");
            if (oldToken == null || !oldToken.equals(token)) throw new PushException("unknown token");
            token = null;
        }
    }
}
