/*
 * Holds the full name of the app's MIPUSH_RECEIVE permission as a constant.
 */
package com.privomex.cqsjzcjtx.m.huawei;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.privomex.cqsjzcjtx.m.huawei.permission.MIPUSH_RECEIVE";
    }
}
