/* Stand-in for Huawei HMS (a device service, not in any registry): answers a connect. */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
