/* Stand-in for Huawei HMS (a device service, not in any registry): the sign-in sign is checked by a game server, and
 * none is here: the handler is told that no check was made. */
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public class GameLoginSignUtil {

    public static void checkLoginSign(String appId, String cpId, String priKey, String pubKey,
            GameUserData userData, ICheckLoginSignHandler handler) {
        // Always fails, unlike HMS, which asks its game server.
        handler.onCheckResult("-1", "no game server to check the sign of " + userData.getPlayerId(), false);
    }
}
