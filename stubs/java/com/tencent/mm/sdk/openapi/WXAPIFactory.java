/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry; WeChat sign-in
 * is not rebuilt). There is no WeChat app here, so a request reaches nobody: it is logged and
 * sendReq returns false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", appId + ": no WeChat app to send " + req + " to");
                return false;
            }
        };
    }
}
