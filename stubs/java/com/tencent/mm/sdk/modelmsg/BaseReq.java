/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by a registry): the base of
 * the requests IWXAPI.sendReq takes.
 */
package com.tencent.mm.sdk.modelmsg;

public abstract class BaseReq {
}
