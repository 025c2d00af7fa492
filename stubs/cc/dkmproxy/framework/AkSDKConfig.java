/* Stand-in for the game SDK framework's state (a host, not in any registry): the init and login flags, the
 * ids and the user that the host and its server set, and the role that the game reported last. */
package cc.dkmproxy.framework;

import cc.dkmproxy.framework.bean.AkRoleParam;

public class AkSDKConfig {

    public static String AK_GAMEID = "";
    public static String AK_PARTNERID = "";
    public static String AK_CHANNEL_ID = "";
    public static String sUid;
    public static String sAccount;
    public static String sToken;
    public static AkRoleParam onCreateRoleInfo;
    public static AkRoleParam onEnterRoleInfo;

    private static final AkSDKConfig instance = new AkSDKConfig();
    private boolean isInit;
    private boolean isLogin;

    public static AkSDKConfig getInstance() {
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
