/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry; WeChat sign-in
 * is not rebuilt): the API handle the app sends its sign-in request through.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public interface IWXAPI {
    /** Sends a request to the WeChat app; false when it did not go out. */
    boolean sendReq(BaseReq req);
}
