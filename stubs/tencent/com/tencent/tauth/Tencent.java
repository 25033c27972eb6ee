/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: only the
 * members the app calls. A sign-in and share service is not rebuilt here.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }
}
