/* Stand-in for Huawei HMS (a device service, not in any registry): the player info that a game saves. */
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {

    public String area;
    public String rank;
    public String role;
    public String sociaty;

    @Override
    public String toString() {
        return "GamePlayerInfo{area=" + area + ", rank=" + rank + ", role=" + role + ", sociaty=" + sociaty + "}";
    }
}
