/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: only the types
 * the app names.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
