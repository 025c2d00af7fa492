/* Stand-in for the game SDK framework's pay channel list (a host, not in any registry). */
package cc.dkmproxy.framework.recharge;

import java.util.ArrayList;

public class AkPayChannelList {

    private static ArrayList<String> serverPayList = new ArrayList<String>();

    public static ArrayList<String> getServerPayList() {
        return serverPayList;
    }

    public static void setServerPayList(ArrayList<String> payList) {
        serverPayList = payList;
    }
}
