/* Stand-in for Huawei HMS (a device service, not in any registry): the signed-in player. */
package com.huawei.hms.support.api.entity.game;

public class GameUserData {

    private final String playerId;
    private final Integer playerLevel;
    private final String gameAuthSign;
    private final Integer isAuth;
    private final String ts;

    public GameUserData(String playerId, Integer playerLevel, String gameAuthSign, Integer isAuth, String ts) {
        this.playerId = playerId;
        this.playerLevel = playerLevel;
        this.gameAuthSign = gameAuthSign;
        this.isAuth = isAuth;
        this.ts = ts;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Integer getPlayerLevel() {
        return playerLevel;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public String getTs() {
        return ts;
    }
}
