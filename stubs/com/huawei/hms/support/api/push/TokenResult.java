// Stand-in for Huawei Mobile Services (support.api.push.TokenResult): the answer to a token request; the token itself
// reaches the app's PushReceiver.onToken.
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final String token;

    TokenResult(String token) { this.token = token; }

    public String getToken() { return token; }
}
