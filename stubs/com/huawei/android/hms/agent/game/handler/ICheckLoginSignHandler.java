/* Stand-in for Huawei HMS (a device service, not in any registry): answers a client-side sign-in sign check. */
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {

    void onCheckResult(String errCode, String errMsg, boolean isCheckSuccess);
}
