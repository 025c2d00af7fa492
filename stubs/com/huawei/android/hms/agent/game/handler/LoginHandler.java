/* Stand-in for Huawei HMS (a device service, not in any registry): answers a game sign-in, and tells of an account change. */
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {

    void onResult(int retCode, GameUserData userData);

    void onChange();
}
