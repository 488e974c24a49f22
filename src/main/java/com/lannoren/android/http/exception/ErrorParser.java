/*
 * Static helpers that turn failures into a pair of error code and message for the HTTP observers.
 */
package com.lannoren.android.http.exception;

import android.util.Pair;

import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.error.NDBIlleglStatusError;
import com.lannoren.android.net.error.NDBStatusTokenError;

import org.json.JSONException;

/**
 * 异常解析
 *
 */
public class ErrorParser {
    private ErrorParser() {
    }

    public static Pair<Long, String> parseCauseWrapperException(CauseWrapperException e) {
        Pair<Long, String> pair;
        // Only a token error sends the invalid-token broadcast through GsonRequest before its code
        // and message are returned.
        if (e.getSource() instanceof NDBStatusTokenError) {
            NDBStatusTokenError source = (NDBStatusTokenError) e.getSource();
            GsonRequest.notifyInvalidTokenBroadcast(source);
            pair = new Pair<>(source.getErrorCode(), source.getErrorMessage());
        } else if (e.getSource() instanceof NDBIlleglStatusError) {
            NDBIlleglStatusError source = (NDBIlleglStatusError) e.getSource();
            pair = new Pair<>(source.getErrorCode(), source.getErrorMessage());
        } else {
            // Any other wrapped source is expected to be a JSONException and gets code 1008 with
            // that exception's own message.
            JSONException source = (JSONException) e.getSource();
            pair = new Pair<>(1008L, source.getMessage());
        }
        return pair;
    }


    public static Pair<Long, String> parseUnknownException(Throwable t) {
        //占位符
        return new Pair<>(CauseWrapperException.UNKNOWN_ERROR_CODE, t.getMessage());
    }

    public static Pair<Long, String> parseBaseHttpException(BaseHttpException exception) {
        return exception.toErrorCodePair();
    }

}
