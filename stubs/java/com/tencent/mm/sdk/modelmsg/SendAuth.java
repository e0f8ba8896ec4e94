/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry): the sign-in
 * (authorization) request, with the scope asked for and a state echoed back.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public String toString() {
            return "SendAuth.Req scope=" + scope + " state=" + state;
        }
    }
}
