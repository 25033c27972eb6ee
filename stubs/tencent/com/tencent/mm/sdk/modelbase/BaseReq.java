/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: a request from
 * WeChat, with the member the app reads.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
