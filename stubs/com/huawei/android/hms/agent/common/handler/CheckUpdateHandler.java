/* Stand-in for Huawei HMS (a device service, not in any registry): answers an update check. */
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {

    void onResult(int rst);
}
