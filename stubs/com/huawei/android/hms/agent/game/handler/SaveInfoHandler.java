/* Stand-in for Huawei HMS (a device service, not in any registry): answers a saved player info. */
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {

    void onResult(int retCode);
}
