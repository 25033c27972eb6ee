/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.oblarel.NewCloudApp.jiuwei37725;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.oblarel.NewCloudApp.jiuwei37725.permission.JPUSH_MESSAGE";
    }
}
