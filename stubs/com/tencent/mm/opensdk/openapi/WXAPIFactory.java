/*
 * Stand-in for the WeChat open SDK (sign-in, not served): there is no WeChat app here, so a
 * request is logged with the tag "WXAPI" and not sent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                Log.i("WXAPI", "auth request scope=" + req.scope + " state=" + req.state + " (no WeChat app)");
                // Always false and nothing is sent here; the real call hands the request to
                // WeChat.
                return false;
            }
        };
    }
}
